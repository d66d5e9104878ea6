package com.eric.platty.util;

/**
 * Callbacks can be used to be queued up for execution at some later point.
 * @see Event
 */
public interface Callback {
    /**
     * Takes no arguments, so an implementation must capture any state it needs.
     */
    void Execute();
}
