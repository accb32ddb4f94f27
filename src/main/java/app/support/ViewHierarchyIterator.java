/*
 * Walks a view tree depth first, returning each view before its descendants. When a returned view
 * is a ViewGroup with children, the current iterator is pushed on the stack and the children come
 * next. When an iterator runs out, exhausted ones are popped until one has more views or the stack
 * is empty. For a root list of A (holding B) and C, it yields A, B, C.
 */
package app.support;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ViewHierarchyIterator implements Iterator {
    public final ArrayList stack = new ArrayList();
    public Iterator current;

    public ViewHierarchyIterator(final IndexedIterator iterator) {
        this.current = iterator;
    }

    @Override
    public final boolean hasNext() {
        // Checking only the current iterator is enough, because next never leaves an exhausted
        // iterator current while the stack still holds a parent.
        return this.current.hasNext();
    }

    @Override
    public final Object next() {
        final Iterator parent = this.current;
        final View view = (View) parent.next();
        ViewGroup viewGroup;
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        } else {
            viewGroup = null;
        }
        Iterator child;
        if (viewGroup != null) {
            child = new IndexedIterator(viewGroup, 3);
        } else {
            child = null;
        }
        Iterator iterator = this.current;
        final ArrayList arrayList2 = this.stack;
        if (child != null && child.hasNext()) {
            // Descend into the group's children, remembering where to resume.
            arrayList2.add(iterator);
            this.current = child;
            return view;
        } else {
            while (!this.current.hasNext() && !arrayList2.isEmpty()) {
                this.current = (Iterator) CollectionUtils.last(arrayList2);
                if (arrayList2.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                arrayList2.remove(arrayList2.size() - 1);
            }
            return view;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
