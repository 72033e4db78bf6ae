package com.dalredor.equal.entity;

import com.dalredor.equal.GameScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Base class of everything on the screen with a position and a size.
 */
public abstract class ApoEntity {

    private float x;
    private float y;
    private float width;
    private float height;

    private boolean bVisible;
    private boolean bSelect;
    private boolean bOpaque;

    /**
     * @param image the image of the entity; buttons keep their own, so it is not held here
     */
    public ApoEntity(TextureRegion image, float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bVisible = true;
        this.bSelect = false;
        this.bOpaque = true;
    }

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public boolean isBVisible() {
        return this.bVisible;
    }

    public void setBVisible(boolean bVisible) {
        this.bVisible = bVisible;
    }

    public boolean isBSelect() {
        return this.bSelect;
    }

    public void setBSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }

    public void setBOpaque(boolean bOpaque) {
        this.bOpaque = bOpaque;
    }

    /**
     * @return true, if the point lies inside the entity's rectangle
     */
    public boolean intersects(float x, float y) {
        return x >= this.x && x < this.x + this.width && y >= this.y && y < this.y + this.height;
    }

    public abstract void think(int delta);

    public void render(GameScreen screen) {
        this.render(screen, 0, 0);
    }

    public abstract void render(GameScreen screen, int change_x, int change_y);
}
