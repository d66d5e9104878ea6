/*
 * Boss controller that, once configured, also builds a wall child object with a sprite and a
 * dynamic 16 by 48 collider on a layer that ignores projectiles. On death it keeps the parent
 * behaviour of stopping fire and playing the death animation. It then fades the wall out, switches
 * to the boss defeat music and spawns a teleporter particle 32 units above the boss.
 */
package com.eric.platty.components.game.charactercontrollers;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.MusicManager;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.game.FadeOutAndDestroy;
import com.eric.platty.util.CollisionUtil;
import com.eric.platty.util.Constants;
import com.eric.platty.util.ParticleUtil;

import java.util.Map;

public class CreateWallFireAtPlayerBossController extends FireAtPlayerBossController {
    private GameObject _wall;

    @Override
    public void SetConfig(Map<String, String> data) {
        super.SetConfig(data);

        // The wall is built after super.SetConfig, so the emitter exists first, and it is parented
        // to this object's transform, which must already be set.
        CreateWall();
    }

    private void CreateWall() {
        _wall = new GameObject();
        _wall.AddComponent(Sprite.class).SetTexturePath(Constants.SPRITE_FOLDER + Constants.BOSS_WALL_SPRITE);
        _wall.transform.SetParent(gameObject.transform);
        _wall.transform.SetLocalPosition(Constants.BOSS_WALL_OFFSET);

        Collider collider = _wall.AddComponent(Collider.class);
        collider.layer = CollisionUtil.Layers.MAP_IGNORE_PROJECTILES;
        collider.dynamic = true;
        collider.hitBox.width = 16;
        collider.hitBox.height = 48;
    }

    @Override
    public void OnDeath() {
        super.OnDeath();

        _wall.AddComponent(FadeOutAndDestroy.class);
        MusicManager.GetInstance().LoadAndPlayMusic(Constants.BOSS_DEFEAT_MUSIC);
        ParticleUtil.CreateAnimatedParticle(Constants.TELEPORTER_ANIMATION_CONFIG_FILE, gameObject.transform.GetPosition(), new Vector2(0, 32), false, false);
    }
}
