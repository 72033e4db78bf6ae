package com.dalredor.equal;

import com.dalredor.equal.game.EqualPanel;

/**
 * GameScreen queues input and hands it over in its think step. Each step delivers the button
 * function, then releases, drags, presses, key presses and key releases, not in arrival order.
 */
public abstract class ScreenModel {
	
	private EqualPanel game;

	/**
	 * Just the standard constructor for a new model.
	 */
	public ScreenModel(EqualPanel game) {
		this.game = game;
	}
	
	/*
	 * ########################################
	 * get && set
	 *	########################################
	 */
	
	public EqualPanel getGame() {
		return this.game;
	}
	
	/**
	 * Called, when the render method is called.
	 * Override it to render some stuff.
	 */
	public abstract void render();
	
	/**
	 * Abstract here with no body, so every subclass must supply it.
	 */
	public abstract void init();
	
	/**
	 * Called, when the think method is called.
	 * Override it to change the model data.
	 */
	public abstract void think(int delta);
	
	/**
	 * Called, when a button of the model is pressed.
	 * 
	 * @param function Function of the button, that was pressed.
	 */
	public abstract void mouseButtonFunction(String function);
	
	/**
	 * Executed, when the left mouse button was released.
	 * You get the coordinates of the button, which it was released!
	 * 
	 * @param x X-value
	 * @param y Y-value
	 */
	public abstract void mouseButtonReleased(int x, int y, boolean bRight);
    
    /**
	 * If a keyboard key was released, you get the keycode for the key.
	 * 
	 * @param keycode int
	 */
	public abstract void keyButtonReleased(int keycode, char character);
	
	/**
	 * To draw some stuff over all layers and other gui elements, you can do it here.
	 */
	public void drawOverlay() {
		
	}

	/**
	 * If a keyboard key was pressed, you get the keycode for the key.
	 * 
	 * @param keycode int
	 */
	public void keyPressed(int keycode, char character) {
		
	}

    /**
     * Mouse was moved, you get the coordinates for the mouse position!
     *
     * @param x x-Value
     * @param y y-Value
     */
    public boolean mouseMoved(int x, int y) {
    	// GameScreen calls this straight from the input callback, without queueing, and ignores
    	// the result.
    	return false;
    }

    /**
     * Mouse was dragged, you get the coordinates for the mouse position!
     *
     * @param x x-Value
     * @param y y-Value
     */
    public boolean mouseDragged(int x, int y, boolean bRight) {
    	// GameScreen always passes bRight as false and ignores the result.
    	return false;
    }
    
    /**
     * Mouse was pressed, you get the coordinates for the mouse position!
     *
     * @param x x-Value
     * @param y y-Value
     */
    public boolean mousePressed(int x, int y, boolean bRight) {
    	// Touches on a pressed button never reach this; bRight is always false from GameScreen.
    	return false;
    }
    
    /**
     * If someone changed the mouse wheel, you can do something here!
     *
     * @param changed Value, which shows how the mousewheel was changed.
     */
    public void mouseWheelChanged(int changed) {
		
	}

    /**
     * Function, that is called, when the model class should be closed.
     * Save data for example!
     */
	public void close() {
		
	}
	
}
