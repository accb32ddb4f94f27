/*
 * A RecyclerView item animator that records moves and changes as pending records and then settles
 * them. animateMove and animateChange offset views so they first appear at their old positions and
 * then queue records. runPendingAnimations snaps every pending and batched item to its final state
 * and reports it finished instead of running property animations. endAnimation removes one holder
 * from every list it may sit in, and dispatchFinishedWhenDone notifies listeners once isRunning
 * finds all eleven lists empty.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class SlideItemAnimator extends BaseItemAnimator {
    /**
     * Created lazily from a fresh ValueAnimator the first time prepareForAnimation runs, then
     * shared by every instance.
     */
    public static TimeInterpolator sDefaultInterpolator;
    /**
     * Each *Lists field holds batches, each batch an ArrayList of records or holders. pending*
     * fields hold items not yet run, and *Animations fields hold holders whose view animators
     * runPendingAnimations cancels.
     */
    public ArrayList additionsLists;
    public ArrayList addAnimations;
    public ArrayList changesLists;
    public ArrayList changeAnimations;
    public ArrayList movesLists;
    public ArrayList moveAnimations;
    public ArrayList pendingAdditions;
    public ArrayList pendingChanges;
    public ArrayList pendingMoves;
    public ArrayList pendingRemovals;
    public ArrayList removeAnimations;
    public boolean running;
    
    /**
     * Walks from the end and cancels each holder's ViewPropertyAnimator; the list itself is left
     * unchanged.
     */
    public static void cancelAll(final ArrayList list) {
        for (int i = list.size() - 1; i >= 0; --i) {
            ((RecyclerView.ViewHolder) list.get(i)).itemView.animate().cancel();
        }
    }
    
    /**
     * Clears whichever slot of the record holds this holder, checking newHolder first, then
     * restores the view to alpha 1 with no translation before dispatching finished. Returns false,
     * touching nothing, when the holder is in neither slot; callers drop a record only once both
     * slots are null.
     */
    public final boolean endChangeAnimation(final ChangeRecord changeRecord, final RecyclerView.ViewHolder itemViewHolder) {
        boolean b = false;
        if (changeRecord.newHolder == itemViewHolder) {
            changeRecord.newHolder = null;
        }
        else {
            if (changeRecord.oldHolder != itemViewHolder) {
                return b;
            }
            changeRecord.oldHolder = null;
        }
        final View view = itemViewHolder.itemView;
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        this.dispatchAnimationFinished(itemViewHolder);
        b = true;
        return b;
    }
    
    /**
     * endAnimation here cancels the view's animator and drops any queued record for this holder,
     * which can reset its translation or alpha, so callers read those values beforehand.
     */
    public final void prepareForAnimation(final RecyclerView.ViewHolder itemViewHolder) {
        if (SlideItemAnimator.sDefaultInterpolator == null) {
            SlideItemAnimator.sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        itemViewHolder.itemView.animate().setInterpolator(SlideItemAnimator.sDefaultInterpolator);
        this.endAnimation(itemViewHolder);
    }
    
    @Override
    public final boolean animateChange(final RecyclerView.ViewHolder itemViewHolder, final RecyclerView.ViewHolder itemViewHolder2, final RecyclerView.ItemAnimator.ItemHolderInfo preInfo, final RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // When the new holder is ignored, the target equals the start, so the change has no
        // positional delta.
        final int fromLeft = preInfo.left;
        final int fromTop = preInfo.top;
        int toLeft;
        int toTop;
        if (shouldIgnore(itemViewHolder2)) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        }
        else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        // The same holder on both sides is animated as a plain move.
        if (itemViewHolder == itemViewHolder2) {
            return this.animateMove(itemViewHolder, fromLeft, fromTop, toLeft, toTop);
        }
        final View oldView = itemViewHolder.itemView;
        // Translation and alpha are captured before prepareForAnimation and written back after it,
        // so an old view caught mid-animation keeps its visual position.
        final float translationX = oldView.getTranslationX();
        final float translationY = oldView.getTranslationY();
        final float alpha = oldView.getAlpha();
        this.prepareForAnimation(itemViewHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        final View newView = itemViewHolder2.itemView;
        this.prepareForAnimation(itemViewHolder2);
        // Places the new view where the old one is drawn. Example: fromLeft 10, toLeft 50 and old
        // translationX 5 give -(int)(35.0) = -35, so the new view laid out at 50 shows at 15,
        // matching the old view at 10 plus 5.
        newView.setTranslationX(-(int)(toLeft - fromLeft - translationX));
        newView.setTranslationY(-(int)(toTop - fromTop - translationY));
        // The new view starts invisible.
        newView.setAlpha(0.0f);
        final ArrayList pendingChanges = this.pendingChanges;
        final ChangeRecord changeRecord = new ChangeRecord();
        changeRecord.oldHolder = itemViewHolder;
        changeRecord.newHolder = itemViewHolder2;
        changeRecord.fromX = fromLeft;
        changeRecord.fromY = fromTop;
        changeRecord.toX = toLeft;
        changeRecord.toY = toTop;
        pendingChanges.add(changeRecord);
        return true;
    }
    
    @Override
    public final void endAnimation(final RecyclerView.ViewHolder itemViewHolder) {
        final ArrayList additionsLists = this.additionsLists;
        final ArrayList movesLists = this.movesLists;
        final ArrayList changesLists = this.changesLists;
        final View view = itemViewHolder.itemView;
        view.animate().cancel();
        final ArrayList pendingMoves = this.pendingMoves;
        // Iterating from the end lets remove(i) run without skipping the next element.
        for (int i = pendingMoves.size() - 1; i >= 0; --i) {
            if (((MoveRecord) pendingMoves.get(i)).holder == itemViewHolder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                this.dispatchAnimationFinished(itemViewHolder);
                pendingMoves.remove(i);
            }
        }
        endAnimationsFor(this.pendingChanges, itemViewHolder);
        // ArrayList.remove(Object) drops only the first match and returns whether one was found.
        if (this.pendingAdditions.remove(itemViewHolder)) {
            view.setAlpha(1.0f);
            this.dispatchAnimationFinished(itemViewHolder);
        }
        if (this.pendingRemovals.remove(itemViewHolder)) {
            view.setAlpha(1.0f);
            this.dispatchAnimationFinished(itemViewHolder);
        }
        for (int j = changesLists.size() - 1; j >= 0; --j) {
            final ArrayList list = (ArrayList) changesLists.get(j);
            endAnimationsFor(list, itemViewHolder);
            if (list.isEmpty()) {
                changesLists.remove(j);
            }
        }
        for (int k = movesLists.size() - 1; k >= 0; --k) {
            final ArrayList list2 = (ArrayList) movesLists.get(k);
            for (int l = list2.size() - 1; l >= 0; --l) {
                if (((MoveRecord) list2.get(l)).holder == itemViewHolder) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    this.dispatchAnimationFinished(itemViewHolder);
                    list2.remove(l);
                    if (list2.isEmpty()) {
                        movesLists.remove(k);
                    }
                    // Only the first match in each batch is handled before the loop moves to the
                    // next batch.
                    break;
                }
            }
        }
        for (int n = additionsLists.size() - 1; n >= 0; --n) {
            final ArrayList list3 = (ArrayList) additionsLists.get(n);
            if (list3.remove(itemViewHolder)) {
                view.setAlpha(1.0f);
                this.dispatchAnimationFinished(itemViewHolder);
                if (list3.isEmpty()) {
                    additionsLists.remove(n);
                }
            }
        }
        this.moveAnimations.remove(itemViewHolder);
        this.addAnimations.remove(itemViewHolder);
        this.changeAnimations.remove(itemViewHolder);
        this.removeAnimations.remove(itemViewHolder);
        this.dispatchFinishedWhenDone();
    }
    
    @Override
    public final void runPendingAnimations() {
        final ArrayList pendingChanges = this.pendingChanges;
        final ArrayList changesLists = this.changesLists;
        final ArrayList additionsLists = this.additionsLists;
        final ArrayList movesLists = this.movesLists;
        final ArrayList pendingRemovals = this.pendingRemovals;
        final ArrayList pendingAdditions = this.pendingAdditions;
        final ArrayList pendingMoves = this.pendingMoves;
        for (int i = pendingMoves.size() - 1; i >= 0; --i) {
            final MoveRecord moveRecord = (MoveRecord) pendingMoves.get(i);
            final View view = moveRecord.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            this.dispatchAnimationFinished(moveRecord.holder);
            pendingMoves.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; --i) {
            this.dispatchAnimationFinished((RecyclerView.ViewHolder) pendingAdditions.get(i));
            pendingAdditions.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; --i) {
            final RecyclerView.ViewHolder itemViewHolder = (RecyclerView.ViewHolder) pendingRemovals.get(i);
            itemViewHolder.itemView.setAlpha(1.0f);
            this.dispatchAnimationFinished(itemViewHolder);
            pendingRemovals.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; --i) {
            final ChangeRecord changeRecord = (ChangeRecord) pendingChanges.get(i);
            final RecyclerView.ViewHolder oldHolder = changeRecord.oldHolder;
            if (oldHolder != null) {
                this.endChangeAnimation(changeRecord, oldHolder);
            }
            final RecyclerView.ViewHolder newHolder = changeRecord.newHolder;
            if (newHolder != null) {
                this.endChangeAnimation(changeRecord, newHolder);
            }
        }
        pendingChanges.clear();
        // If isRunning is false at this point, every list is empty, so the batch loops and the
        // listener dispatch are skipped.
        if (!this.isRunning()) {
            return;
        }
        // Batches are drained from the back, and an emptied batch is removed from its outer list
        // by identity.
        for (int i = movesLists.size() - 1; i >= 0; --i) {
            final ArrayList list = (ArrayList) movesLists.get(i);
            for (int j = list.size() - 1; j >= 0; --j) {
                final MoveRecord moveRecord = (MoveRecord) list.get(j);
                final View view = moveRecord.holder.itemView;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                this.dispatchAnimationFinished(moveRecord.holder);
                list.remove(j);
                if (list.isEmpty()) {
                    movesLists.remove(list);
                }
            }
        }
        for (int i = additionsLists.size() - 1; i >= 0; --i) {
            final ArrayList list2 = (ArrayList) additionsLists.get(i);
            for (int j = list2.size() - 1; j >= 0; --j) {
                final RecyclerView.ViewHolder itemViewHolder2 = (RecyclerView.ViewHolder) list2.get(j);
                itemViewHolder2.itemView.setAlpha(1.0f);
                this.dispatchAnimationFinished(itemViewHolder2);
                list2.remove(j);
                if (list2.isEmpty()) {
                    additionsLists.remove(list2);
                }
            }
        }
        for (int i = changesLists.size() - 1; i >= 0; --i) {
            final ArrayList list3 = (ArrayList) changesLists.get(i);
            for (int j = list3.size() - 1; j >= 0; --j) {
                final ChangeRecord changeRecord = (ChangeRecord) list3.get(j);
                final RecyclerView.ViewHolder oldHolder = changeRecord.oldHolder;
                if (oldHolder != null) {
                    this.endChangeAnimation(changeRecord, oldHolder);
                }
                final RecyclerView.ViewHolder newHolder = changeRecord.newHolder;
                if (newHolder != null) {
                    this.endChangeAnimation(changeRecord, newHolder);
                }
                if (list3.isEmpty()) {
                    changesLists.remove(list3);
                }
            }
        }
        // Cancels view animators for holders still marked as running; the running lists themselves
        // are not cleared here.
        cancelAll(this.moveAnimations);
        cancelAll(this.removeAnimations);
        cancelAll(this.addAnimations);
        cancelAll(this.changeAnimations);
        // Every registered finished-listener is told, then the list is cleared.
        dispatchAnimationsFinished();
    }

    @Override
    public final boolean isRunning() {
        // True while any of the eleven lists holds an entry: the four pending lists, the four
        // *Animations lists and the three batch lists all count.
        return !pendingRemovals.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingAdditions.isEmpty() || !removeAnimations.isEmpty() || !moveAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !movesLists.isEmpty()
                || !additionsLists.isEmpty() || !changesLists.isEmpty();
    }

    public final boolean animateMove(final RecyclerView.ViewHolder itemViewHolder, final int fromX, final int fromY, final int toX, final int toY) {
        final View view = itemViewHolder.itemView;
        // The start is the laid-out position plus the current translation truncated to int, read
        // before prepareForAnimation can reset it. Example: fromX 100 with translationX 20.7 gives
        // startX 120; toX 150 then gives deltaX 30 and a translationX of -30, so the view still
        // shows at 120.
        final int startX = fromX + (int) view.getTranslationX();
        final int startY = fromY + (int) itemViewHolder.itemView.getTranslationY();
        this.prepareForAnimation(itemViewHolder);
        final int deltaX = toX - startX;
        final int deltaY = toY - startY;
        // With no distance to travel, the holder is reported finished at once, and returning false
        // signals that nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            this.dispatchAnimationFinished(itemViewHolder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        final ArrayList pendingMoves = this.pendingMoves;
        final MoveRecord moveRecord = new MoveRecord();
        moveRecord.holder = itemViewHolder;
        moveRecord.fromX = startX;
        moveRecord.fromY = startY;
        moveRecord.toX = toX;
        moveRecord.toY = toY;
        pendingMoves.add(moveRecord);
        return true;
    }

    /**
     * Notifies listeners only when isRunning finds every list empty, so one holder ending does not
     * report the others finished.
     */
    public final void dispatchFinishedWhenDone() {
        if (!this.isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Ends this holder's part in each change record and removes a record only when both its
     * holders are now null; iterating backward keeps the unvisited indices valid as records are
     * removed.
     */
    public final void endAnimationsFor(final ArrayList list, final RecyclerView.ViewHolder itemViewHolder) {
        for (int i = list.size() - 1; i >= 0; --i) {
            final ChangeRecord changeRecord = (ChangeRecord) list.get(i);
            if (this.endChangeAnimation(changeRecord, itemViewHolder) && changeRecord.oldHolder == null && changeRecord.newHolder == null) {
                list.remove(changeRecord);
            }
        }
    }
}
