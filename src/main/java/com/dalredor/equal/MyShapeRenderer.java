/*
 * Extends the shape renderer with rounded rectangles and an arc that, in Line mode, draws only its
 * curve. This lets roundedRectLine join four straight edges with four quarter arcs without drawing
 * lines to the arc centers. roundedRect instead fills the shape from rectangles and the parent's
 * filled arcs.
 */
package com.dalredor.equal;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

public class MyShapeRenderer extends ShapeRenderer {

	@Override
    public void arc (float x, float y, float radius, float start, float degrees) {
		if (getCurrentType() != ShapeType.Line) {
			super.arc(x, y, radius, start, degrees);
			return;
		}
		// The segment count grows with the cube root of the radius and the swept fraction. For
		// example, radius 27 over 90 degrees gives 6*3*0.25 = 4.5, which truncates to 4. A zero
		// radius or sweep gives 0 and throws.
		int segments = (int) (6 * (float) Math.cbrt(radius) * (degrees / 360.0f));
        if (segments <= 0) throw new IllegalArgumentException("segments must be > 0.");
        // Each segment adds two vertices, so the buffer is flushed first if it cannot hold them
        // all.
        if (getRenderer().getMaxVertices() - getRenderer().getNumVertices() < segments * 2) flush();

        float theta = 2 * MathUtils.PI * (degrees / 360.0f) / segments;
        float cos = MathUtils.cos(theta);
        float sin = MathUtils.sin(theta);
        float cx = radius * MathUtils.cos(start * MathUtils.degreesToRadians);
        float cy = radius * MathUtils.sin(start * MathUtils.degreesToRadians);

        // outline only: emits line segment vertices, no center point
        for (int i = 0; i < segments; i++) {
    		getRenderer().color(getColor());
    		getRenderer().vertex(x + cx, y + cy, 0);
            float temp = cx;
            cx = cos * cx - sin * cy;
            cy = sin * temp + cos * cy;
    		getRenderer().color(getColor());
    		getRenderer().vertex(x + cx, y + cy, 0);
        }
    }
	
	/**
	 * Each straight edge stops one radius short of the corners, and the quarter arcs bridge those
	 * gaps.
	 */
	public void roundedRectLine(float x, float y, float width, float height, float radius) {
		super.line(x + radius, y, x + width - radius, y);
		super.line(x + radius, y + height, x + width - radius, y + height);
		super.line(x, y + radius, x, y + height - radius);
		super.line(x + width, y + radius, x + width, y + height - radius);

        arc(x + radius, y + radius, radius, 180, 90);
        arc(x + width - radius, y + radius, radius, 270, 90);
        arc(x + width - radius, y + height - radius, radius, 0, 90);
        arc(x + radius, y + height - radius, radius, 90, 90);		
    }
    	
	/**
	 * A center block and four edge strips leave square corner gaps, which the filled quarter arcs
	 * cover.
	 */
	public void roundedRect(float x, float y, float width, float height, float radius) {
    	super.rect(x + radius, y + radius, width - 2 * radius, height - 2 * radius);
    	super.rect(x + radius, y, width - 2 * radius, radius);
    	super.rect(x + width - radius, y + radius, radius, height - 2 * radius);
    	super.rect(x + radius, y + height - radius, width - 2 * radius, radius);
    	super.rect(x, y + radius, radius, height - 2 * radius);
    	super.arc(x + radius, y + radius, radius, 180, 90);
    	super.arc(x + width - radius, y + radius, radius, 270, 90);
    	super.arc(x + width - radius, y + height - radius, radius, 0, 90);
    	super.arc(x + radius, y + height - radius, radius, 90, 90);
            
    }
}
