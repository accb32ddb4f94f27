/*
 * Base for dispatchers that act as their own single-element execution context under the KIND_3
 * key, with subclasses supplying dispatch. get and minusKey accept either KIND_3 itself or a
 * SubKey tied to this element's key whose safeCast accepts the instance, and removing a match
 * leaves EmptyContext.
 */
package app.support;

public abstract class CoroutineDispatcher3 extends BaseHolder implements ContextElement {
    /**
     * A SubKey over KIND_3, so lookups with it take the SubKey branch of get and minusKey.
     */
    public static final SubKey Key = new SubKey(ObjectFactory.KIND_3, DispatcherCast.INSTANCE);

    public CoroutineDispatcher3() {
        super(ObjectFactory.KIND_3);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        if (!(key instanceof SubKey)) {
            if (ObjectFactory.KIND_3 == key) {
                return this;
            }
            return null;
        }
        SubKey elementKey = (SubKey) key;
        ContextKey ownKey = this.key;
        // A SubKey matches when it is this element's key or has it as base key; safeCast then
        // decides whether this instance qualifies.
        if (ownKey != elementKey && elementKey.baseKey != ownKey) {
            return null;
        }
        ContextElement element = (ContextElement) elementKey.safeCast.invoke(this);
        if (element instanceof ContextElement) {
            return element;
        }
        return null;
    }

    public boolean isDispatchNeeded() {
        // Only InlineDispatcher instances report that no dispatch is needed.
        return !(this instanceof InlineDispatcher);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        if (key instanceof SubKey) {
            SubKey elementKey = (SubKey) key;
            ContextKey ownKey = this.key;
            if ((ownKey == elementKey || elementKey.baseKey == ownKey) && ((ContextElement) elementKey.safeCast.invoke(this)) != null) {
                return EmptyContext.INSTANCE;
            }
        } else if (ObjectFactory.KIND_3 == key) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }

    public abstract void dispatch(ExecutionContext context, Runnable block);

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + CoroutineUtils.hexAddress(this);
    }
}
