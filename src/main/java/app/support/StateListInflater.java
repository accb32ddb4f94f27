/*
 * Reads the item children of a state-list XML element. For each item it builds a ShapeModel from
 * the shape-appearance attributes and a state set from the remaining attributes. It then appends
 * both to the NetworkTypeNotifier's growable parallel arrays. The constructor copies that
 * notifier's count, default shape and array references into final fields, so inflate has to finish
 * first. The arrays may hold spare slots beyond stateCount.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.gw.razor.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListInflater {
    public final int stateCount;
    public final ShapeModel defaultShape;
    public final int[][] stateSets;
    public final ShapeModel[] shapes;

    public StateListInflater(NetworkTypeNotifier notifier) {
        this.stateCount = notifier.stateCount;
        this.defaultShape = (ShapeModel)notifier.defaultShape;
        this.stateSets = (int[][])notifier.stateSets;
        this.shapes = (ShapeModel[])notifier.shapes;
    }

    public static void inflate(NetworkTypeNotifier notifier, Context context, XmlResourceParser xmlResourceParser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Only direct children sit at this depth; items nested deeper are ignored.
        final int innerDepth = xmlResourceParser.getDepth() + 1;
        while (true) {
            final int next = xmlResourceParser.next();
            // XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG. An
            // end tag above the item depth closes the element.
            if (next == 1) {
                break;
            }
            final int depth = xmlResourceParser.getDepth();
            if (depth < innerDepth && next == 3) {
                break;
            }
            if (next == 2 && depth <= innerDepth && xmlResourceParser.getName().equals("item")) {
                final Resources resources = context.getResources();
                final int[] styleable = Styleables.SHAPE_APPEARANCE;
                TypedArray array;
                // Without a theme, attributes resolve from resources alone, so theme attribute
                // references are not resolved.
                if (theme == null) {
                    array = resources.obtainAttributes(attrs, styleable);
                }
                else {
                    array = theme.obtainStyledAttributes(attrs, styleable, 0, 0);
                }
                // The two resource ids read from the styleable feed the builder, with an absolute
                // corner size of 0 as the default.
                final ShapeModel shape = ShapeModel.builder(context, array.getResourceId(0, 0), array.getResourceId(1, 0), new AbsoluteCornerSize(0.0f)).build();
                array.recycle();
                final int attributeCount = attrs.getAttributeCount();
                final int[] states = new int[attributeCount];
                int count = 0;
                int nextCount;
                // Each attribute other than shapeAppearance and shapeAppearanceOverlay becomes a
                // state. count tracks how many were written, so states may end with unused slots.
                for (int j = 0; j < attributeCount; ++j, count = nextCount) {
                    final int attributeNameResource = attrs.getAttributeNameResource(j);
                    if (attributeNameResource == R.attr.shapeAppearance || attributeNameResource == R.attr.shapeAppearanceOverlay) {
                        nextCount = count;
                    }
                    else {
                        nextCount = count + 1;
                        final boolean attributeBooleanValue = attrs.getAttributeBooleanValue(j, false);
                        int state = attributeNameResource;
                        // a state set to false is stored negated
                        if (!attributeBooleanValue) {
                            state = -attributeNameResource;
                        }
                        states[count] = state;
                    }
                }
                // Cuts the array down to the count entries actually filled.
                final int[] trimStateSet = StateSet.trimStateSet(states, count);
                final int stateCount = notifier.stateCount;
                // The first item, or any item with no states, becomes the default shape, and a
                // later stateless item replaces it. The item is still appended below.
                if (stateCount == 0 || trimStateSet.length == 0) {
                    notifier.defaultShape = shape;
                }
                int[][] stateSets;
                // When full, both arrays grow by ten slots and the first stateCount entries are
                // copied, keeping index i of stateSets paired with index i of shapes.
                if (stateCount >= (stateSets = (int[][])notifier.stateSets).length) {
                    final int[][] grownStateSets = new int[stateCount + 10][];
                    System.arraycopy(stateSets, 0, grownStateSets, 0, stateCount);
                    notifier.stateSets = grownStateSets;
                    final ShapeModel[] grownShapes = new ShapeModel[stateCount + 10];
                    System.arraycopy((ShapeModel[])notifier.shapes, 0, grownShapes, 0, stateCount);
                    notifier.shapes = grownShapes;
                }
                stateSets = (int[][])notifier.stateSets;
                final int index = notifier.stateCount;
                // The state set and shape share one index, and stateCount advances only after both
                // are stored.
                stateSets[index] = trimStateSet;
                ((ShapeModel[])notifier.shapes)[index] = shape;
                notifier.stateCount = index + 1;
            }
        }
    }
}
