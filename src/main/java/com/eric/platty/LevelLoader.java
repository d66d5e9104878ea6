/*
 * Builds a playable level from two files that share one base name: a JSON config parsed into a
 * LevelConfig, then a Tiled .tmx map whose named object layers each become game objects with
 * colliders and components. LoadLevel must parse the config first, because the map pass writes the
 * player spawn, the level size and the cutscene fields into that same shared _config. Each layer
 * loader looks its layer up by name and skips it when it is absent. Otherwise it turns every
 * rectangle in the layer (ellipses for anomalies) into a new GameObject. The map renderer is
 * handed to the game screen before any objects are made.
 */
package com.eric.platty;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Rigidbody;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.game.BreakableWall;
import com.eric.platty.components.game.CameraLockArea;
import com.eric.platty.components.game.DeathCollider;
import com.eric.platty.components.game.DelayedPlayAnimation;
import com.eric.platty.components.game.GravitationalAnomaly;
import com.eric.platty.components.game.LevelExit;
import com.eric.platty.components.game.SwitchBackgroundTrigger;
import com.eric.platty.components.game.VerticalVelocityInverter;
import com.eric.platty.components.game.projectiles.ProjectileEmitter;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.config.ParallaxConfig;
import com.eric.platty.config.ProjectileConfig;
import com.eric.platty.util.CollisionUtil.Layers;
import com.eric.platty.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class LevelLoader {
	private static LevelLoader _instance;
	
	/**
	 * Holds the config from the most recent LoadLevel call; the map loaders fill in its remaining
	 * fields, so it only describes the level currently being loaded.
	 */
	private LevelConfig _config;
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static LevelLoader GetInstance() {
		if(_instance == null) {
			_instance = new LevelLoader();
		}
		
		return _instance;
	}
	
	/**
	 * The same base name picks both files, e.g. "level1" reads LEVEL_CONFIG_FOLDER + "level1" +
	 * CONFIG_EXTENSION and then LEVEL_FOLDER + "level1.tmx"; the returned object is the one the
	 * map pass completed.
	 */
	public LevelConfig LoadLevel(String filePath) {
		_config = LoadLevelConfigFile(filePath);
		
		// Must run after _config is assigned, since LoadSpawns and LoadMapProperties write into
		// it; in the other order they would fill the previous level's config, or hit null on the
		// first load.
		LoadTileMapFile(filePath);
		
		return _config;
	}
	
	private void LoadTileMapFile(String levelFileName) {		
		TiledMap map = new TmxMapLoader().load(Constants.LEVEL_FOLDER + levelFileName + ".tmx");
		
		// Each loader below reads its own layer and creates its own objects; only LoadSpawns and
		// LoadMapProperties feed results back into _config.
		LoadTileMap(map);
		// The same rectangle-to-collider pass runs over two layers, and only the collision layer
		// given to each new collider differs.
		LoadMapColliders(map, Layers.MAP, "MapColliders");
		LoadMapColliders(map, Layers.MAP_IGNORE_PROJECTILES, "MapIgnoreProjectileColliders");
		LoadSpawns(map);
		LoadExits(map);
		LoadDeathColliders(map);
		LoadGravitationalAnomalies(map);
		LoadVelocityInverters(map);
		LoadBreakableWalls(map);
		LoadEnemies(map);
		LoadCameraLockAreas(map);
		LoadProjectileEmitters(map);
		LoadSwitchBackgroundTriggers(map);
		LoadMovingDeathWalls(map);
		LoadParticles(map);
		// Runs last and reads map-wide properties rather than objects, so a map with no object
		// layers still gets its size set.
		LoadMapProperties(map);
	}

	private void LoadTileMap(TiledMap map) {
		OrthogonalTiledMapRenderer renderer =  new OrthogonalTiledMapRenderer(map);
		
		Platty.GetInstance().GetGameScreen().SetTiledMapRenderer(renderer);
	}
	
	/**
	 * Makes solid, non-trigger colliders; only rectangle objects are read, so other shapes drawn
	 * in the layer add no collision.
	 */
	private void LoadMapColliders(TiledMap map, Layers layer, String mapLayer) {
		MapLayer collisionObjectLayer = map.getLayers().get(mapLayer);
		
		//check if collision map exists
		if(collisionObjectLayer != null) {
			MapObjects objects = collisionObjectLayer.getObjects();
			for(RectangleMapObject rectangleObject : objects.getByType(RectangleMapObject.class)) {
				Rectangle r = rectangleObject.getRectangle();
				GameObject mapCollider = new GameObject("MapCollider");
				Collider collider = mapCollider.AddComponent(Collider.class);
				collider.hitBox = r;
				collider.layer = layer;
			}
		}
	}

	/**
	 * Only the first rectangle counts; a Spawn layer with no rectangle makes get(0) throw, and a
	 * map without the layer leaves playerSpawn at whatever LevelConfig holds by default.
	 */
	private void LoadSpawns(TiledMap map) {
		MapLayer spawnLayer = map.getLayers().get("Spawn");
		
		if(spawnLayer != null) {
			MapObjects spawnObjects = spawnLayer.getObjects();
			
			//the player spawn location
			RectangleMapObject spawnRect = spawnObjects.getByType(RectangleMapObject.class).get(0);
			// The player spawns at the centre of the rectangle, e.g. x=32, y=64, w=16, h=32 gives
			// (40, 80).
			_config.playerSpawn = spawnRect.getRectangle().getCenter(new Vector2());
		}
	}
	
	/**
	 * Each exit rectangle becomes a trigger on MAP_TRIGGERS, so it reports overlaps instead of
	 * blocking movement, and carries a LevelExit component.
	 */
	private void LoadExits(TiledMap map) {
		MapLayer exitLayer = map.getLayers().get("Exits");
		
		if(exitLayer != null) {
			MapObjects exitObjects = exitLayer.getObjects();
			
			for(RectangleMapObject mapObject : exitObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				GameObject mapCollider = new GameObject("ExitCollider");
				Collider collider = mapCollider.AddComponent(Collider.class);
				collider.hitBox = rectangle;
				collider.layer = Layers.MAP_TRIGGERS;
				collider.isTrigger = true;
				mapCollider.AddComponent(LevelExit.class);
			}
		}
	}
	
	/**
	 * Set up the same way as exits, except that a DeathCollider component is attached in place of
	 * LevelExit.
	 */
	private void LoadDeathColliders(TiledMap map) {
		MapLayer deathColliderLayer = map.getLayers().get("DeathColliders");
		
		if(deathColliderLayer != null) {
			MapObjects deathObjects = deathColliderLayer.getObjects();
			
			for(RectangleMapObject mapObject : deathObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				GameObject mapCollider = new GameObject("DeathCollider");
				Collider collider = mapCollider.AddComponent(Collider.class);
				collider.hitBox = rectangle;
				collider.layer = Layers.MAP_TRIGGERS;
				collider.isTrigger = true;
				mapCollider.AddComponent(DeathCollider.class);
			}
		}
	}
	
	/**
	 * Anomalies come from ellipse objects, not rectangles; a rectangle in this layer is skipped.
	 */
	private void LoadGravitationalAnomalies(TiledMap map) {
		MapLayer gravitationalAnomalyLayer = map.getLayers().get("GravAnoms");
		
		if(gravitationalAnomalyLayer != null) {
			MapObjects gravObjects = gravitationalAnomalyLayer.getObjects();
			
			for(EllipseMapObject mapObject : gravObjects.getByType(EllipseMapObject.class)) {	
				
				GameObject go = new GameObject("GravitationalAnomaly");
				Ellipse ellipse = mapObject.getEllipse();
				
				// Places the object at the ellipse centre, e.g. x=0, y=0, w=64, h=32 gives (32,
				// 16).
				go.transform.SetPosition(new Vector2(ellipse.x + ellipse.width / 2f, ellipse.y + ellipse.height / 2f));
				
				GravitationalAnomaly anom = go.AddComponent(GravitationalAnomaly.class);
				// The radius comes from the width alone, so the 64x32 ellipse above gets radius 32
				// and its height plays no part.
				anom.radius = ellipse.width / 2f;
				// Tiled properties arrive as strings and are parsed here; when a key is missing,
				// the component keeps its own default force or hit count.
				if(mapObject.getProperties().containsKey("force")) {
					anom.impulseForce = Float.parseFloat(mapObject.getProperties().get("force", String.class));
				}
				if(mapObject.getProperties().containsKey("hits")) {
					anom.hits = Integer.parseInt(mapObject.getProperties().get("hits", String.class));
				}
			}
		}
	}
	
	private void LoadVelocityInverters(TiledMap map) {
		MapLayer velocityInverterLayer = map.getLayers().get("VelocityInverters");
		
		if(velocityInverterLayer != null) {
			MapObjects viObjects = velocityInverterLayer.getObjects();
			
			for(RectangleMapObject mapObject : viObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				GameObject vviObject = new GameObject("VVI");
				Collider collider = vviObject.AddComponent(Collider.class);
				collider.hitBox = rectangle;
				collider.isTrigger = true;
				collider.layer = Layers.MAP_TRIGGERS;
				VerticalVelocityInverter inverter = vviObject.AddComponent(VerticalVelocityInverter.class);
				// Only the presence of a "flip" key matters; its value is never read.
				inverter.flipSpriteVertically = mapObject.getProperties().containsKey("flip");
			}
		}
	}
	
	/**
	 * Unlike the other rectangle layers, walls are solid (not triggers) on BREAKABLE_WALLS, so
	 * they block movement until broken.
	 */
	private void LoadBreakableWalls(TiledMap map) {
		MapLayer breakableWallsLayer = map.getLayers().get("BreakableWalls");
		
		if(breakableWallsLayer != null) {
			MapObjects bwObjects = breakableWallsLayer.getObjects();
			
			for(RectangleMapObject mapObject : bwObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				GameObject breakableWall = new GameObject("BreakableWalls");
				Collider collider = breakableWall.AddComponent(Collider.class);
				collider.hitBox = rectangle;
				collider.layer = Layers.BREAKABLE_WALLS;
				BreakableWall wall = breakableWall.AddComponent(BreakableWall.class);
				
				int hits = Constants.BREAKABLE_WALL_DEFAULT_HITS_TO_BREAK;
				
				if(mapObject.getProperties().containsKey("hits")) {
					hits = Integer.parseInt(mapObject.getProperties().get("hits", String.class));
				}
				
				String sprite = Constants.BREAKABLE_WALL_DEFAULT_SPRITE;
				
				if(mapObject.getProperties().containsKey("sprite")) {
					sprite = mapObject.getProperties().get("sprite", String.class);
				}
				
				// An animation config file overrides a plain sprite when both are set.
				if(mapObject.getProperties().containsKey("animationConfigFile")) {
					sprite = mapObject.getProperties().get("animationConfigFile", String.class);
				}
				
				// The boolean tells Init whether the string is an animation config file or a
				// sprite, matching the override above.
				wall.Init(sprite, mapObject.getProperties().containsKey("animationConfigFile"), hits, mapObject.getProperties().containsKey("flip"));
			}
		}
	}
	
	/**
	 * Builds no GameObject itself; each rectangle and its "enemy" name go to EnemyLoader.
	 */
	private void LoadEnemies(TiledMap map) {
		MapLayer enemySpawnLayer = map.getLayers().get("EnemySpawns");
		
		if(enemySpawnLayer != null) {
			MapObjects spawnObjects = enemySpawnLayer.getObjects();
			
			for(RectangleMapObject mapObject : spawnObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				String enemyName = mapObject.getProperties().get("enemy", String.class);
				
				EnemyLoader.LoadEnemy(enemyName, rectangle);
			}
		}
	}
	
	/**
	 * A trigger rectangle carrying a CameraLockArea component.
	 */
	private void LoadCameraLockAreas(TiledMap map) {
		MapLayer layer = map.getLayers().get("CameraLockAreas");
		
		if(layer != null) {
			MapObjects mapObjects = layer.getObjects();
			
			for(RectangleMapObject mapObject : mapObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				GameObject lockAreaObject = new GameObject("LockArea");
				Collider collider = lockAreaObject.AddComponent(Collider.class);
				collider.hitBox = rectangle;
				collider.layer = Layers.MAP_TRIGGERS;
				collider.isTrigger = true;
				lockAreaObject.AddComponent(CameraLockArea.class);
			}
		}
	}
	
	/**
	 * Every emitter needs the "projectile", "starttime", "fireinterval" and "direction"
	 * properties; parseFloat or equals on a missing value throws.
	 */
	private void LoadProjectileEmitters(TiledMap map) {
		MapLayer layer = map.getLayers().get("ProjectileEmitters");
		
		if(layer != null) {
			MapObjects mapObjects = layer.getObjects();
			
			for(RectangleMapObject mapObject : mapObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				
				GameObject go = new GameObject("ProjectileEmitter");
				ProjectileEmitter emitter = go.AddComponent(ProjectileEmitter.class);
				String projConfigFile = mapObject.getProperties().get("projectile", String.class);
				float startTime = Float.parseFloat(mapObject.getProperties().get("starttime", String.class));
				float fireInterval = Float.parseFloat(mapObject.getProperties().get("fireinterval", String.class));
				
				// The projectile config is looked up as the property value plus CONFIG_EXTENSION.
				emitter.Init(startTime, fireInterval, ProjectileConfig.GetProjectile(projConfigFile + Constants.CONFIG_EXTENSION));
				
				String dir = mapObject.getProperties().get("direction", String.class);
				
				// A direction string that matches none of the four constants leaves
				// emitter.direction unchanged.
				if(dir.equals(Constants.UP_STR)) {
					emitter.direction = Constants.UP;
				}
				else if(dir.equals(Constants.DOWN_STR)) {
					emitter.direction = Constants.DOWN;
				}
				else if(dir.equals(Constants.LEFT_STR)) {
					emitter.direction = Constants.LEFT;
				}
				else if(dir.equals(Constants.RIGHT_STR)) {
					emitter.direction = Constants.RIGHT;
				}
				
				// The emitter sits at the rectangle centre; the rectangle's size is not used.
				go.transform.SetPosition(rectangle.x + rectangle.width / 2f, rectangle.y + rectangle.height / 2f);
			}
		}
	}
	
	private void LoadSwitchBackgroundTriggers(TiledMap map) {
		MapLayer layer = map.getLayers().get("SwitchBackgroundTriggers");
		
		if(layer != null) {
			MapObjects mapObjects = layer.getObjects();
			
			for(RectangleMapObject mapObject : mapObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				
				GameObject trigger = new GameObject("SwitchBackgroundTrigger");
				Collider collider = trigger.AddComponent(Collider.class);
				collider.hitBox = rectangle;
				collider.isTrigger = true;
				collider.layer = Layers.MAP_TRIGGERS;
				SwitchBackgroundTrigger sbt = trigger.AddComponent(SwitchBackgroundTrigger.class);
				// The "level" property names the parallax background config the trigger switches
				// to.
				sbt.parallaxConfigToLoad = mapObject.getProperties().get("level", String.class);
			}
		}
	}
	
	/**
	 * Death walls combine a trigger DeathCollider with a sprite and a gravity-free rigidbody, so
	 * they sweep horizontally at the "velX" speed while killing on contact.
	 */
	private void LoadMovingDeathWalls(TiledMap map) {
		MapLayer layer = map.getLayers().get("MovingDeathWalls");
		
		if(layer != null) {
			MapObjects mapObjects = layer.getObjects();
			
			for(RectangleMapObject mapObject : mapObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				
				GameObject trigger = new GameObject("DeathWall");
				Collider collider = trigger.AddComponent(Collider.class);
				collider.hitBox = rectangle;
				collider.isTrigger = true;
				// Marks the collider dynamic, since this wall moves after load, unlike the static
				// map triggers above.
				collider.dynamic = true;
				collider.layer = Layers.MAP_TRIGGERS;
				trigger.AddComponent(DeathCollider.class);
				Sprite sprite = trigger.AddComponent(Sprite.class);
				sprite.SetTexturePath(Constants.SPRITE_FOLDER + mapObject.getProperties().get("sprite", String.class));
				Rigidbody body = trigger.AddComponent(Rigidbody.class);
				body.velocity = new Vector2(Float.parseFloat(mapObject.getProperties().get("velX", String.class)), 0);
				trigger.rigidbody.useGravity = false;
				// Writes the rectangle centre straight into the rigidbody's position vector
				// instead of going through transform.SetPosition.
				rectangle.getCenter(trigger.rigidbody.position);
			}
		}
	}
	
	/**
	 * Each rectangle becomes a decorative animation sized to the rectangle, drawn at render depth
	 * 100, with no collider.
	 */
	private void LoadParticles(TiledMap map) {
		MapLayer layer = map.getLayers().get("Particles");
		
		if(layer != null) {
			MapObjects mapObjects = layer.getObjects();
			
			for(RectangleMapObject mapObject : mapObjects.getByType(RectangleMapObject.class)) {
				Rectangle rectangle = mapObject.getRectangle();
				
				GameObject go = new GameObject("Particle");
				AnimatedSprite sprite = go.AddComponent(AnimatedSprite.class);
				sprite.LoadAnimationsAndTexture(mapObject.getProperties().get("animConfigFile", String.class));
				sprite.width = rectangle.width;
				sprite.height = rectangle.height;
				sprite.renderDepth = 100;
				
				float delay = 0f;
				
				// With no "delay" key the delay stays 0, so the idle animation is handed to
				// DelayedPlayAnimation with no wait.
				if(mapObject.getProperties().containsKey("delay")) {
					delay = Float.parseFloat(mapObject.getProperties().get("delay", String.class));
				}
				
		    	DelayedPlayAnimation dpa = go.AddComponent(DelayedPlayAnimation.class);
		    	dpa.Init(delay, Constants.IDLE_ANIM_NAME, sprite);
				go.transform.SetPosition(rectangle.getCenter(new Vector2()));
			}
		}
	}
	
	/**
	 * Map width and height are in tiles and get multiplied by tile size, e.g. 100x20 tiles of
	 * 16x16 px give levelSize (1600, 320) and levelCenter (800, 160).
	 */
	private void LoadMapProperties(TiledMap map) {
		MapProperties properties = map.getProperties();
		
		int mapWidth = properties.get("width", Integer.class);
		int mapHeight = properties.get("height", Integer.class);
		int tilePixelWidth = properties.get("tilewidth", Integer.class);
		int tilePixelHeight = properties.get("tileheight", Integer.class);
		
		int mapPixelWidth = mapWidth * tilePixelWidth;
		int mapPixelHeight = mapHeight * tilePixelHeight;
		
		_config.levelSize = new Vector2(mapPixelWidth, mapPixelHeight);
		_config.levelCenter = new Vector2(mapPixelWidth / 2f, mapPixelHeight / 2f);
		
		// Missing optional keys become empty strings rather than null; cutsceneOnly is set by the
		// key's presence alone.
		_config.cutsceneName = properties.containsKey("cutscene") ? (String) properties.get("cutscene") : "";
		_config.cutsceneOnly = properties.containsKey("cutsceneOnly");
		_config.forceLoadNextLevelName = properties.containsKey("levelToLoad") ? (String) properties.get("levelToLoad") : "";
	}
	
	/**
	 * Static, so a level's config can be read without loading its map; the result has no spawn,
	 * size or cutscene data until LoadLevel's map pass runs.
	 */
	public static LevelConfig LoadLevelConfigFile(String filePath) {
		LevelConfig levelConfig = new LevelConfig();
		
		JsonValue config = new JsonReader().parse(Gdx.files.internal(Constants.LEVEL_CONFIG_FOLDER + filePath + Constants.CONFIG_EXTENSION).readString());
		
		JsonValue bgs = config.get("parallaxBackgrounds");
		
		List<ParallaxConfig> pbgs = new ArrayList<ParallaxConfig>();
		
		// Walks the array's linked children; an empty "parallaxBackgrounds" array gives an empty
		// list, but the key itself must be present, and every entry must have all six fields.
		for(JsonValue entry = bgs.child; entry != null; entry = entry.next) {
			ParallaxConfig info = new ParallaxConfig();
			info.spriteFilePath = entry.get("spriteFilePath").asString();
			info.verticalScrollRate = entry.get("verticalScrollRate").asFloat();
			info.horizontalScrollRate = entry.get("horizontalScrollRate").asFloat();
			info.parallaxGridSize = entry.get("parallaxGridSize").asInt();
			info.offsetX = entry.get("offsetX").asFloat();
			info.offsetY = entry.get("offsetY").asFloat();
			
			pbgs.add(info);
		}
		
		levelConfig.parallaxBackgrounds = pbgs;
		levelConfig.name = config.getString("name");
		levelConfig.musicFilePath = config.getString("music");
		
		// The override is set only when all three channels are present; otherwise it stays unset,
		// and alpha is always 1.
		if(config.has("clearColorR") && config.has("clearColorG") && config.has("clearColorB")) {
			levelConfig.clearColorOverride = new Color(config.getFloat("clearColorR"), config.getFloat("clearColorG"), config.getFloat("clearColorB"), 1.0f);
		}
		
		return levelConfig;
	}
}
