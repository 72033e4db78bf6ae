/*
 * Creates 22 buttons once and stores them in the panel's button array, where other code such as
 * EqualProperties reaches them by index. init does nothing when the array already exists, so a
 * second call keeps the existing buttons and their selection state. Each slot gets a position and
 * size, a function string, an optional overlay text, a stroke width and mostly a font and an
 * image. Several positions are computed from buttons made earlier, so the creation order matters.
 * Slots 4 and 5 use ApoButtonEqual, 8, 10 and 20 ApoButtonSwitch, 11 to 14 ApoButtonColor, and the
 * rest plain ApoButton.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.entity.ApoButton;
import com.dalredor.equal.entity.ApoButtonColor;
import com.dalredor.equal.entity.ApoButtonEqual;
import com.dalredor.equal.entity.ApoButtonSwitch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class EqualButtons {

    /**
     * Panel whose button array init fills and reads back.
     */
    private final EqualPanel game;

    public EqualButtons(EqualPanel game) {
        this.game = game;
    }

    public void init() {
        String strOverlay = "";
        String strFunction = "";
        int width = 0;
        int height = 0;
        int x = 0;
        int y = 0;
        // Default font for most buttons; the two text-only buttons 18 and 19 use font25 instead.
        BitmapFont font = GameScreen.font40;

        // The null check makes init run its body only once per panel.
        if (this.game.getButtons() == null) {
            // Size 22 matches the highest index used, 21; the closing loop touches every slot, so
            // each one must be filled here.
            this.game.setButtons(new ApoButton[22]);

            strOverlay = "";
            strFunction = "X";
            width = 95;
            height = 95;
            // Many coordinates are written as a centre or edge minus an offset: 385 - 28 = 357 and
            // 705 - 28 = 677.
            x = 385 - 28;
            y = 705 - 28;
            this.game.getButtons()[0] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[0].setStroke(3);
            this.game.getButtons()[0].setFont(font);
            this.game.getButtons()[0].setImage(AssetLoader.quit);

            strOverlay = "Challenge";
            strFunction = "Challenge";
            width = 384;
            height = 90;
            // 240 - 192 = 48 places the centre of this 384-wide button at x = 240.
            x = 240 - 192;
            y = 310 - 20;
            this.game.getButtons()[1] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[1].setStroke(3);
            this.game.getButtons()[1].setFont(font);

            strOverlay = "";
            strFunction = "statistic";
            width = 95;
            height = 95;
            // 240 - 47 = 193 sets this 95-wide button between the options button at x = 28 and the
            // X button at x = 357, all at y = 677.
            x = 240 - 47;
            y = 705 - 28;
            this.game.getButtons()[2] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[2].setStroke(3);
            this.game.getButtons()[2].setFont(font);
            this.game.getButtons()[2].setImage(AssetLoader.statistics);

            strOverlay = "";
            strFunction = "options";
            width = 95;
            height = 95;
            x = 28;
            y = 705 - 28;
            this.game.getButtons()[3] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[3].setStroke(3);
            this.game.getButtons()[3].setFont(font);
            this.game.getButtons()[3].setImage(AssetLoader.settings);

            strOverlay = "";
            strFunction = "equal";
            width = 95;
            height = 95;
            // 120 - 47 and, for slot 5, 360 - 47 place the two ApoButtonEqual buttons side by side
            // at y = 600.
            x = 120 - 47;
            y = 600;
            this.game.getButtons()[4] = new ApoButtonEqual(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[4].setStroke(3);
            this.game.getButtons()[4].setFont(font);
            this.game.getButtons()[4].setImage(AssetLoader.equal);

            strOverlay = "";
            strFunction = "notequal";
            width = 95;
            height = 95;
            x = 360 - 47;
            y = 600;
            this.game.getButtons()[5] = new ApoButtonEqual(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[5].setStroke(3);
            this.game.getButtons()[5].setFont(font);
            this.game.getButtons()[5].setImage(AssetLoader.notequal);

            // Slots 6 and 7 repeat slot 0: same function, size, position and image, as separate
            // instances.
            strOverlay = "";
            strFunction = "X";
            width = 95;
            height = 95;
            x = 385 - 28;
            y = 705 - 28;
            this.game.getButtons()[6] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[6].setStroke(3);
            this.game.getButtons()[6].setFont(font);
            this.game.getButtons()[6].setImage(AssetLoader.quit);

            strOverlay = "";
            strFunction = "X";
            width = 95;
            height = 95;
            x = 385 - 28;
            y = 705 - 28;
            this.game.getButtons()[7] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[7].setStroke(3);
            this.game.getButtons()[7].setFont(font);
            this.game.getButtons()[7].setImage(AssetLoader.quit);

            strOverlay = "";
            strFunction = "sound";
            width = 95;
            height = 95;
            x = 385 - 28;
            y = 353 + 10;
            // The switch constructor takes two extra images, here sound_off then sound_on;
            // EqualProperties saves this button's selection under the sound key.
            this.game.getButtons()[8] = new ApoButtonSwitch(x, y, width, height, strFunction, strOverlay, AssetLoader.sound_off, AssetLoader.sound_on);
            this.game.getButtons()[8].setStroke(3);
            this.game.getButtons()[8].setFont(font);

            strOverlay = "";
            strFunction = "restart";
            width = 95;
            height = 95;
            x = 385 - 28;
            y = 705 - 28;
            // Restart shares slot 0's position at x = 357, y = 677.
            this.game.getButtons()[9] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[9].setStroke(3);
            this.game.getButtons()[9].setFont(font);
            this.game.getButtons()[9].setImage(AssetLoader.restart);

            strOverlay = "";
            strFunction = "switch";
            width = 95;
            height = 95;
            x = 385 - 28;
            // 258 - 20 = 238; the colour row and, through it, the help button take their y from
            // this value.
            y = 258 - 20;
            this.game.getButtons()[10] = new ApoButtonSwitch(x, y, width, height, strFunction, strOverlay, AssetLoader.empty, AssetLoader.check);
            this.game.getButtons()[10].setStroke(3);
            this.game.getButtons()[10].setFont(font);

            strOverlay = "";
            strFunction = "red";
            width = 45;
            height = 45;
            x = 285 - 28;
            // The four colour buttons share y = 238 - 30 - 45 = 163, at x = 257, 307, 357 and 407,
            // 50 apart; unlike most slots they get stroke 2 and no font.
            y = (int) (this.game.getButtons()[10].getY() - 30 - height);
            // Each colour button carries its own EqualConstants colour value.
            this.game.getButtons()[11] = new ApoButtonColor(x, y, width, height, strFunction, strOverlay, EqualConstants.COLOR_BUTTONS_RED);
            this.game.getButtons()[11].setStroke(2);

            strOverlay = "";
            strFunction = "blue";
            width = 45;
            height = 45;
            x = 335 - 28;
            y = (int) (this.game.getButtons()[10].getY() - 30 - height);
            this.game.getButtons()[12] = new ApoButtonColor(x, y, width, height, strFunction, strOverlay, EqualConstants.COLOR_BUTTONS_BLUE);
            this.game.getButtons()[12].setStroke(2);

            strOverlay = "";
            strFunction = "green";
            width = 45;
            height = 45;
            x = 385 - 28;
            y = (int) (this.game.getButtons()[10].getY() - 30 - height);
            this.game.getButtons()[13] = new ApoButtonColor(x, y, width, height, strFunction, strOverlay, EqualConstants.COLOR_BUTTONS_GREEN);
            this.game.getButtons()[13].setStroke(2);

            strOverlay = "";
            strFunction = "gray";
            width = 45;
            height = 45;
            x = 435 - 28;
            y = (int) (this.game.getButtons()[10].getY() - 30 - height);
            this.game.getButtons()[14] = new ApoButtonColor(x, y, width, height, strFunction, strOverlay, EqualConstants.COLOR_BUTTONS_GRAY);
            this.game.getButtons()[14].setStroke(2);

            strOverlay = "";
            strFunction = "english";
            width = 50;
            height = 50;
            x = 408 - 28;
            // Language buttons sit above sound: y = 363 + 95 + 30 = 488 for english and 488 + 50 +
            // 15 = 553 for german, both at x = 380.
            y = (int) (this.game.getButtons()[8].getY() + this.game.getButtons()[8].getHeight() + 30);
            this.game.getButtons()[15] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[15].setStroke(3);
            this.game.getButtons()[15].setFont(font);
            // Both language buttons start with the empty image.
            this.game.getButtons()[15].setImage(AssetLoader.empty);

            strOverlay = "";
            strFunction = "german";
            width = 50;
            height = 50;
            x = 408 - 28;
            y = (int) (this.game.getButtons()[15].getY() + this.game.getButtons()[15].getHeight() + 15);
            this.game.getButtons()[16] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[16].setStroke(3);
            this.game.getButtons()[16].setFont(font);
            this.game.getButtons()[16].setImage(AssetLoader.empty);

            strOverlay = "Time Attack";
            strFunction = "Time Attack";
            width = 384;
            height = 90;
            x = 240 - 192;
            // Time Attack uses the same 384-wide centring as Challenge, at y = 420 instead of 290.
            y = 420;
            this.game.getButtons()[17] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[17].setStroke(3);
            this.game.getButtons()[17].setFont(font);

            strOverlay = "Challenge";
            strFunction = "Challenge";
            width = 212;
            height = 40;
            x = 120 - 106;
            y = 40;
            this.game.getButtons()[18] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[18].setStroke(3);
            this.game.getButtons()[18].setFont(GameScreen.font25);
            // Slots 18 and 19 are text-only at y = 40, centred on x = 120 and 360 by subtracting
            // half their 212 width.
            this.game.getButtons()[18].setOnlyText(true);

            strOverlay = "Time Attack";
            strFunction = "Time Attack";
            width = 212;
            height = 40;
            x = 360 - 106;
            // Slot 19 copies slot 18's y, so 18 must be created first.
            y = (int) (this.game.getButtons()[18].getY());
            this.game.getButtons()[19] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[19].setStroke(3);
            this.game.getButtons()[19].setFont(GameScreen.font25);
            this.game.getButtons()[19].setOnlyText(true);

            strOverlay = "";
            strFunction = "help";
            width = 95;
            height = 95;
            x = 385 - 28;
            // Help lies below the colour row: 163 - 95 - 20 = 48, so it depends on slots 14 and 10
            // existing.
            y = (int) (this.game.getButtons()[14].getY() - height - 20);
            this.game.getButtons()[20] = new ApoButtonSwitch(x, y, width, height, strFunction, strOverlay, AssetLoader.empty, AssetLoader.check);
            this.game.getButtons()[20].setStroke(3);
            this.game.getButtons()[20].setFont(font);

            strOverlay = "";
            strFunction = "quit";
            width = 95;
            height = 95;
            x = 385 - 28;
            // Quit sits at x = 357, y = 567 with the same quit image as the X buttons.
            y = 595 - 28;
            this.game.getButtons()[21] = new ApoButton(x, y, width, height, strFunction, strOverlay);
            this.game.getButtons()[21].setStroke(3);
            this.game.getButtons()[21].setFont(font);
            this.game.getButtons()[21].setImage(AssetLoader.quit);

            // Visits all 22 slots, so a gap in the array above would stop init here with a
            // NullPointerException.
            for (int i = 0; i < this.game.getButtons().length; i++) {
                this.game.getButtons()[i].setBOpaque(false);
            }
        }
    }
}
