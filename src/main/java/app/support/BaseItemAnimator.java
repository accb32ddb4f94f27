package app.support;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

/**
 * Item animator that turns appearance, disappearance and persistence into moves when the item's
 * position changed; otherwise the holder is finished at once.
 */
public abstract class BaseItemAnimator extends RecyclerView.ItemAnimator {

    private static Method shouldIgnoreMethod;

    /** Whether the layout manager ignores this holder's view (RecyclerView keeps that flag private). */
    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        try {
            if (shouldIgnoreMethod == null) {
                Method method = RecyclerView.ViewHolder.class.getDeclaredMethod("shouldIgnore");
                method.setAccessible(true);
                shouldIgnoreMethod = method;
            }
            return (Boolean) shouldIgnoreMethod.invoke(holder);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** Ending all animations is the same as running the pending ones to their end state here. */
    @Override
    public void endAnimations() {
        runPendingAnimations();
    }

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    private boolean moveOrFinish(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        if (preInfo != null && postInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        dispatchAnimationFinished(holder);
        return false;
    }

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        return moveOrFinish(holder, preInfo, postInfo);
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        return moveOrFinish(holder, preInfo, postInfo);
    }

    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        return moveOrFinish(holder, preInfo, postInfo);
    }
}
