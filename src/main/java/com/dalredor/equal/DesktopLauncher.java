/*
 * Starts the game as a desktop window titled and sized from EqualConstants, running a new Equal
 * instance.
 */
package com.dalredor.equal;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(EqualConstants.PROGRAM_NAME);
		config.setWindowedMode(EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
		// The configuration must be complete before this call, which creates the window.
		new Lwjgl3Application(new Equal(), config);
	}
}
