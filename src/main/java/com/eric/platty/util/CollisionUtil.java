package com.eric.platty.util;

import com.eric.platty.GameObject;
import com.eric.platty.components.core.Transform;
import com.eric.platty.components.game.charactercontrollers.CharacterController;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.components.game.characters.GameCharacter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for managing different layers.
 * It also stores what layers can collide with what layers, in the collisionMap map.
 */
public class CollisionUtil {
    /**
     * Every value needs an entry in collisionMap, because CanCollide looks up the first layer's
     * list without a null check.
     */
    public enum Layers {
        DEFAULT,
        HORIZONTAL_SENSORS,
        VERTICAL_SENSORS,
        PROJECTILE,
        MAP,
        MAP_TRIGGERS,
        FOOT_SENSOR,
        BREAKABLE_WALLS,
        MAP_IGNORE_PROJECTILES,
        ENEMY
    }

    // Map of which layers can collide with one another.
    public static Map<Layers, List<Layers>> collisionMap;

    static {
        // Each entry lists the layers the key layer may collide with, and the reverse pair is not
        // implied. For example PROJECTILE lists HORIZONTAL_SENSORS, but HORIZONTAL_SENSORS does
        // not list PROJECTILE.
        collisionMap = new HashMap<>();
        collisionMap.put(Layers.DEFAULT, new ArrayList<Layers>());
        collisionMap.get(Layers.DEFAULT).add(Layers.DEFAULT);
        collisionMap.get(Layers.DEFAULT).add(Layers.PROJECTILE);

        collisionMap.put(Layers.HORIZONTAL_SENSORS, new ArrayList<Layers>());
        collisionMap.get(Layers.HORIZONTAL_SENSORS).add(Layers.DEFAULT);
        collisionMap.get(Layers.HORIZONTAL_SENSORS).add(Layers.MAP);
        collisionMap.get(Layers.HORIZONTAL_SENSORS).add(Layers.BREAKABLE_WALLS);
        collisionMap.get(Layers.HORIZONTAL_SENSORS).add(Layers.MAP_IGNORE_PROJECTILES);

        collisionMap.put(Layers.VERTICAL_SENSORS, new ArrayList<Layers>());
        collisionMap.get(Layers.VERTICAL_SENSORS).add(Layers.DEFAULT);
        collisionMap.get(Layers.VERTICAL_SENSORS).add(Layers.MAP);
        collisionMap.get(Layers.VERTICAL_SENSORS).add(Layers.BREAKABLE_WALLS);
        collisionMap.get(Layers.VERTICAL_SENSORS).add(Layers.MAP_IGNORE_PROJECTILES);


        collisionMap.put(Layers.PROJECTILE, new ArrayList<Layers>());
        collisionMap.get(Layers.PROJECTILE).add(Layers.DEFAULT);
        collisionMap.get(Layers.PROJECTILE).add(Layers.HORIZONTAL_SENSORS);
        collisionMap.get(Layers.PROJECTILE).add(Layers.VERTICAL_SENSORS);
        collisionMap.get(Layers.PROJECTILE).add(Layers.MAP);
        collisionMap.get(Layers.PROJECTILE).add(Layers.BREAKABLE_WALLS);
        collisionMap.get(Layers.PROJECTILE).add(Layers.ENEMY);

        // MAP and MAP_IGNORE_PROJECTILES get empty lists, so CanCollide returns false for them as
        // the first layer instead of throwing.
        collisionMap.put(Layers.MAP, new ArrayList<Layers>());

        collisionMap.put(Layers.MAP_IGNORE_PROJECTILES, new ArrayList<Layers>());

        collisionMap.put(Layers.MAP_TRIGGERS, new ArrayList<Layers>());
        collisionMap.get(Layers.MAP_TRIGGERS).add(Layers.HORIZONTAL_SENSORS);
        collisionMap.get(Layers.MAP_TRIGGERS).add(Layers.VERTICAL_SENSORS);

        collisionMap.put(Layers.FOOT_SENSOR, new ArrayList<Layers>());
        collisionMap.get(Layers.FOOT_SENSOR).add(Layers.MAP);

        collisionMap.put(Layers.BREAKABLE_WALLS, new ArrayList<Layers>());
        collisionMap.get(Layers.BREAKABLE_WALLS).add(Layers.HORIZONTAL_SENSORS);

        collisionMap.put(Layers.ENEMY, new ArrayList<Layers>());
        collisionMap.get(Layers.ENEMY).add(Layers.PROJECTILE);
        collisionMap.get(Layers.ENEMY).add(Layers.MAP);
    }

    /**
     * Order matters: only layer's own list is searched. A null layer or a layer with no entry
     * throws NullPointerException, while a null otherLayer just gives false.
     */
    public static boolean CanCollide(Layers layer, Layers otherLayer) {
        return collisionMap.get(layer).contains(otherLayer);
    }

    /**
     * Helper function to retrieve a CharacterController from a passed-in GameObject.
     * This function also account for subObjects, that is GameObjects whose parent is another GameObject.
     * If go has a parent, the parent's CharacterController is returned.
     * @param go GameObject to search for a CharacterController
     * @return CharacterController on go or its parent.
     */
    public static CharacterController GetController(GameObject go) {
        // Only the direct parent is checked. When a parent exists, the object's own component is
        // never consulted, and a grandparent is never reached.
        Transform parent = go.transform.GetParent();
        return parent == null ?
                go.GetComponent(CharacterController.class) :
                parent.gameObject.GetComponent(CharacterController.class);
    }

    /**
     * Helper function to retrieve a RunningCharacterController from a passed-in GameObject.
     * This function also account for subObjects, that is GameObjects whose parent is another GameObject.
     * If go has a parent, the parent's RunningCharacterController is returned.
     * @param go GameObject to search for a RunningCharacterController
     * @return RunningCharacterController on go or its parent.
     */
    public static RunningCharacterController GetRunningController(GameObject go) {
        // Uses the same one-level parent lookup as GetController.
        Transform parent = go.transform.GetParent();
        return parent == null ?
                go.GetComponent(RunningCharacterController.class) :
                parent.gameObject.GetComponent(RunningCharacterController.class);
    }

    /**
     * Helper function to retrieve a GameCharacter from a passed-in GameObject.
     * This function also account for subObjects, that is GameObjects whose parent is another GameObject.
     * If go has a parent, the parent's GameCharacter is returned.
     * @param go GameObject to search for a GameCharacter.
     * @return GameCharacter on go or its parent.
     */
    public static GameCharacter GetCharacter(GameObject go) {
        // Uses the same one-level parent lookup as GetController.
        Transform parent = go.transform.GetParent();
        return parent == null ?
                go.GetComponent(GameCharacter.class) :
                parent.gameObject.GetComponent(GameCharacter.class);
    }
}
