package app.support;

import java.io.File;

/**
 * Gives the directory itself first, then its children; an unreadable directory gives only
 * itself.
 */
public final class TopDownDirectoryNode extends DirectoryNode {
    public boolean rootVisited;
    public File[] children;
    public int childIndex;

    public TopDownDirectoryNode(File root) {
        super(root);
    }

    @Override
    public File step() {
        if (!rootVisited) {
            rootVisited = true;
            return root;
        }
        if (children == null) {
            // Listed once, on the first step after the root; later steps reuse this array.
            children = root.listFiles();
            if (children == null) {
                // listFiles returns null for an unreadable directory; children stays null, so
                // every later step lists it again.
                return null;
            }
        }
        if (childIndex < children.length) {
            return children[childIndex++];
        }
        return null;
    }
}
