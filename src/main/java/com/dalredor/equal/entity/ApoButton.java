/*
 * Models a clickable button that tracks hover, press and hold-to-repeat state from pointer
 * coordinates. It draws itself as a filled circle with a centred image when an image is set, or as
 * a rounded rectangle otherwise, with a text label on top. getMove, getPressed and getReleased
 * each test the point against the entity bounds and return true when they changed or accepted the
 * button's state. think advances the repeat counters while the button is held. render reads the
 * same hover and press flags to choose outline and text colours.
 */
package com.dalredor.equal.entity;

import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ApoButton extends ApoEntity {

    private TextureRegion image;
    private BitmapFont font;
    /**
     * Repeat interval used by think after the first hold; despite its constant-style name,
     * setWAIT_DELAY changes it.
     */
    private int WAIT_DELAY = 70;

    private String function;
    private String text;
    private boolean bOver;
    private boolean bPressed;
    private boolean bSolved;
    /**
     * wait loses one interval each time think sees it cross the current threshold, while maxWait
     * only grows and holds the total time held since the press; bFirstWait selects the longer
     * initial threshold of 400.
     */
    private int wait;
    private int maxWait;
    private boolean bWait;
    private boolean bFirstWait;
    private int stroke;
    private int rounded;
    private boolean onlyText;

    public ApoButton(int x, int y, int width, int height, String function, String text) {
        super(null, x, y, width, height);
        this.function = function;
        this.text = text;
        this.bOver = false;
        this.bPressed = false;
        this.bSolved = false;
        super.setBOpaque(false);
        this.wait = 0;
        this.maxWait = 0;
        this.bWait = false;
        this.bFirstWait = true;
        this.stroke = 1;
        this.rounded = 5;
        this.onlyText = false;
    }

    public boolean isOnlyText() {
        return this.onlyText;
    }

    public void setOnlyText(boolean onlyText) {
        this.onlyText = onlyText;
    }

    public TextureRegion getImage() {
        return image;
    }

    public void setImage(final TextureRegion image) {
        this.image = image;
    }

    public BitmapFont getFont() {
        return font;
    }

    public void setFont(BitmapFont font) {
        this.font = font;
    }

    public int getStroke() {
        return this.stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public int getRounded() {
        return this.rounded;
    }

    public void setRounded(int rounded) {
        this.rounded = rounded;
    }

    public boolean isbSolved() {
        return bSolved;
    }

    public void setbSolved(boolean bSolved) {
        this.bSolved = bSolved;
    }

    public boolean isBWait() {
        return bWait;
    }

    public void setBWait(boolean bWait) {
        this.bWait = bWait;
    }

    public int getWAIT_DELAY() {
        return WAIT_DELAY;
    }

    public void setWAIT_DELAY(int wait_delay) {
        this.WAIT_DELAY = wait_delay;
    }

    public boolean isBOver() {
        return this.bOver;
    }

    public void setBOver(boolean bOver) {
        this.bOver = bOver;
    }

    public boolean isBPressed() {
        return this.bPressed;
    }

    public void setBPressed(boolean bPressed) {
        this.bPressed = bPressed;
    }

    public String getFunction() {
        return this.function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * Returns true only when the hover state changes: entering a visible button sets bOver, and
     * leaving clears hover and press through notOver; any other move, including one over an
     * invisible button, returns false.
     */
    public boolean getMove(int x, int y) {
        boolean result = true;

        if (!isBOver() && intersects(x, y) && isBVisible()) {
            this.setBOver(true);
        } else if (isBOver() && !intersects(x, y)) {
            notOver();
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Hiding a button also drops its hover, press and repeat state, so it cannot stay pressed
     * while invisible.
     */
    @Override
    public void setBVisible(boolean bVisible) {
        super.setBVisible(bVisible);

        if (!bVisible) {
            this.notOver();
        }
    }

    private void notOver() {
        this.bOver = false;
        this.bPressed = false;
        this.wait = 0;
        this.maxWait = 0;
        this.bFirstWait = true;
    }

    /**
     * Marks the button pressed and returns true whenever the point lies inside a visible button;
     * no earlier hover is required.
     */
    public boolean getPressed(int x, int y) {
        boolean result = true;

        if (!isBOver() && isBOver() || !intersects(x, y) || !isBVisible()) {
            result = false;
        } else {
            this.setBPressed(true);
        }

        return result;
    }

    /**
     * A click completes only if the button was pressed and the release lands inside while visible,
     * which clears press, hover and the repeat counters. A release elsewhere returns false and
     * leaves bPressed set until a move outside clears it.
     */
    public boolean getReleased(int x, int y) {
        boolean result = true;

        if (isBPressed() && intersects(x, y) && isBVisible()) {
            this.setBPressed(false);
            this.setBOver(false);
            this.wait = 0;
            this.maxWait = 0;
            this.bFirstWait = true;
        } else {
            result = false;
        }

        return result;
    }

    public int getWait() {
        return this.wait;
    }

    /**
     * Counts only while waiting is enabled and the button is pressed; the threshold is 400 first,
     * then WAIT_DELAY, then WAIT_DELAY / 5 once maxWait exceeds 2500. With WAIT_DELAY 70 and delay
     * 100 per call, wait reaches 500 on the fifth call and drops to 100; the next call raises it
     * to 200 and subtracts 70, leaving 130, since only one interval is removed per call.
     */
    @Override
    public void think(int delay) {
        if (isBWait() && isBPressed()) {
            this.wait += delay;
            this.maxWait += delay;

            if (this.bFirstWait) {
                if (this.wait > 400) {
                    this.wait -= 400;
                    this.bFirstWait = false;
                }
            } else if (this.maxWait > 2500) {
                if (this.wait > WAIT_DELAY / 5) {
                    this.wait -= WAIT_DELAY / 5;
                }
            } else {
                if (this.wait > WAIT_DELAY) {
                    this.wait -= WAIT_DELAY;
                }
            }
        }
    }

    @Override
    public void render(final GameScreen screen, final int change_x, final int change_y) {
        this.render(screen, change_x, change_y, false);
    }

    /**
     * Draws the frame first and the label second so the text sits on top; onlyText buttons skip
     * the frame, and an invisible onlyText button still gets its label when bShowTextOnly is set.
     */
    public void render(final GameScreen screen, final int change_x, final int change_y, boolean bShowTextOnly) {
        if (isBVisible() && !this.isOnlyText()) {
            int rem = 0;

            // Insets the shape by half the stroke so a thick outline stays inside the bounds; for
            // stroke 4, rem is 2 and the rectangle is width - 5 by height - 5, starting 2 pixels
            // in.
            if (stroke > 1) {
                rem = stroke / 2;
            }

            if (image != null) {
                screen.getRenderer().begin(ShapeRenderer.ShapeType.Filled);

                screen.getRenderer().setColor(EqualConstants.COLOR_BUTTONS[0], EqualConstants.COLOR_BUTTONS[1], EqualConstants.COLOR_BUTTONS[2], 1);
                screen.getRenderer().circle(getX() + rem + change_x + this.getWidth() / 2f, getY() + rem + change_y + this.getWidth() / 2f, this.getWidth() / 2f);

                screen.getRenderer().end();
                screen.getRenderer().begin(ShapeRenderer.ShapeType.Line);

                screen.getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1.0f);
                // Red while pressed, yellow while hovered, otherwise white; this circle branch
                // ignores the select flag, which the rectangle branch below treats like a press.
                if (this.isBPressed()) {
                    screen.getRenderer().setColor(1, 0, 0, 1);
                } else if (this.isBOver()) {
                    screen.getRenderer().setColor(1, 1, 0, 1);
                }

                if (this.stroke > 1) {
                    Gdx.gl20.glLineWidth(stroke);
                }

                screen.getRenderer().circle(getX() + rem + change_x + this.getWidth() / 2f, getY() + rem + change_y + this.getWidth() / 2f, this.getWidth() / 2f);

                screen.getRenderer().end();

                // Restores the default GL line width so a thick stroke does not carry into later
                // line drawing.
                Gdx.gl20.glLineWidth(1);

                screen.spriteBatch.begin();
                screen.spriteBatch.enableBlending();

                renderImage(screen, change_x, change_y);

                screen.spriteBatch.end();
            } else {
                screen.getRenderer().begin(ShapeRenderer.ShapeType.Filled);

                screen.getRenderer().setColor(EqualConstants.COLOR_BUTTONS[0], EqualConstants.COLOR_BUTTONS[1], EqualConstants.COLOR_BUTTONS[2], 1);
                screen.getRenderer().roundedRect(getX() + rem + change_x, getY() + rem + change_y,
                        this.getWidth() - 1 - 2 * rem, this.getHeight() - 1 - 2 * rem,
                        this.rounded);

                screen.getRenderer().end();
                screen.getRenderer().begin(ShapeRenderer.ShapeType.Line);

                screen.getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1.0f);
                if (this.isBPressed() || this.isBSelect()) {
                    screen.getRenderer().setColor(1, 0, 0, 1);
                } else if (this.isBOver()) {
                    screen.getRenderer().setColor(1, 1, 0, 1);
                }

                if (this.stroke > 1) {
                    Gdx.gl20.glLineWidth(stroke);
                }

                screen.getRenderer().roundedRectLine(getX() + rem + change_x, getY() + rem + change_y,
                        this.getWidth() - 1 - 2 * rem, this.getHeight() - 1 - 2 * rem,
                        this.rounded);

                screen.getRenderer().end();

                Gdx.gl20.glLineWidth(1);
            }
        }

        if (isBVisible() || (bShowTextOnly && this.isOnlyText())) {
            if (this.text != null && this.text.length() > 0) {
                EqualConstants.glyphLayout.setText(this.font, this.text);
                // The x passed is the horizontal centre, and the y is the vertical centre lowered
                // by 0.7 of the measured text height; for a height of 40 and a text height of 20
                // that is y + 20 - 14 = y + 6.
                float h = EqualConstants.glyphLayout.height;

                if (isBPressed()) {
                    screen.drawString(this.text, getX() + change_x + this.getWidth() / 2f, getY() + change_y + this.getHeight() / 2f - 7f * h / 10f, EqualConstants.COLOR_RED, 1, font, true);
                } else if (isBOver()) {
                    screen.drawString(this.text, getX() + change_x + this.getWidth() / 2f, getY() + change_y + this.getHeight() / 2f - 7f * h / 10f, EqualConstants.COLOR_YELLOW, 1, font, true);
                } else {
                    screen.drawString(this.text, getX() + change_x + this.getWidth() / 2f, getY() + change_y + this.getHeight() / 2f - 7f * h / 10f, EqualConstants.COLOR_WHITE, 1, font, true);
                }
            }
        }
    }

    /**
     * Centres the region in the bounds, halving its size with integer division: for width 64 and a
     * 31-pixel region, it starts at x + 32 - 15 = x + 17.
     */
    public void renderImage(final GameScreen screen, final int change_x, final int change_y) {
        screen.spriteBatch.draw(this.image, getX() + change_x + this.getWidth() / 2f - image.getRegionWidth() / 2, getY() + change_y + this.getHeight() / 2f - image.getRegionHeight() / 2);
    }
}
