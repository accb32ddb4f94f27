/*
 * Walks one directory level. step returns each child of root in listing order, then root itself,
 * then null on every later call, so children come before their parent.
 */
package app.support;

import java.io.File;

public final class FileTreeIterator extends DirectoryNode {
    public File[] children;
    public int childIndex;
    public boolean finishedRoot;
    public boolean listed;

    public FileTreeIterator(File root) {
        super(root);
    }

    @Override
    public final File step() {
        File root = this.root;
        // Lists only once; a null listing, such as for a non-directory, sets listed so step goes
        // straight to returning root.
        if (!this.listed && this.children == null && (this.children = root.listFiles()) == null) {
            this.listed = true;
        }
        File[] listFiles = this.children;
        if (listFiles != null && this.childIndex < listFiles.length) {
            return listFiles[this.childIndex++];
        }
        if (!this.finishedRoot) {
            this.finishedRoot = true;
            return root;
        }
        return null;
    }
}
