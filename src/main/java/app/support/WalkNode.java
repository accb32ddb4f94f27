package app.support;

import java.io.File;

/**
 * One level of a file tree walk; step returns the next file of this level, or null when done.
 */
public abstract class WalkNode {
    public final File root;

    protected WalkNode(File root) {
        this.root = root;
    }

    public abstract File step();
}
