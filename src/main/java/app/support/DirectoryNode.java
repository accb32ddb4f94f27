package app.support;

import java.io.File;

/**
 * Walk level of a directory: gives the directory and its children in the walk's order.
 */
public abstract class DirectoryNode extends WalkNode {
    /**
     * root is the directory this level walks.
     */
    protected DirectoryNode(File root) {
        super(root);
    }
}
