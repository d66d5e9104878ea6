/*
 * A libGDX ShapeRenderer that also carries a colour for its shapes.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ColoredShapeRenderer extends ShapeRenderer
{
    public Color shapeColor;
}
