/*
 * Keeps a position relative to an optional parent Transform, a rotation and a list of children.
 * The world position is worked out on each call by walking up the parent chain. SetParent and
 * OnDestroy keep the parent link and the parent's children list in step.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Transform extends Component
{
    private Vector2 _localPosition;
    private Quaternion _rotation;
    private Transform _parent;

    public List<Transform> children;

    public Transform()
    {
        children = new ArrayList<>();
        SetPosition(new Vector2());
        SetRotation(new Quaternion());
    }

    public Vector2 GetPosition()
    {
        // A parent at (10,5) and a local position of (2,3) give (12,8). A copy is returned, so
        // editing the result does not move the transform.
        return GetParent() == null ? _localPosition.cpy() : GetParent().GetPosition().cpy().add(_localPosition);
    }

    public Vector2 GetLocalPosition()
    {
        // Returns the stored vector itself, so changes to it move the transform.
        return _localPosition;
    }

    public void SetPosition(Vector2 position)
    {
        // Converts a world position to a local one by subtracting the parent's world position,
        // done on the passed vector itself. A parent at (10,5) and a target of (12,8) store (2,3).
        _localPosition = (GetParent() != null) ? position.sub(GetParent().GetPosition()) : position;
    }

    public void SetPosition(float x, float y)
    {
        SetPosition(new Vector2(x, y));
    }

    public void SetLocalPosition(Vector2 localPosition)
    {
        _localPosition = localPosition;
    }

    public void SetLocalPosition(float x, float y)
    {
        SetLocalPosition(new Vector2(x, y));
    }

    public Quaternion GetRotation()
    {
        return _rotation;
    }

    public void SetRotation(Quaternion rotation)
    {
        _rotation = rotation;
    }

    public Transform GetParent()
    {
        return _parent;
    }

    /**
     * Moving to a new parent first removes this transform from the old parent's list. The local
     * position is kept, so the world position shifts with the new parent. Passing null detaches
     * it.
     */
    public void SetParent(Transform parent)
    {
        if (parent != null)
        {
            if (_parent != null)
                _parent.children.remove(this);
            _parent = parent;
            parent.children.add(this);
        }
        else if (_parent != null)
        {
            _parent.children.remove(this);
            _parent = null;
        }
    }

    @Override
    public void OnDestroy()
    {
        // Only unlinks from the parent; the children list is not touched here.
        if (_parent != null)
            _parent.children.remove(this);
    }
}
