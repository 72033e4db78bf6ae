/*
 * A circular image button that shows switchImage while selected and its normal image otherwise.
 */
package com.dalredor.equal.entity;

import com.dalredor.equal.GameScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ApoButtonSwitch extends ApoButton {

    private TextureRegion switchImage;

    /**
     * Setting the image here makes ApoButton.render take its circle branch, which calls the
     * renderImage override below.
     */
    public ApoButtonSwitch(int x, int y, int width, int height, String function, String text, final TextureRegion image, final TextureRegion switchImage) {
        super(x, y, width, height, function, text);
        this.setImage(image);
        this.switchImage = switchImage;
    }

    @Override
    public void renderImage(final GameScreen screen, final int change_x, final int change_y) {
        // Both images are centred the same way as in ApoButton.renderImage, using integer halves
        // of the region size.
        if (this.isBSelect()) {
            screen.spriteBatch.draw(this.switchImage, getX() + change_x + this.getWidth() / 2f - this.switchImage.getRegionWidth() / 2, getY() + change_y + this.getHeight() / 2f - this.switchImage.getRegionHeight() / 2);
        } else {
            screen.spriteBatch.draw(this.getImage(), getX() + change_x + this.getWidth() / 2f - this.getImage().getRegionWidth() / 2, getY() + change_y + this.getHeight() / 2f - this.getImage().getRegionHeight() / 2);
        }
    }
}
