package app.support;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared list without elements.
 */
public final class EmptyItemList extends AbstractList<Object> implements RandomAccess, Serializable {
    /**
     * One shared instance. AbstractList equality compares elements, so it equals any other empty
     * list.
     */
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    private EmptyItemList() {
    }

    @Override
    public Object get(int index) {
        // Always throws because size is 0; the message carries the index that was asked for.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }
}
