/*
 * Draws a thousand rounded outlines in one Line batch, then a filled quarter arc on a cleared
 * black screen, and reads one pixel back to check that the arc was filled white.
 */
package com.dalredor.equal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MyShapeRendererTest {

	@Test
	void manyRoundedOutlinesInOneBatchAndArcsInAFilledOne() {
		MyShapeRenderer renderer = TestGame.panel().getRenderer();
		int pixel = TestGame.call(() -> {
			renderer.begin(ShapeRenderer.ShapeType.Line);
			for (int i = 0; i < 1000; i++) {
				renderer.roundedRectLine(28, 280, 424, 90, 3);
			}
			renderer.end();

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			renderer.begin(ShapeRenderer.ShapeType.Filled);
			renderer.setColor(1, 1, 1, 1);
			renderer.arc(240, 400, 40, 0, 90);
			renderer.end();
			// (250, 410) lies 10 right of and 10 above the centre (240, 400), at 45° and about 14
			// from it, so it falls inside the 0–90° sector of radius 40. 0xffffffff is opaque
			// white as RGBA.
			return TestGame.pixel(250, 410);
		});
		assertEquals(0xffffffff, pixel);
	}
}
