/*
 * Replaces the base animator with a RunningCharacterAnimator by overriding CreateAnimator, which
 * GameCharacter.Awake calls, and keeps the subclass-typed reference as well.
 */
package com.eric.platty.components.game.characters;

import com.eric.platty.components.game.animators.Animator;
import com.eric.platty.components.game.animators.RunningCharacterAnimator;

//Character animated with a running character animator.
public class RunningCharacter extends GameCharacter {
    private RunningCharacterAnimator _runningAnimator;

    @Override
    protected Animator CreateAnimator() {
        _runningAnimator = gameObject.AddComponent(RunningCharacterAnimator.class);
        return _runningAnimator;
    }
}
