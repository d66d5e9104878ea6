package com.eric.platty.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used for removing objects from lists while iterating over them.
 * To create a DefferredRemover for a list, use the constructor and pass in
 * the list to operate on.
 * To queue up an Object to be removed, use QueueRemoval()
 * After iterating over the list, use Remove() to remove all the queued up objects.
 * Finally, if no more DefferredRemovals will be performed, the reference to
 * the regular java list this class was created with should be set to null.
 */
public class DefferredRemover<T> {
    /**
     * The list to be operated on.
     */
    private List<T> _list;

    /**
     * The queued up objects to be removed.
     */
    private List<T> _removalList;

    public DefferredRemover(List<T> list) {
        _list = list;
        _removalList = new ArrayList<T>();
    }

    public void QueueRemoval(T element) {
        _removalList.add(element);
    }

    /**
     * List.remove(Object) drops only the first equal element per queued entry, so queue an element
     * twice to remove two copies; absent entries are ignored. Call this only after iteration ends.
     */
    public void Remove() {
        for (T t : _removalList) {
            _list.remove(t);
        }
        _removalList.clear();
    }

    /**
     * Counts pending removals, not the list's size.
     */
    public int Size() {
        return _removalList.size();
    }
}
