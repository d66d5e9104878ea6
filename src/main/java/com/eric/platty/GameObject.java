/*
 * Holds an ordered list of components and fans each engine phase out to them. The constructor adds
 * a Transform, registers the object with the Platty singleton and runs Awake. PreUpdate, Update,
 * FixedUpdate and LateUpdate skip disabled components and give each enabled one a lazy Start
 * before its first phase call. Removing a single component is queued and applied at the start of
 * LateUpdate. Destroying the object empties the list, unregisters it and makes every later
 * callback return early.
 */
package com.eric.platty;

import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Rigidbody;
import com.eric.platty.components.core.Transform;
import com.eric.platty.util.DefferredRemover;

import java.util.ArrayList;
import java.util.List;

public class GameObject {

    /**
     * May be null; callers such as EnemyLoader check before use.
     */
    public Rigidbody rigidbody;
    public Collider collider;

    public String name;
    public Transform transform;

    private List<Component> _components;
    /**
     * Wraps the same list as _components, so queued removals change that list when applied.
     */
    private DefferredRemover<Component> _componentRemover;

    /**
     * Set only by Destroy(); after that every phase and collision callback returns immediately.
     */
    private boolean _scheduledForDeletion = false;

    private boolean enabled = true;

    public GameObject() {
        this("GameObject");
    }

    public GameObject(String name) {
        this.name = name;
        _components = new ArrayList<Component>();
        _componentRemover = new DefferredRemover<Component>(_components);
        // Transform is always the first component, so GetComponent(Transform.class) finds it
        // first.
        this.transform = AddComponent(Transform.class);
        Platty.GetInstance().AddGameObject(this);
        // Runs Awake on every component already in the list, so the Transform, which already ran
        // Awake inside AddComponent, runs it a second time.
        Awake();
    }

    /**
     * Creates the component through its no-argument constructor and links it to this object before
     * Awake, so Awake can reach gameObject. If construction fails, the stack trace is printed and
     * null is returned; if Awake throws, the component stays in the list and is returned anyway.
     */
    public <C extends Component> C AddComponent(Class<C> type) {
        C component = null;

        try {
            component = type.newInstance();

            component.gameObject = this;
            _components.add(component);
            component.Awake();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return component;
    }

    /**
     * Returns the first match in insertion order, including subclasses of the requested type, or
     * null when nothing matches.
     */
    public <C extends Component> C GetComponent(Class<C> type) {
        for (Component component : _components) {
            if (type.isAssignableFrom(component.getClass())) {
                return (C) component;
            }
        }
        return null;
    }

    public void Awake() {
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            component.Awake();
        }
    }

    public void PreUpdate() {
        if (_scheduledForDeletion || !IsEnabledInHeirachy()) {
            return;
        }
        // Size is read on every pass, so components added during a callback are also visited in
        // the same pass.
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            if (component.enabled) {
                // Start runs in whichever phase first reaches an enabled component, and started is
                // set only after Start returns.
                if (!component.started) {
                    component.Start();
                    component.started = true;
                }
                component.PreUpdate();
            }
        }
    }

    public void Update() {
        if (_scheduledForDeletion || !IsEnabledInHeirachy()) {
            return;
        }
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            if (component.enabled) {
                if (!component.started) {
                    component.Start();
                    component.started = true;
                }
                component.Update();
            }
        }
    }

    public void LateUpdate() {
        if (_scheduledForDeletion) {
            return;
        }
        // Flushes queued removals before the hierarchy check, so they are applied even while the
        // object is disabled.
        _componentRemover.Remove();
        if (IsEnabledInHeirachy()) {
            for (int i = 0; i < _components.size(); i++) {
                Component component = _components.get(i);
                if (component.enabled) {
                    if (!component.started) {
                        component.Start();
                        component.started = true;
                    }
                    component.LateUpdate();
                }
            }
        }
    }

    public void FixedUpdate() {
        if (_scheduledForDeletion || !IsEnabledInHeirachy()) {
            return;
        }
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            if (component.enabled) {
                if (!component.started) {
                    component.Start();
                    component.started = true;
                }
                component.FixedUpdate();
            }
        }
    }

    public void Destroy() {
        // Each component is disabled and gets OnDestroy before the list is cleared.
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            component.enabled = false;
            component.OnDestroy();
        }
        _components.clear();
        Platty.GetInstance().RemoveGameObject(this);
        _scheduledForDeletion = true;
        SetEnabled(false);
    }

    /**
     * The component stays in the list until the next LateUpdate, but is skipped meanwhile because
     * it is disabled.
     */
    public void Destroy(Component component) {
        component.OnDestroy();
        component.enabled = false;
        _componentRemover.QueueRemoval(component);
    }

    /**
     * Unlike the update phases, collision callbacks never trigger Start, so an unstarted component
     * can receive them.
     */
    public void OnTriggerStay(Collider other) {
        if (_scheduledForDeletion || !IsEnabledInHeirachy()) {
            return;
        }
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            if (component.enabled) {
                component.OnTriggerStay(other);
            }
        }
    }

    public void OnCollision(Collider other) {
        if (_scheduledForDeletion || !IsEnabledInHeirachy()) {
            return;
        }
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            if (component.enabled) {
                component.OnCollision(other);
            }
        }
    }

    public void OnNoCollision() {
        if (_scheduledForDeletion || !IsEnabledInHeirachy()) {
            return;
        }
        for (int i = 0; i < _components.size(); i++) {
            Component component = _components.get(i);
            if (component.enabled) {
                component.OnNoCollision();
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean IsEnabledInHeirachy() {
        //first check if enabled, then as short circuit first check if has parent and check parents enabled value, then return own enabled value.
        return enabled && (transform.GetParent() != null ? transform.GetParent().gameObject.IsEnabledInHeirachy() : enabled);
    }

    /**
     * Only changes the flag; components are not notified.
     */
    public void SetEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
