/*
 * Drives the settings screen through its buttons and checks that each option changes what it
 * controls and is written to the "EqualGame" preferences at once. Each toggle is checked by
 * reading the old state, clicking, and waiting until the saved value differs. The first test ends
 * by toggling sound, switch and help back through mouseButtonFunction. The second test chooses
 * each colour in turn and requires exactly one colour button to be marked.
 */
package com.dalredor.equal.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.TestGame;
import com.dalredor.equal.entity.ApoButton;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class OptionsTest {

	/**
	 * Indexed by colour number, matching both the colour buttons 11 + colour and the saved "COLOR"
	 * value.
	 */
	private static final float[][] BACKGROUNDS = {EqualConstants.COLOR_BACKGROUND_RED, EqualConstants.COLOR_BACKGROUND_BLUE,
			EqualConstants.COLOR_BACKGROUND_GREEN, EqualConstants.COLOR_BACKGROUND_GRAY};

	private final EqualPanel panel = TestGame.panel();
	private final ApoButton[] buttons = this.panel.getButtons();
	/**
	 * These are the same preferences the game writes, so the test can see each value being saved.
	 */
	private final Preferences prefs = TestGame.call(() -> Gdx.app.getPreferences("EqualGame"));

	@Test
	void everyOptionChangesWhatItNamesAndIsSavedAtOnce() {
		TestGame.run(this.panel::setMenu);
		// Button 3 on the menu opens the settings.
		TestGame.click(this.panel, 3);
		TestGame.waitUntil(() -> TestGame.model(this.panel) instanceof EqualSettings);

		boolean bSound = TestGame.call(this.buttons[8]::isBSelect);
		TestGame.click(this.panel, 8);
		TestGame.waitUntil(() -> this.prefs.getBoolean("sound") != bSound);

		boolean bSwitch = TestGame.call(this.buttons[10]::isBSelect);
		TestGame.click(this.panel, 10);
		TestGame.waitUntil(() -> this.prefs.getBoolean("switch") != bSwitch);
		// The switch option moves button 4 between x 72.5 and 312.5. If switch was on before the
		// click, it is now off and button 4 sits at 72.5.
		assertEquals(bSwitch ? 72.5f : 312.5f, (float) TestGame.call(this.buttons[4]::getX));

		// Picks the next colour and wraps around: colour 3 is followed by 0.
		int color = (TestGame.call(this.panel::getColor) + 1) % 4;
		TestGame.click(this.panel, 11 + color);
		TestGame.waitUntil(() -> this.prefs.getInteger("COLOR") == color);
		assertSame(BACKGROUNDS[color], EqualConstants.COLOR_BACKGROUND);

		boolean bHelp = TestGame.call(() -> EqualConstants.HELP_TIMER);
		TestGame.click(this.panel, 20);
		// Help is checked both in the preferences and in the static flag the game reads.
		TestGame.waitUntil(() -> this.prefs.getBoolean("help_timer") != bHelp && EqualConstants.HELP_TIMER != bHelp);

		// Button 16 selects German and 15 selects English. assertTexts requires the text arrays to
		// be swapped by reference, not copied.
		TestGame.click(this.panel, 16);
		TestGame.waitUntil(() -> this.prefs.getString("language").equals("de"));
		assertTexts(EqualConstants.MENU_DE, EqualConstants.MENU_CHALLENGE_DE, EqualConstants.MENU_TIME_DE, EqualConstants.GAME_DE,
				EqualConstants.OPTIONS_STRING_DE, EqualConstants.STATISTIC_STRING_DE);
		TestGame.click(this.panel, 15);
		TestGame.waitUntil(() -> this.prefs.getString("language").equals("en"));
		assertTexts(EqualConstants.MENU_ENG, EqualConstants.MENU_CHALLENGE_ENG, EqualConstants.MENU_TIME_ENG, EqualConstants.GAME_ENG,
				EqualConstants.OPTIONS_STRING_ENG, EqualConstants.STATISTIC_STRING_ENG);

		// Button 7 leaves the settings for the menu.
		TestGame.click(this.panel, 7);
		TestGame.waitUntil(() -> TestGame.model(this.panel) instanceof EqualMenu);
		TestGame.run(() -> {
			EqualSettings settings = TestGame.field(this.panel, "settings");
			// Each call toggles its option once more, which puts sound, switch and help back as
			// they were before this test.
			settings.mouseButtonFunction(EqualSettings.SOUND);
			settings.mouseButtonFunction(EqualSettings.SWITCH);
			settings.mouseButtonFunction(EqualSettings.HELP);
		});
	}

	@Test
	void choosingAColourMarksOneColourButtonOnly() {
		// The settings are called directly on the render thread, with no click.
		EqualSettings settings = TestGame.field(this.panel, "settings");
		String[] names = {EqualSettings.COLOR_RED, EqualSettings.COLOR_BLUE, EqualSettings.COLOR_GREEN, EqualSettings.COLOR_GRAY};
		for (int color = 0; color < names.length; color++) {
			String name = names[color];
			String marked = TestGame.call(() -> {
				settings.mouseButtonFunction(name);
				String result = "";
				// The functions of the selected buttons among 11–14 are joined. A single mark
				// gives exactly that name, while two marks would join two names and fail the
				// check.
				for (int i = 11; i < 15; i++) {
					result += this.buttons[i].isBSelect() ? this.buttons[i].getFunction() : "";
				}
				return result;
			});
			assertEquals(name, marked);
			assertSame(BACKGROUNDS[color], EqualConstants.COLOR_BACKGROUND);
		}
	}

	/**
	 * The arrays are given in this order: menu, Challenge, Time Attack, game, options, statistics.
	 */
	private static void assertTexts(String[]... texts) {
		assertSame(texts[0], EqualConstants.MENU);
		assertSame(texts[1], EqualConstants.MENU_CHALLENGE);
		assertSame(texts[2], EqualConstants.MENU_TIME);
		assertSame(texts[3], EqualConstants.GAME);
		assertSame(texts[4], EqualConstants.OPTIONS_STRING);
		assertSame(texts[5], EqualConstants.STATISTIC_STRING);
	}
}
