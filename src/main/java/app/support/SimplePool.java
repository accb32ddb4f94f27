/*
 * Fixed-capacity stack of reusable objects. acquire pops the most recently stored item, or returns
 * null when empty. release pushes an item back unless it is already present or the array is full.
 */
package app.support;

import androidx.core.util.Pools.Pool;

public class SimplePool implements Pool {
    /**
     * Slots 0 to size-1 hold pooled objects; the slots beyond are null.
     */
    public final Object[] items;
    public int size;

    public SimplePool() {
        // Default capacity is 256.
        this.items = new Object[256];
    }

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            Log2.invalidArgument("The max pool size must be > 0");
            throw null;
        }
        this.items = new Object[maxPoolSize];
    }

    @Override
    public Object acquire() {
        int i = this.size;
        if (i <= 0) {
            return null;
        }
        int last = i - 1;
        Object[] objArr = this.items;
        Object obj = objArr[last];
        obj.getClass();
        // Clears the slot so the pool keeps no reference to an object it has handed out.
        objArr[last] = null;
        this.size--;
        return obj;
    }

    /**
     * Unlike release, add does no duplicate check and silently drops the entry when the pool is
     * full.
     */
    public void add(PoolEntry asset) {
        int i = this.size;
        Object[] objArr = this.items;
        if (i < objArr.length) {
            int next = i + 1;
            this.size = next;
            objArr[i] = asset;
        }
    }

    @Override
    public boolean release(Object instance) {
        instance.getClass();
        int i = 0;
        // Scans the stored items by identity before pushing, so release costs time linear in size.
        while (true) {
            int count = this.size;
            Object[] objArr = this.items;
            if (i >= count) {
                int current = this.size;
                if (current < objArr.length) {
                    this.size = current + 1;
                    objArr[current] = instance;
                    return true;
                }
                // A full pool rejects the instance and returns false.
                return false;
            } else if (objArr[i] == instance) {
                Log2.invalidState("Already in the pool!");
                return false;
            } else {
                i++;
            }
        }
    }
}
