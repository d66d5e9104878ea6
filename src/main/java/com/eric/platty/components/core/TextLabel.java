/*
 * Renders a text string with a FreeType-generated bitmap font at its object's world position,
 * reusing Sprite's registration with SpriteManager and its tint. Fonts are generated once per font
 * file and size, then cached in a static map keyed by FontParams. Each label keeps only its key
 * and looks up the font on every draw. The default font is generated when the class initializes.
 * The factory methods create the component, optionally a new GameObject for it, and then set the
 * font and text.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.SpriteManager;
import com.eric.platty.util.Constants;

import java.util.HashMap;
import java.util.Map;

public class TextLabel extends Sprite
{
    public String text;
    /**
     * Matching a requested font is done by scanning for an equal size and font path, not by the
     * map's own key lookup.
     */
    private static Map<FontParams, BitmapFont> LOADED_FONTS = new HashMap<>();

    public static FontParams DEFAULT_FONT_PARAMETERS = new FontParams();
    static {
        DEFAULT_FONT_PARAMETERS.freetypeParams.size = Constants.DEFAULT_FONT_SIZE;
        DEFAULT_FONT_PARAMETERS.font = Constants.PIXEL_PLAY_FONT;
        // The default font is ready before any label is created, because Awake points every label
        // at this key.
        GenerateFont(DEFAULT_FONT_PARAMETERS);
    }
    private FontParams _fontParameter;


    /**
     * The generator is disposed as soon as the font is built, and only the BitmapFont is kept.
     */
    private static void GenerateFont(FontParams parameters) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(parameters.font));
        BitmapFont font = generator.generateFont(parameters.freetypeParams);
        generator.dispose();

        LOADED_FONTS.put(parameters, font);
    }

    /**
     * Leaves the default font in place, as set by Awake.
     */
    public static TextLabel CreateLabel(String text)
    {
        GameObject label = new GameObject();
        TextLabel textLabel = label.AddComponent(TextLabel.class);
        textLabel.text = text;
        return textLabel;
    }

    public static TextLabel CreateLabel(String text, String font, int fontSize)
    {
        GameObject label = new GameObject();
        return CreateLabel(label, text, font, fontSize);
    }

    /**
     * Builds new FontParams from the font path and size. SetFontParameter then swaps in an
     * existing cached key when one matches.
     */
    public static TextLabel CreateLabel(GameObject objectToPlaceOn, String text, String font, int fontSize)
    {
        TextLabel textLabel = objectToPlaceOn.AddComponent(TextLabel.class);
        FontParams params = new FontParams();
        params.freetypeParams.size = fontSize;
        params.font = font;
        textLabel.SetFontParameter(params);
        textLabel.text = text;
        return textLabel;
    }

    public void SetFontParameter(FontParams fontParameters)
    {
        _fontParameter = LoadFontParameter(fontParameters);
    }

    /**
     * With size 16 of font X already cached, a new request for size 16 of X returns the cached key
     * and generates nothing. A request for size 24 generates a font and keeps the argument itself
     * as the key.
     */
    private FontParams LoadFontParameter(FontParams fontParameters)
    {
        FontParams rval = fontParameters;
        for (Map.Entry<FontParams, BitmapFont> fontParam : LOADED_FONTS.entrySet())
            if (fontParam.getKey().freetypeParams.size == fontParameters.freetypeParams.size && fontParam.getKey().font.equals(fontParameters.font))
            {
                rval = fontParam.getKey();
                break;
            }

        // Reference comparison is enough here, since rval changes only when a cached key was
        // found.
        if (rval == fontParameters) //fontParameter wasn't found
            GenerateFont(fontParameters);

        return rval;
    }

    public BitmapFont GetFont()
    {
        return LOADED_FONTS.get(_fontParameter);
    }

    @Override
    public void Awake()
    {
        // Sprite.Awake is not called, so renderDepth is set in Start instead.
        _fontParameter = DEFAULT_FONT_PARAMETERS;
        tint = Color.WHITE;
        foregroundSprite = true;
    }

    @Override
    public void Start()
    {
        // Replaces any depth set earlier with the text depth before registering.
        renderDepth = Constants.TEXT_RENDER_DEPTH;
        SpriteManager.GetInstance().AddSprite(renderDepth, this);
    }

    @Override
    public void Render(SpriteBatch batch)
    {
        // Unlike Sprite there is no texture check, because text is drawn through the font.
        if (!enabled || !gameObject.IsEnabledInHeirachy())
            return;

        Vector2 position = gameObject.transform.GetPosition();
        // The colour is set on the shared cached font before each draw, because other labels may
        // use the same BitmapFont with another tint.
        LOADED_FONTS.get(_fontParameter).setColor(tint);
        LOADED_FONTS.get(_fontParameter).draw(batch, text, position.x, position.y);
    }

    public void CenterHorizontally()
    {
        // Measures the text with a GlyphLayout and sets local x to minus half its width, keeping
        // local y. Text 80 wide gets local x -40, centring it on the parent's origin.
        gameObject.transform.SetLocalPosition(-(new GlyphLayout(GetFont(), text).width / 2), gameObject.transform.GetLocalPosition().y);
    }
}
