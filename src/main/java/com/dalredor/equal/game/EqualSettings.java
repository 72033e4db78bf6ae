/*
 * Runs the options screen, which toggles sound, button layout and help timer, picks one of four
 * colour schemes, and switches between English and German. Each change is applied through the
 * owning panel and saved to the properties right away. Leaving the screen by button or key starts
 * a fade-out, and `think` then returns to the menu or resumes the game, depending on how the
 * screen was opened. While fading, `drawOverlay` shifts only the quit button.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;

public class EqualSettings extends ScreenModel {

    public static final String QUIT = "X";
    public static final String SOUND = "sound";
    public static final String SWITCH = "switch";
    public static final String HELP = "help";

    public static final String LANGUAGE_GERMAN = "german";
    public static final String LANGUAGE_ENGLISH = "english";

    public static final String COLOR_RED = "red";
    public static final String COLOR_BLUE = "blue";
    public static final String COLOR_GREEN = "green";
    public static final String COLOR_GRAY = "gray";

    /**
     * The same fade limit as the menu: fade-in starts here and fade-out ends above it.
     */
    private final int MAX_FADING = 150;

    /**
     * Chooses the exit target: true returns to the menu, false returns to the running game without
     * resetting it.
     */
    private boolean bMenuClick;
    private boolean bOutfading;
    private boolean bInfading;
    private int fading;

    public EqualSettings(EqualPanel panel) {
        super(panel);

        this.bMenuClick = false;

        this.bOutfading = false;
        this.bInfading = false;
        this.fading = 0;
    }

    @Override
    public void init() {
        this.bOutfading = false;
        // Each time the screen opens it fades in from `MAX_FADING`, which also clears any fade-out
        // left from a previous visit.
        this.bInfading = true;
        this.fading = MAX_FADING;
    }

    public void setClickFromMenu(boolean bClickFromMenu) {
        this.bMenuClick = bClickFromMenu;
    }

    @Override
    public void keyPressed(int keyCode, char keyCharacter) {

    }

    @Override
    public void keyButtonReleased(int keyCode, char character) {
        // 27 = escape, 4 = back
        if (keyCode == 27 || keyCode == 4) {
            // Button 8 is the sound toggle, so the click sound plays only when sound is on.
            if (this.getGame().getButtons()[8].isBSelect()) {
                AssetLoader.click.play();
            }
            // Unlike the menu, the escape or back key here only starts the fade-out, so leaving
            // looks the same as pressing the quit button.
            this.startOutfading();
        }
    }

    @Override
    public void mouseButtonFunction(String function) {
        if (function.equals(EqualSettings.QUIT)) {
            this.startOutfading();
        } else if (function.equals(EqualSettings.SOUND)) {
            // Flips the sound button's selection, which is the flag other screens check before
            // playing the click.
            this.getGame().getButtons()[8].setBSelect(!this.getGame().getButtons()[8].isBSelect());
            this.getGame().saveProperties();
        } else if (function.equals(EqualSettings.SWITCH)) {
            this.getGame().getButtons()[10].setBSelect(!this.getGame().getButtons()[10].isBSelect());
            // The new switch state moves buttons 4 and 5 at once through the panel.
            this.getGame().setButtonSwitch(this.getGame().getButtons()[10].isBSelect());
            this.getGame().saveProperties();
        } else if (function.equals(EqualSettings.HELP)) {
            this.getGame().getButtons()[20].setBSelect(!this.getGame().getButtons()[20].isBSelect());
            // The help flag is mirrored into a global constant so other code can read it without
            // the button.
            EqualConstants.HELP_TIMER = this.getGame().getButtons()[20].isBSelect();
            this.getGame().saveProperties();
        } else if (function.equals(EqualSettings.COLOR_RED)) {
            this.setNewColor(EqualConstants.RED);
        } else if (function.equals(EqualSettings.COLOR_BLUE)) {
            this.setNewColor(EqualConstants.BLUE);
        } else if (function.equals(EqualSettings.COLOR_GREEN)) {
            this.setNewColor(EqualConstants.GREEN);
        } else if (function.equals(EqualSettings.COLOR_GRAY)) {
            this.setNewColor(EqualConstants.GRAY);
        } else if (function.equals(EqualSettings.LANGUAGE_ENGLISH)) {
            // Does nothing when English is already selected, which avoids a redundant save.
            if (!this.getGame().getButtons()[15].isBSelect()) {
                this.getGame().setLanguage("en");
                this.getGame().saveProperties();
            }
        } else if (function.equals(EqualSettings.LANGUAGE_GERMAN)) {
            if (!this.getGame().getButtons()[16].isBSelect()) {
                this.getGame().setLanguage("de");
                this.getGame().saveProperties();
            }
        }
    }

    protected void setNewColor(int color) {
        // Only a colour that isn't already selected is applied and saved; the button index is the
        // colour plus 11.
        if (!this.getGame().getButtons()[color + 11].isBSelect()) {
            this.getGame().setColor(color);
            this.getGame().saveProperties();
        }
    }

    private void startOutfading() {
        this.bOutfading = true;
        this.fading = 0;
    }

    private void quitGame() {
        if (this.bMenuClick) {
            this.getGame().setMenu();
        } else {
            // `bMenuClick` is false on this branch, so `setGame` is called with `bsetEmpty` false
            // and the game resumes in its current mode instead of being reset.
            this.getGame().setGame(this.bMenuClick, this.getGame().isChallenge());
        }
    }

    @Override
    public void mouseButtonReleased(int x, int y, boolean bRightButton) {

    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean mousePressed(int x, int y, boolean bRightButton) {
        return false;
    }

    @Override
    public void think(int delta) {
        if (this.bOutfading) {
            // Fading advances by half the frame delta using integer division. Once it passes 150,
            // `quitGame` switches the model, which re-initialises the target screen.
            this.fading += delta / 2;

            if (this.fading > MAX_FADING) {
                this.quitGame();
            }
        } else if (this.bInfading) {
            this.fading -= delta / 2;

            if (this.fading <= 0) {
                this.bInfading = false;
            }
        }
    }

    @Override
    public void render() {
        this.getGame().renderBackground();

        String text1 = EqualConstants.OPTIONS_NAME;
        this.getGame().drawString(text1, 240f, -5, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true);

        text1 = EqualConstants.OPTIONS_STRING[7];
        // Each label sits at x = 28, vertically centred on the row of the button it describes
        // (here button 20, the help toggle).
        this.getGame().drawString(text1, 28f, this.getGame().getButtons()[20].getY() + this.getGame().getButtons()[20].getHeight() / 2f, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, false, true);

        text1 = EqualConstants.OPTIONS_STRING[4];
        this.getGame().drawString(text1, 28f, this.getGame().getButtons()[8].getY() + this.getGame().getButtons()[8].getHeight() / 2f, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, false, true);

        text1 = EqualConstants.OPTIONS_STRING[5];
        // Measures this label in `font40` so the equal and not-equal icons can be placed just to
        // its right.
        EqualConstants.glyphLayout.setText(GameScreen.font40, text1);

        this.getGame().drawString(text1, 28f, this.getGame().getButtons()[10].getY() + this.getGame().getButtons()[10].getHeight() / 2f, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, false, true);

        float width = EqualConstants.glyphLayout.width;

        this.getGame().spriteBatch.begin();
        this.getGame().spriteBatch.enableBlending();
        // The first icon starts 15 units past the label's end. The second sits 10 units after the
        // first, and both are centred on button 10's row.
        this.getGame().spriteBatch.draw(AssetLoader.equal, 28f + width + 15, this.getGame().getButtons()[10].getY() + this.getGame().getButtons()[10].getHeight() / 2f - AssetLoader.equal.getRegionHeight() / 2);
        this.getGame().spriteBatch.draw(AssetLoader.notequal, 28f + width + 25 + AssetLoader.equal.getRegionWidth(), this.getGame().getButtons()[10].getY() + this.getGame().getButtons()[10].getHeight() / 2f - AssetLoader.notequal.getRegionHeight() / 2);
        this.getGame().spriteBatch.end();

        text1 = EqualConstants.OPTIONS_STRING[6];
        this.getGame().drawString(text1, 28f, this.getGame().getButtons()[11].getY() + this.getGame().getButtons()[11].getHeight() / 2f, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, false, true);

        text1 = EqualConstants.OPTIONS_STRING[0];
        this.getGame().drawString(text1, 28f, this.getGame().getButtons()[15].getY() + this.getGame().getButtons()[15].getHeight() / 2f, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, false, true);
        text1 = EqualConstants.OPTIONS_STRING[1];
        EqualConstants.glyphLayout.setText(GameScreen.font25, text1);
        // Language names are right-aligned 15 units to the left of buttons 15 and 16, using their
        // measured `font25` widths.
        this.getGame().drawString(text1, this.getGame().getButtons()[15].getX() - EqualConstants.glyphLayout.width - 15, this.getGame().getButtons()[15].getY() + this.getGame().getButtons()[15].getHeight() / 2f, EqualConstants.COLOR_WHITE, 1, GameScreen.font25, false, true);
        text1 = EqualConstants.OPTIONS_STRING[2];
        EqualConstants.glyphLayout.setText(GameScreen.font25, text1);
        this.getGame().drawString(text1, this.getGame().getButtons()[16].getX() - EqualConstants.glyphLayout.width - 15, this.getGame().getButtons()[16].getY() + this.getGame().getButtons()[16].getHeight() / 2f, EqualConstants.COLOR_WHITE, 1, GameScreen.font25, false, true);

    }

    @Override
    public void drawOverlay() {
        ApoButton[] buttons = this.getGame().getButtons();

        for (ApoButton button : buttons) {
            // During either fade, only the quit button gets the `fading` offset, and every other
            // button renders normally.
            if (this.bOutfading || this.bInfading) {
                 if (button.getFunction().equals(EqualSettings.QUIT)) {
                     button.render(this.getGame(), this.fading, 0);
                } else {
                     button.render(this.getGame());
                 }
            } else {
                button.render(this.getGame());
            }
        }
    }
}
