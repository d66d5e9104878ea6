/*
 * Stores an enemy's string config and keeps its sprite facing the player each frame. Death plays
 * the death animation.
 */
package com.eric.platty.components.game.charactercontrollers;

import com.eric.platty.Platty;
import com.eric.platty.util.Constants;

import java.util.Map;

public class EnemyCharacterController extends CharacterController {
    protected Map<String, String> _config;

    public void SetConfig(Map<String, String> data) {
        _config = data;
    }

    @Override
    public void Update() {
        super.Update();

        // With no player there is nothing to face, and a dead character keeps whatever facing it
        // had.
        if (
            Platty.GetInstance().GetGameScreen().GetMainCharacter() == null
            || _character.IsDead()
        ) {
            return;
        }

        if (Platty.GetInstance().GetGameScreen().GetMainCharacter().gameObject.transform.GetPosition().x < gameObject.transform.GetPosition().x) {
            _character.GetSprite().flipHorizontally = true;
        }
        else {
            _character.GetSprite().flipHorizontally = false;
        }
    }

    @Override
    public void OnDeath() {
        _character.GetSprite().Play(Constants.DEATH_ANIM_NAME);
    }
}
