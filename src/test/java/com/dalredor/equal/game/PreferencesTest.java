/*
 * Writes one set of values to the preferences, then sets the other values on the panel. A new
 * panel can therefore show the saved values only by reading them back. The test also reads the
 * preferences file on disk and restores the shared panel's settings at the end.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.TestGame;
import org.junit.jupiter.api.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PreferencesTest {

	@Test
	void everySavedValueIsReadBackByANewPanel() throws Exception {
		EqualPanel panel = TestGame.panel();
		TestGame.run(() -> {
			set(panel, false, true, EqualConstants.GRAY, "de", true);
			panel.setBestScore(7);
			panel.setBestTimeScore(9);
			panel.getScores().clear();
			panel.getScores().addAll(List.of(3, 7));
			panel.getScoresTime().clear();
			panel.getScoresTime().add(9);
			panel.saveProperties();
			set(panel, true, false, EqualConstants.RED, "en", false);
		});

		EqualPanel next = TestGame.newPanel();
		String read = TestGame.call(() -> next.getButtons()[8].isBSelect() + " " + next.getButtons()[10].isBSelect() + " " + next.getButtons()[4].getX()
				+ " " + next.getColor() + " " + EqualConstants.REGION + " " + next.getButtons()[16].isBSelect() + " " + EqualConstants.HELP_TIMER
				+ " " + next.getBestScore() + " " + next.getBestTimeScore() + " " + next.getScores() + " " + next.getScoresTime());
		// Sound off, switch on with button 4 at 312.5, GRAY read back as colour 3, German, help
		// on, bests 7 and 9, and both score lists.
		assertEquals("false true 312.5 3 de true true 7 9 [3, 7] [9]", read);

		Properties saved = new Properties();
		// The desktop backend keeps these preferences as an XML properties file under the user's
		// home.
		try (InputStream in = new FileInputStream(Paths.get(System.getProperty("user.home"), ".prefs", "EqualGame").toFile())) {
			saved.loadFromXML(in);
		}
		assertEquals("3", saved.getProperty("COLOR"));
		// The saved file holds "7" under scoreSize1.
		assertEquals("7", saved.getProperty("scoreSize1"));

		// Restores the settings the other tests expect.
		TestGame.run(() -> set(next, true, false, EqualConstants.BLUE, "en", false));
	}

	private static void set(EqualPanel panel, boolean bSound, boolean bSwitch, int color, String language, boolean bHelp) {
		panel.getButtons()[8].setBSelect(bSound);
		panel.getButtons()[10].setBSelect(bSwitch);
		panel.setButtonSwitch(bSwitch);
		panel.setColor(color);
		panel.setLanguage(language);
		panel.getButtons()[20].setBSelect(bHelp);
		EqualConstants.HELP_TIMER = bHelp;
	}
}
