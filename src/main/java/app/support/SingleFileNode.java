package app.support;

import java.io.File;

/**
 * Walk level of a plain file: gives the file once.
 */
public final class SingleFileNode extends WalkNode {
    public boolean visited;

    public SingleFileNode(File root) {
        super(root);
    }

    @Override
    public File step() {
        // Second and later calls return null, so the file is given only once.
        if (visited) {
            return null;
        }
        visited = true;
        return root;
    }
}
