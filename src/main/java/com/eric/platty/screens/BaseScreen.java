/*
 * Renders each frame of a screen: physics is stepped to the current time, the game and music are
 * updated, the screen is cleared, then layers are drawn back to front: background sprites,
 * background map layers, regular sprites, foreground map layers, foreground sprites, and last the
 * shape overlays. SetTiledMapRenderer splits the map's layers into foreground and background index
 * arrays that the two map passes draw. Init marks the screen initialized, and SceneUnloaded
 * disposes the map renderer and every overlay. The subclasses here override Init and render and
 * call these base versions first.
 */
package com.eric.platty.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.MusicManager;
import com.eric.platty.Physics;
import com.eric.platty.Platty;
import com.eric.platty.SpriteManager;
import com.eric.platty.components.core.ColoredShapeRenderer;
import com.eric.platty.components.core.ParallaxSprite;
import com.eric.platty.config.ParallaxConfig;
import com.eric.platty.util.CollectionUtils;
import com.eric.platty.util.Constants;
import com.eric.platty.util.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseScreen implements Screen
{
    protected boolean _initialized;
    /**
     * Dark grey default; GameScreen replaces it when a level config supplies clearColorOverride.
     */
    protected Color _clearColor = new Color(0.1615f, 0.1615f, 0.1615f, 1);
    
    /**
     * Stays null on screens without a map, and the map draw steps then do nothing; SceneUnloaded
     * disposes it and sets it back to null.
     */
    private OrthogonalTiledMapRenderer _tiledMapRenderer;
    /**
     * Both index arrays are null until SetTiledMapRenderer runs, so the draw passes check them
     * before use.
     */
    private int [] _backgroundLayers;
    private int [] _foregroundLayers;
    
    /**
     * Drawn last in every frame, above all sprites and map layers; the screen owns these renderers
     * and disposes and clears them in SceneUnloaded.
     */
    public List<ColoredShapeRenderer> shapeOverlays;
    
    public BaseScreen()
    {
        shapeOverlays = new ArrayList<ColoredShapeRenderer>();
    }
    
    public boolean IsInitialized()
    {
        return _initialized;
    }
    
    public void SetTiledMapRenderer(OrthogonalTiledMapRenderer tiledMapRenderer)
    {
        this._tiledMapRenderer = tiledMapRenderer;
        
        List<Integer> foregroundLayers = new ArrayList<Integer>();
        List<Integer> backgroundLayers = new ArrayList<Integer>();
        
        MapLayers mapLayers = tiledMapRenderer.getMap().getLayers();
                
        for(int i = 0; i < mapLayers.getCount(); i++)
        {
            MapLayer layer = mapLayers.get(i);
            // Matching lowercases only the layer name, so it is case-insensitive only if the
            // constant is itself lowercase; the order of indices follows the map's layer order.
            if(layer.getName().toLowerCase().contains(Constants.FOREGROUND_MAP_LAYER_NAME))
            {
                foregroundLayers.add(i);
            }
            else
            {
                // Every layer that does not match is drawn behind the regular sprites, before them
                // in the frame.
                backgroundLayers.add(i);
            }
        }
        
        // Converted to int arrays because the renderer's render call takes layer indices in that
        // form.
        _foregroundLayers = CollectionUtils.ToIntArray(foregroundLayers);
        _backgroundLayers = CollectionUtils.ToIntArray(backgroundLayers);
    }
    
    public void Init()
    {
        _initialized = true;
    }
    
    public void SceneUnloaded()
    {
        // The null check lets SceneUnloaded run on screens that never had a map, or run a second
        // time after the renderer was already released.
        if(_tiledMapRenderer != null)
        {
            _tiledMapRenderer.dispose();
            _tiledMapRenderer = null;
        }
        
        for(ColoredShapeRenderer renderer : shapeOverlays)
        {
            renderer.dispose();
        }
        shapeOverlays.clear();
    }

    @Override
    public void resize(int width, int height)
    {
        // A fresh camera is created on every resize before the controller is given the new size.
        Platty.GetInstance().CreateCamera();
        Platty.GetInstance().GetCameraController().Resize(width, height);
    }

    @Override
    public void render(float delta)
    {        
        // Physics and the game update run before any drawing, so what is drawn in this frame
        // reflects this frame's state.
        Physics.StepToCurrentTime();
        
        Platty.GetInstance().Update();
        MusicManager.GetInstance().Update();
        
        GlClear();
        
        DrawBackgroundSprites();
        
        DrawBackgroundTileMapLayers();
        
        DrawSprites();
                
        DrawForegroundTileMapLayers();
        
        DrawForegroundSprites();
        
        DrawShapeOverlays();
        
        // Runs after every draw pass of the frame, including the overlays.
        Platty.GetInstance().PostRender();
    }
    
    public void GlClear()
    {
        Gdx.gl.glClearColor(_clearColor.r, _clearColor.g, _clearColor.b, _clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
    
    private void DrawBackgroundTileMapLayers()
    {
        if(_backgroundLayers != null)
            DrawTileMapLayers(_backgroundLayers);
    }
    
    private void DrawForegroundTileMapLayers()
    {
        if(_foregroundLayers != null)
            DrawTileMapLayers(_foregroundLayers);
    }
    
    private void DrawTileMapLayers(int [] layers)
    {
        if(_tiledMapRenderer != null)
        {
            // The view is set again on each pass because the camera's position is read fresh for
            // both the background and foreground map passes.
            _tiledMapRenderer.setView(Platty.GetInstance().GetCameraController().camera);
            _tiledMapRenderer.render(layers);
        }
    }
    
    private void DrawBackgroundSprites()
    {
        // The camera matrices are updated here, in the first draw step of the frame; when there is
        // no camera controller, the background sprites are skipped.
        if(Platty.GetInstance().GetCameraController() != null)
        {
            Platty.GetInstance().GetCameraController().camera.update();
            SpriteManager.GetInstance().RenderBackgroundSprites();
        }
    }
    
    private void DrawForegroundSprites()
    {
        SpriteManager.GetInstance().RenderForegroundSprites();
    }
    
    private void DrawSprites()
    {
        SpriteManager.GetInstance().Render();
    }
    
    private void DrawShapeOverlays()
    {
        for(ColoredShapeRenderer renderer : shapeOverlays)
        {
            GameUtils.DrawScreenRectangle(renderer, renderer.shapeColor);
        }
    }

    @Override
    public void show()
    {
    }

    @Override
    public void hide()
    { 
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
    }
    
    /**
     * Builds a background game object from one parallax config, with the texture path taken under
     * the sprite folder, and parents it to the camera controller's object so it moves with the
     * camera; the camera must already exist, which is why GameScreen creates it before its
     * backgrounds.
     */
    protected ParallaxSprite CreateParallaxBackground(ParallaxConfig info)
    {
        GameObject background = new GameObject("BG");
        ParallaxSprite sprite = background.AddComponent(ParallaxSprite.class);
        sprite.SetTexturePath(Constants.SPRITE_FOLDER + info.spriteFilePath);
        sprite.backgroundSprite = true;
        sprite.parallaxGridSize = info.parallaxGridSize;
        sprite.verticalParallaxRate = info.verticalScrollRate;
        sprite.horizontalParallaxRate = info.horizontalScrollRate;
        sprite.offset = new Vector2(info.offsetX, info.offsetY);
        background.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
        
        return sprite;
    }
}
