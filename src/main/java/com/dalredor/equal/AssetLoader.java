/*
 * Loads the shared icon texture, cuts it into vertically flipped regions for buttons and symbols,
 * and loads three sound effects, all into static fields that other classes read. load must run
 * before any of these is used, and dispose releases the texture and sounds when the app ends.
 */
package com.dalredor.equal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {

	public static Texture texture;

	public static TextureRegion settings, restart, statistics, quit, sound_on, sound_off, equal, notequal, average,
			check, empty;

	public static Sound click, lose, win;

	public static void load() {
		// the buttons hold regions of the texture, so a second load keeps it
		if (texture == null) {
			texture = new Texture(Gdx.files.internal("icons.png"));
		}
		// Linear filtering smooths the icons when they are drawn at a size other than their pixel
		// size.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Arguments are x, y, width and height in texture pixels; the top strip holds the menu
		// icons.
		settings = new TextureRegion(texture, 0, 0, 37, 36);
		settings.flip(false, true);
		restart = new TextureRegion(texture, 37, 0, 37, 36);
		restart.flip(false, true);
		statistics = new TextureRegion(texture, 74, 0, 42, 38);
		statistics.flip(false, true);
		quit = new TextureRegion(texture, 116, 0, 34, 34);
		quit.flip(false, true);
		sound_on = new TextureRegion(texture, 150, 16, 40, 33);
		sound_on.flip(false, true);
		sound_off = new TextureRegion(texture, 190, 16, 40, 33);
		sound_off.flip(false, true);
		
		equal = new TextureRegion(texture, 0, 36, 35, 35);
		equal.flip(false, true);
		notequal = new TextureRegion(texture, 35, 36, 35, 35);
		notequal.flip(false, true);
		average = new TextureRegion(texture, 70, 38, 38, 38);
		average.flip(false, true);
		check = new TextureRegion(texture, 0, 71, 41, 34);
		check.flip(false, true);
		
		empty = new TextureRegion(texture, 0, 0, 1, 1);
		empty.flip(false, true);

		click = Gdx.audio.newSound(Gdx.files.internal("sounds/button.ogg"));
		lose = Gdx.audio.newSound(Gdx.files.internal("sounds/lose.mp3"));
		win = Gdx.audio.newSound(Gdx.files.internal("sounds/win.ogg"));
	}

	/**
	 * Expects an earlier load, since the fields are null until then.
	 */
	public static void dispose() {
		texture.dispose();
		click.dispose();
		lose.dispose();
		win.dispose();
	}
}
