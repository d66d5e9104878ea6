package com.eric.platty.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Event class. Used to queue up execution of function pointers.
 */
public class Event {
    private List<Callback> _eventCallbacks;

    public Event() {
        _eventCallbacks = new ArrayList<Callback>();
    }

    /**
     * Null entries are skipped. A callback that adds to or removes from this event during Call()
     * can make the iterator throw ConcurrentModificationException.
     */
    public void Call() {
        for (Callback callback : _eventCallbacks) {
            if (callback != null) {
                callback.Execute();
            }
        }
    }

    // Adds a function pointer to be executed when Call() is called.
    public void Add(Callback callback) {
        _eventCallbacks.add(callback);
    }

    /**
     * Removes only the first matching entry, so a callback added twice stays once.
     */
    public void Remove(Callback callback) {
        _eventCallbacks.remove(callback);
    }
}
