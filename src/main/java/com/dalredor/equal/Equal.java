/*
 * Loads shared assets before showing the first screen and frees them after the game's own
 * disposal.
 */
package com.dalredor.equal;

import com.badlogic.gdx.Game;
import com.dalredor.equal.game.EqualPanel;

public class Equal extends Game {

	@Override
	public void create() {
		AssetLoader.load();
		
		this.setScreen(new EqualPanel());
	}
	
	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}
}
