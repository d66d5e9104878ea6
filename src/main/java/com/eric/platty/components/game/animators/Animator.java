/*
 * Plays named animations on the object's AnimatedSprite. The sprite is fetched in Awake so that
 * Start can already put it into the idle animation.
 */
package com.eric.platty.components.game.animators;

import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Component;
import com.eric.platty.util.Constants;

public class Animator extends Component {
    protected AnimatedSprite _sprite;

    @Override
    public void Awake() {
        _sprite = gameObject.GetComponent(AnimatedSprite.class);
    }

    @Override
    public void Start() {
        Idle();
    }

    public void Idle() {
        _sprite.Play(Constants.IDLE_ANIM_NAME);
    }
}
