/*
 * A button variant drawn as a circle filled with its own RGB colour instead of the shared button
 * colour, outlined red when pressed or selected, yellow when hovered and white otherwise.
 */
package com.dalredor.equal.entity;

import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ApoButtonColor extends ApoButton {

    /**
     * Only the first three entries are read, as red, green and blue; alpha is always 1.
     */
    private float[] color;

    public ApoButtonColor(int x, int y, int width, int height, String function, String text, float[] color) {
        super(x, y, width, height, function, text);
        this.color = color;
    }

    /**
     * Only the three-argument render is overridden, and it draws no label or image; the inherited
     * four-argument render still draws ApoButton's frame and text.
     */
    @Override
    public void render(final GameScreen screen, final int change_x, final int change_y) {
        if (isBVisible() && !this.isOnlyText()) {
            int rem = 0;

            if (getStroke() > 1) {
                rem = getStroke() / 2;
            }

            screen.getRenderer().begin(ShapeRenderer.ShapeType.Filled);

            screen.getRenderer().setColor(color[0], color[1], color[2], 1);
            screen.getRenderer().circle(getX() + rem + change_x + this.getWidth() / 2f, getY() + rem + change_y + this.getWidth() / 2f, this.getWidth() / 2f);

            screen.getRenderer().end();
            screen.getRenderer().begin(ShapeRenderer.ShapeType.Line);

            screen.getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1.0f);
            if (this.isBPressed() || this.isBSelect()) {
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
        }
    }
}
