/*
 * Runs the main menu screen: it draws the title, a translucent panel with the menu entries and two
 * more text panels, and it turns button clicks and key releases into screen changes on the owning
 * panel. A click only records the chosen function and starts a fade-out. The per-frame `think`
 * then advances `fading` and, once it passes `MAX_FADING`, hands control to the panel to quit,
 * start a mode, or open options or statistics. `init` starts a fade-in from the full value back to
 * zero. While either fade runs, `drawOverlay` shifts the statistics, options and quit buttons by
 * the current fading amount.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class EqualMenu extends ScreenModel {

    public static final String STATISTICS = "statistic";
    public static final String OPTIONS = "options";
    public static final String QUIT = "X";
    public static final String GAME = "Challenge";
    public static final String TIME = "Time Attack";

    /**
     * Limit for both fades: a fade-out ends once `fading` goes above this, and a fade-in starts
     * here and counts down to zero.
     */
    private final int MAX_FADING = 150;

    private boolean bOutfading;
    private boolean bInfading;
    /**
     * Shared counter for both fades, also used directly as the button offset in `drawOverlay`.
     */
    private int fading;

    /**
     * Button function chosen by the last click, kept until the fade-out finishes so `think` knows
     * which action to run; empty means none.
     */
    private String function;

    public EqualMenu(EqualPanel panel) {
        super(panel);

        this.bOutfading = false;
        this.bInfading = false;
        this.fading = 0;

        this.function = "";
    }

    @Override
    public void init() {
        this.bOutfading = false;
        // Every time the menu becomes the active model it restarts a fade-in from `MAX_FADING`,
        // which clears any fade-out left over from an earlier visit.
        this.bInfading = true;
        this.fading = MAX_FADING;

        this.function = "";
    }

    @Override
    public void keyPressed(int keyCode, char keyCharacter) {

    }

    @Override
    public void keyButtonReleased(int keyCode, char character) {
        // 27 = escape, 4 = back
        if (keyCode == 27 || keyCode == 4) {
            // Button 8 is the sound toggle, so the click sound plays only when sound is switched
            // on.
            if (this.getGame().getButtons()[8].isBSelect()) {
                AssetLoader.click.play();
            }
            // The escape or back key exits at once, without the fade-out a click on the quit
            // button goes through.
            this.quitGame();
        }

        // 114 = 'r', 13 = enter, 115 = 's', 111 = 'o'
        if (keyCode == 114 || keyCode == 13) {
            // These keys switch screens immediately and skip the fade-out that the matching
            // buttons use; 'r' and enter both start challenge mode.
            this.startGame(true);
        } else if (keyCode == 115) {
            this.setStatistics();
        } else if (keyCode == 111) {
            this.setOptions();
        }
    }

    @Override
    public void mouseButtonFunction(String function) {
        // Each known function only starts the fade-out, and the actual action runs later in
        // `think`; any other function string is ignored.
        if (function.equals(EqualMenu.QUIT)) {
            this.startOutfading(function);
        }
        if (function.equals(EqualMenu.GAME)) {
            this.startOutfading(function);
        }
        if (function.equals(EqualMenu.TIME)) {
            this.startOutfading(function);
        }
        if (function.equals(EqualMenu.OPTIONS)) {
            this.startOutfading(function);
        }
        if (function.equals(EqualMenu.STATISTICS)) {
            this.startOutfading(function);
        }
    }

    private void startOutfading(String function) {
        this.function = function;

        this.bOutfading = true;
        // The fade-out counts up from zero, so the button offsets in `drawOverlay` grow from
        // nothing as the menu leaves.
        this.fading = 0;
    }

    private void setOptions() {
        this.getGame().setSettings(true);
    }

    private void setStatistics() {
        this.getGame().setStatistics(true, true);
    }

    private void startGame(boolean bChallenge) {
        this.getGame().setGame(true, bChallenge);
    }

    private void quitGame() {
        // Properties are written before the application exits, so the current settings and scores
        // are kept.
        this.getGame().saveProperties();
        Gdx.app.exit();
        System.exit(0);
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
            // Integer division halves the frame time, so a delta of 33 adds 16 and a delta of 1
            // adds nothing. With 16 per frame, `fading` reaches 160 after 10 frames and passes the
            // limit of 150.
            this.fading += delta / 2;

            // The test is strictly greater, so a fade that lands exactly on 150 runs one more
            // frame before the stored action fires.
            if (this.fading > MAX_FADING) {
                if (this.function.equals(EqualMenu.QUIT)) {
                    this.quitGame();
                }
                if (this.function.equals(EqualMenu.GAME)) {
                    this.startGame(true);
                }
                if (this.function.equals(EqualMenu.TIME)) {
                    this.startGame(false);
                }
                if (this.function.equals(EqualMenu.OPTIONS)) {
                    this.setOptions();
                }
                if (this.function.equals(EqualMenu.STATISTICS)) {
                    this.setStatistics();
                }
            }
        } else if (this.bInfading) {
            // Fade-in counts down from `MAX_FADING` at the same half-delta rate, and it ends at
            // zero or below.
            this.fading -= delta / 2;

            if (this.fading <= 0) {
                this.bInfading = false;
            }
        }
    }

    @Override
    public void render() {
        this.getGame().renderBackground();

        String text1 = EqualConstants.PROGRAM_NAME;
        // The title is centred horizontally at x = 240 in the large font.
        this.getGame().drawString(text1, 240f, -5, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true);

        // Finds the widest menu entry in `font20` so the background box fits the longest label.
        float maxWidth = 0;
        for (int i = 0; i < EqualConstants.MENU.length; i++) {
            text1 = EqualConstants.MENU[i];
            EqualConstants.glyphLayout.setText(GameScreen.font20, text1);
            if (EqualConstants.glyphLayout.width > maxWidth) {
                maxWidth = EqualConstants.glyphLayout.width;
            }
        }

        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
        // Blending must be on when the filled shapes are flushed, otherwise the 0.5 alpha would
        // draw them opaque; it is switched off again after `end`.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 0.5f);
        // The box is centred on x = 240 with 5 units of padding on each side. For example, with a
        // widest entry of 100 and four entries it starts at x = 185, is 110 wide and 130 tall.
        this.getGame().getRenderer().rect(240f - maxWidth / 2f - 5, 50, 10 + maxWidth, EqualConstants.MENU.length * 30 + 10);
        this.getGame().getRenderer().rect(30, 170, 420, 220);
        this.getGame().getRenderer().rect(30, 410, 420, 220);
        this.getGame().getRenderer().end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // A second pass draws outlines on the same three rectangles in the HUD colour.
        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
        this.getGame().getRenderer().setColor(EqualConstants.COLOR_HUD_FRONT[0], EqualConstants.COLOR_HUD_FRONT[1], EqualConstants.COLOR_HUD_FRONT[2], 1);
        this.getGame().getRenderer().rect(240f - maxWidth / 2f - 5, 50, 10 + maxWidth, EqualConstants.MENU.length * 30 + 10);
        this.getGame().getRenderer().rect(30, 170, 420, 220);
        this.getGame().getRenderer().rect(30, 410, 420, 220);
        this.getGame().getRenderer().end();

        for (int i = 0; i < EqualConstants.MENU.length; i++) {
            text1 = EqualConstants.MENU[i];
            // Menu rows are 30 apart starting at y = 60, just inside the box that starts at y =
            // 50.
            this.getGame().drawString(text1, 240f, i * 30 + 60, EqualConstants.COLOR_HUD_FRONT, 1, GameScreen.font20, true);
        }
        for (int i = 0; i < EqualConstants.MENU_CHALLENGE.length; i++) {
            text1 = EqualConstants.MENU_CHALLENGE[i];
            this.getGame().drawString(text1, 240f, i * 30 + 200, EqualConstants.COLOR_HUD_FRONT, 1, GameScreen.font20, true);
        }
        for (int i = 0; i < EqualConstants.MENU_TIME.length; i++) {
            text1 = EqualConstants.MENU_TIME[i];
            this.getGame().drawString(text1, 240f, i * 30 + 530, EqualConstants.COLOR_HUD_FRONT, 1, GameScreen.font20, true);
        }
    }

    @Override
    public void drawOverlay() {
        ApoButton[] buttons = this.getGame().getButtons();

        for (ApoButton button : buttons) {
            // Only during a fade are the statistics, options and quit buttons drawn with an offset
            // equal to `fading` (negated for options). All other buttons, and every button once
            // the fade ends, render normally.
            if (this.bOutfading || this.bInfading) {
                if (button.getFunction().equals(EqualMenu.STATISTICS)) {
                    button.render(this.getGame(), 0, this.fading);
                } else if (button.getFunction().equals(EqualMenu.OPTIONS)) {
                    button.render(this.getGame(), -this.fading, 0);
                } else if (button.getFunction().equals(EqualMenu.QUIT)) {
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
