/*
 * Base for behaviours attached to a GameObject: lifecycle, update, destroy and collision hooks all
 * default to doing nothing, so subclasses override only what they need.
 */
package com.eric.platty.components.core;

import com.eric.platty.GameObject;

public abstract class Component
{
    public boolean started;
    public boolean enabled = true;
    public GameObject gameObject;
    public void Awake() { }
    public void Start() { }
    public void PreUpdate() { }
    public void Update() { }
    public void LateUpdate() { }
    public void FixedUpdate() { }
    public void OnDestroy() { }
    public void OnTriggerStay(Collider collider) { }
    public void OnCollision(Collider collider) { }
    public void OnNoCollision() { }
}
