/*
 * Tracks the cursor of a layout pass. itemPosition and itemDirection give the next adapter item
 * and the step between items. getNextView supplies views from the recycler or, when scrapList is
 * set, only from that list of view holders.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Helper class that keeps temporary state while views are laid out.
 */
public final class LayoutState {

  public boolean isFirstPass;
  public int availableSpace;
  public int offset;
  /**
   * Adapter position of the next item.
   */
  public int itemPosition;
  /**
   * Step added to {@link #itemPosition} after each item.
   */
  public int itemDirection;
  public int extraSpace;
  public int scrollingOffset;
  public int layoutStart;
  public int layoutDirection;
  public int lastScroll;
  /**
   * When set, views are only taken from this list.
   */
  public List scrapList;
  public boolean infinite;

  /**
   * With a scrap list, the next view is the non-removed holder whose layout position equals
   * itemPosition, or null if none matches. itemPosition then jumps to the nearest later scrap item
   * instead of stepping by itemDirection.
   */
  public final View getNextView(RecyclerView.Recycler recycler) {
    if (scrapList != null) {
      int size = scrapList.size();
      for (int i = 0; i < size; i++) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) scrapList.get(i);
        View view = holder.itemView;
        RecyclerLayoutParams lp = (RecyclerLayoutParams) view.getLayoutParams();
        if (lp.viewHolder.isRemoved() || itemPosition != lp.viewHolder.getLayoutPosition()) {
          continue;
        }
        updatePositionFrom(view);
        return view;
      }
      return null;
    } else {
      // Without a scrap list, the recycler supplies the view and itemPosition advances by
      // itemDirection, for example from 4 to 5 with direction 1, or to 3 with -1.
      View view = recycler.getViewForPosition(itemPosition);
      itemPosition += itemDirection;
      return view;
    }
  }

  /**
   * Sets itemPosition to the closest non-removed scrap item at or beyond it in itemDirection,
   * ignoring skipView. With itemPosition 5, direction 1 and scrap positions 5 (skipped), 7 and 9,
   * the distances are 2 and 4, so itemPosition becomes 7. With no candidate it becomes -1.
   */
  public final void updatePositionFrom(View skipView) {
    int size = scrapList.size();
    View closestView = null;
    int closestDist = Integer.MAX_VALUE;
    for (int i = 0; i < size; i++) {
      View next = ((RecyclerView.ViewHolder) scrapList.get(i)).itemView;
      RecyclerLayoutParams lp = (RecyclerLayoutParams) next.getLayoutParams();

      if (next == skipView || lp.viewHolder.isRemoved()) {
        continue;
      }
      // Multiplying by itemDirection makes items behind the cursor negative in either direction,
      // so they are skipped.
      int distFromCurrent = (lp.viewHolder.getLayoutPosition() - itemPosition) * itemDirection;
      if (distFromCurrent < 0) {
        continue;
      }
      if (distFromCurrent < closestDist) {
        closestView = next;
        closestDist = distFromCurrent;
        if (distFromCurrent == 0) {
          break;
        }
      }
    }
    if (closestView == null) {
      itemPosition = -1;
    } else {
      itemPosition = ((RecyclerLayoutParams) closestView.getLayoutParams()).viewHolder.getLayoutPosition();
    }
  }
}
