/*
 * Reads layout attributes from the current element of an XML parser, using the attribute set
 * StyleableAttrs.LAYOUT_ATTRS. Only attributes actually present are visited. Index 0 gives a
 * resource id, and if that resource is a layout, a LayoutDefinition is loaded from it. Indices 1
 * to 4 fill the four float fields as dimensions.
 */
package app.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

//ViewLayoutAttributes
public final class ViewLayoutAttributes {
    public float elevation;
    public float padding;
    public float margin;
    public float readerSchemaFingerprint;
    public int storedSchemas;

    public ViewLayoutAttributes(Context context, XmlResourceParser xmlResourceParser) {
        // NaN marks a dimension that was not given, and -1 marks no resource id. getDimension
        // falls back to these when a value cannot be read.
        this.elevation = Float.NaN;
        this.padding = Float.NaN;
        this.margin = Float.NaN;
        this.readerSchemaFingerprint = Float.NaN;
        this.storedSchemas = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.LAYOUT_ATTRS);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount and getIndex walk only the attributes set on the element, so absent ones
        // keep their NaN or -1 defaults.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.storedSchemas = obtainStyledAttributes.getResourceId(index, this.storedSchemas);
                // Resources throws NotFoundException if the id does not resolve. The name lookup
                // on the next line discards its result.
                String resourceTypeName = context.getResources().getResourceTypeName(this.storedSchemas);
                context.getResources().getResourceName(this.storedSchemas);
                if ("layout".equals(resourceTypeName)) {
                    // Loads the layout into a new LayoutDefinition that is not kept, so this
                    // object stores only the id.
                    new LayoutDefinition().load(context, this.storedSchemas);
                }
            } else if (index == 1) {
                this.readerSchemaFingerprint = obtainStyledAttributes.getDimension(index, this.readerSchemaFingerprint);
            } else if (index == 2) {
                this.padding = obtainStyledAttributes.getDimension(index, this.padding);
            } else if (index == 3) {
                this.margin = obtainStyledAttributes.getDimension(index, this.margin);
            } else if (index == 4) {
                this.elevation = obtainStyledAttributes.getDimension(index, this.elevation);
            }
        }
        // Returns the TypedArray to the system. It must not be read after this.
        obtainStyledAttributes.recycle();
    }
}
