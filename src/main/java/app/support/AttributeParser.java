/*
 * Reads a view's styled XML attributes into public fields. Each index present in the TypedArray is
 * mapped through ATTR_MAP to a case number, and the matching getter overwrites its field. Each
 * getter uses the field's current value as the default, so attributes that are not set keep the
 * earlier values.
 */
package app.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class AttributeParser {
    public int sourceType;
    public int sourceIndex;
    public float scaleValue;
    public int intValue;
    public float alphaValue;
    public int sizeValue;
    public float floatValue;
    public String stringValue;
    public int resourceId;

    /**
     * Keys are indices into Styleable.ATTRIBUTES and values are the case numbers used in
     * loadAttributes. An index with no entry reads as 0 and matches no case.
     */
    public static final SparseIntArray ATTR_MAP = new SparseIntArray();
    static {
        ATTR_MAP.append(3, 1);
        ATTR_MAP.append(5, 2);
        ATTR_MAP.append(9, 3);
        ATTR_MAP.append(2, 4);
        ATTR_MAP.append(1, 5);
        ATTR_MAP.append(0, 6);
        ATTR_MAP.append(4, 7);
        ATTR_MAP.append(8, 8);
        ATTR_MAP.append(7, 9);
        ATTR_MAP.append(6, 10);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ATTRIBUTES);
        int indexCount = a.getIndexCount();
        // Only attributes actually set for this view are visited, because getIndexCount counts set
        // attributes only.
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            switch (ATTR_MAP.get(attr)) {
                case 1:
                    this.alphaValue = a.getFloat(attr, this.alphaValue);
                    break;
                case 2:
                    this.intValue = a.getInt(attr, this.intValue);
                    break;
                case 3:
                    if (a.peekValue(attr).type == 3) {
                        a.getString(attr);
                    } else {
                        String name = AnimatorListenerBase.NAMES[a.getInteger(attr, 0)];
                    }
                    break;
                case 4:
                    a.getInt(attr, 0);
                    break;
                case 5:
                    this.sourceType = LayoutAttributes.lookupId(a, attr, this.sourceType);
                    break;
                case 6:
                    this.sourceIndex = a.getInteger(attr, this.sourceIndex);
                    break;
                case 7:
                    this.floatValue = a.getFloat(attr, this.floatValue);
                    break;
                case 8:
                    this.sizeValue = a.getInteger(attr, this.sizeValue);
                    break;
                case 9:
                    this.scaleValue = a.getFloat(attr, this.scaleValue);
                    break;
                case 10:
                    TypedValue peekValue = a.peekValue(attr);
                    int type = peekValue.type;
                    // In TypedValue, type 1 is a reference and type 3 a string. A string with a
                    // slash after its first character, such as "a/b", also asks for a resource id
                    // with -1 as the default; "/b" or "b" stays only in stringValue.
                    if (type == 1) {
                        this.resourceId = a.getResourceId(attr, -1);
                    } else if (type == 3) {
                        this.stringValue = a.getString(attr);
                        if (this.stringValue.indexOf("/") > 0) {
                            this.resourceId = a.getResourceId(attr, -1);
                        }
                    } else {
                        a.getInteger(attr, this.resourceId);
                    }
                    break;
            }
        }
        // The TypedArray is recycled once every index has been read, and it must not be used
        // afterwards.
        a.recycle();
    }
}
