/*
 * Pairs a font name with the FreeType parameters used to generate it.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontParams
{
    public String font;
    public FreeTypeFontGenerator.FreeTypeFontParameter freetypeParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
}
