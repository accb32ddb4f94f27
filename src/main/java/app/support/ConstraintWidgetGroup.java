/*
 * Keeps a set of widgets tagged with one horizontal or vertical group id, folds a group into the
 * group it points to, and measures a group against its common parent. merge copies widgets into a
 * target and retags them, pruneFrom runs merge over a list of groups and drops empty ones, and
 * measure resets a Measurer, loads the parent and every widget, solves, then reads the parent's
 * extent on one axis.
 */
package app.support;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ConstraintWidgetGroup {
    public static int nextId;
    public int id;
    public int orientation;
    public ArrayList chain;
    public int groupId;
    public ArrayList widgets;

    /**
     * Merges into every group in the list whose id equals groupId, using this group's orientation;
     * a groupId of -1 means there is no target. The size is read before any merge, so only a group
     * that was already empty is removed from the list.
     */
    public final void pruneFrom(ArrayList arrayList) {
        int size = this.widgets.size();
        if (this.groupId != -1 && size > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                ConstraintWidgetGroup constraintWidgetGroup = (ConstraintWidgetGroup) arrayList.get(i);
                if (this.groupId == constraintWidgetGroup.id) {
                    merge(this.orientation, constraintWidgetGroup);
                }
            }
        }
        if (size == 0) {
            arrayList.remove(this);
        }
    }

    /**
     * An empty group returns 0 without touching the measurer. Otherwise the first widget's parent
     * must be a Guideline. A solver exception is printed and not rethrown, so the positions read
     * afterwards are whatever the measurer holds.
     */
    public final int measure(Measurer measurer, int i) {
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        Guideline guideline = (Guideline) ((ConstraintWidget) arrayList.get(0)).parent;
        measurer.reset();
        guideline.addTo(measurer, false);
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            ((ConstraintWidget) arrayList.get(i2)).addTo(measurer, false);
        }
        // Chains are applied only on the requested axis, 0 horizontal and 1 vertical, and only
        // when the parent reports chains on that axis.
        if (i == 0 && guideline.horizontalChainCount > 0) {
            CoroutineUtils.applyChain(guideline, measurer, arrayList, 0);
        }
        if (i == 1 && guideline.verticalChainCount > 0) {
            CoroutineUtils.applyChain(guideline, measurer, arrayList, 1);
        }
        try {
            measurer.solve();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.chain = new ArrayList();
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            ConstraintWidget widget = (ConstraintWidget) arrayList.get(i3);
            Slot slot = new Slot(17);
            new WeakReference(widget);
            Measurer.positionOf(widget.left);
            Measurer.positionOf(widget.top);
            Measurer.positionOf(widget.right);
            Measurer.positionOf(widget.bottom);
            Measurer.positionOf(widget.baseline);
            this.chain.add(slot);
        }
        // Any axis other than 0 is measured top to bottom, so a parent with top 10 and bottom 110
        // gives 100; the measurer is reset before either return so the next caller starts empty.
        if (i != 0) {
            int start = Measurer.positionOf(guideline.top);
            int end = Measurer.positionOf(guideline.bottom);
            measurer.reset();
            return end - start;
        }
        int start = Measurer.positionOf(guideline.left);
        int end = Measurer.positionOf(guideline.right);
        measurer.reset();
        return end - start;
    }

    /**
     * Widgets already in the target are not added twice, yet every widget is retagged with the
     * target id on the given axis (0 horizontal, anything else vertical); afterwards groupId
     * points at the target.
     */
    public final void merge(int i, ConstraintWidgetGroup constraintWidgetGroup) {
        int i2 = constraintWidgetGroup.id;
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        for (int i3 = 0; i3 < size; i3++) {
            ConstraintWidget constraintWidget = (ConstraintWidget) arrayList.get(i3);
            ArrayList arrayList2 = constraintWidgetGroup.widgets;
            if (!arrayList2.contains(constraintWidget)) {
                arrayList2.add(constraintWidget);
            }
            if (i == 0) {
                constraintWidget.horizontalGroup = constraintWidgetGroup.id;
            } else {
                constraintWidget.verticalGroup = constraintWidgetGroup.id;
            }
        }
        this.groupId = i2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int i = this.orientation;
        // Orientation 2 prints as Both and values outside 0 to 2 as Unknown; a horizontal group
        // with id 3 holding widgets a and b prints as Horizontal [3] < a b >.
        String text = sb.append(i == 0 ? "Horizontal" : i == 1 ? "Vertical" : i == 2 ? "Both" : "Unknown")
                .append(" [").append(this.id).append("] <").toString();
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        for (int j = 0; j < size; j++) {
            ConstraintWidget constraintWidget = (ConstraintWidget) arrayList.get(j);
            text = text + " " + constraintWidget.debugName;
        }
        return text.concat(" >");
    }
}
