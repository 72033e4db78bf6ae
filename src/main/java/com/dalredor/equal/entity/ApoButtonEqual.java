/*
 * A circular button drawn in layers: a background circle, a disk of adjustable radius in the
 * button colour, a state-coloured outline, then the button image centred on top. It never draws
 * text, so the label and bShowTextOnly have no effect on its output.
 */
package com.dalredor.equal.entity;

import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ApoButtonEqual extends ApoButton {

    public ApoButtonEqual(int x, int y, int width, int height, String function, String text) {
        super(x, y, width, height, function, text);
    }

    /**
     * ApoButton's three-argument render calls this method, so both entry points end here; the
     * default radius of half the width makes the inner disk cover the background completely.
     */
    @Override
    public void render(final GameScreen screen, final int change_x, final int change_y, boolean bShowTextOnly) {
        this.render(screen, change_x, change_y, bShowTextOnly, this.getWidth() / 2f);
    }

    /**
     * A time_radius of 0 leaves only the background colour showing inside the outline, and half
     * the width hides it; values in between show a ring of background around the inner disk.
     */
    public void render(final GameScreen screen, final int change_x, final int change_y, boolean bShowTextOnly, final float time_radius) {
        if (isBVisible() && !this.isOnlyText()) {
            int rem = 0;

            if (getStroke() > 1) {
                rem = getStroke() / 2;
            }

            screen.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            screen.getRenderer().setColor(EqualConstants.COLOR_TIME_BACKGROUND[0], EqualConstants.COLOR_TIME_BACKGROUND[1], EqualConstants.COLOR_TIME_BACKGROUND[2], 1);
            screen.getRenderer().circle(getX() + rem + change_x + this.getWidth() / 2f, getY() + rem + change_y + this.getWidth() / 2f, this.getWidth() / 2f);
            screen.getRenderer().end();
            screen.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            screen.getRenderer().setColor(EqualConstants.COLOR_BUTTONS[0], EqualConstants.COLOR_BUTTONS[1], EqualConstants.COLOR_BUTTONS[2], 1);
            screen.getRenderer().circle(getX() + rem + change_x + this.getWidth() / 2f, getY() + rem + change_y + this.getWidth() / 2f, time_radius);
            screen.getRenderer().end();

            screen.getRenderer().begin(ShapeRenderer.ShapeType.Line);

            screen.getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1.0f);
            // Unlike ApoButton's rectangle branch, the select flag does not turn this outline red.
            if (this.isBPressed()) {
                screen.getRenderer().setColor(1, 0, 0, 1);
            } else if (this.isBOver()) {
                screen.getRenderer().setColor(1, 1, 0, 1);
            }

            if (this.getStroke() > 1) {
                Gdx.gl20.glLineWidth(getStroke());
            }

            screen.getRenderer().circle(getX() + rem + change_x + this.getWidth() / 2f, getY() + rem + change_y + this.getWidth() / 2f, this.getWidth() / 2f);

            screen.getRenderer().end();

            Gdx.gl20.glLineWidth(1);
            screen.spriteBatch.begin();
            screen.spriteBatch.enableBlending();

            // Requires an image to be set, since getImage() is read for its region size before
            // drawing.
            screen.spriteBatch.draw(this.getImage(), getX() + change_x + this.getWidth() / 2f - this.getImage().getRegionWidth() / 2, getY() + change_y + this.getHeight() / 2f - this.getImage().getRegionHeight() / 2);

            screen.spriteBatch.end();
        }
    }
}
