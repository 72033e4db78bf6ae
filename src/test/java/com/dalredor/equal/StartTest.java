/*
 * Starts the game through its launcher and checks the state it opens in: the menu model, the
 * window size and which buttons are visible. It also checks that resume leaves the icon buttons
 * drawing from the texture AssetLoader holds.
 */
package com.dalredor.equal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.dalredor.equal.game.EqualMenu;
import com.dalredor.equal.game.EqualPanel;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

class StartTest {

	@Test
	void launcherOpensTheMenu() {
		// The game must be launched before newPanel can post work to its render thread.
		TestGame.panel();
		EqualPanel panel = TestGame.newPanel();

		assertInstanceOf(EqualMenu.class, TestGame.call(() -> TestGame.model(panel)));
		assertEquals(EqualConstants.GAME_WIDTH + "x" + EqualConstants.GAME_HEIGHT, TestGame.call(() -> Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight()));
		boolean[] visible = TestGame.call(() -> {
			boolean[] result = new boolean[panel.getButtons().length];
			for (int i = 0; i < result.length; i++) {
				result[i] = panel.getButtons()[i].isBVisible();
			}
			return result;
		});
		// BUTTON_MENU holds, index by index, whether each button is expected to be visible on the
		// menu.
		assertArrayEquals(EqualConstants.BUTTON_MENU, visible);
	}

	@Test
	void resumeKeepsTheOneTextureOfTheIcons() {
		EqualPanel panel = TestGame.panel();
		Texture[] textures = TestGame.call(() -> {
			panel.resume();
			return new Texture[] {AssetLoader.texture, panel.getButtons()[0].getImage().getTexture()};
		});
		// assertSame requires the button's region and AssetLoader to refer to the very same
		// Texture object after resume, not just an equal one.
		assertSame(textures[0], textures[1]);
	}
}
