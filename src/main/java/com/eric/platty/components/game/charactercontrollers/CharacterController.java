/*
 * Abstract base for components that steer the GameCharacter on the same object. The character is
 * cached in Awake, and subclasses decide what happens on death through OnDeath.
 */
package com.eric.platty.components.game.charactercontrollers;

import com.eric.platty.components.core.Component;
import com.eric.platty.components.game.characters.GameCharacter;

public abstract class CharacterController extends Component {
    protected GameCharacter _character;

    public GameCharacter GetCharacter() {
        return _character;
    }

    @Override
    public void Awake() {
        _character = gameObject.GetComponent(GameCharacter.class);
    }

    abstract public void OnDeath();
}
