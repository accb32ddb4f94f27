/*
 * Walks a file tree lazily as an Iterator of File. The pending stack holds directory nodes whose
 * type follows the walk direction in options. state means 0 = nothing computed, 1 = nextFile
 * ready, 2 = done and 3 = computing, and hasNext and next call computeNext only when nothing is
 * ready. A start that is a plain file yields just that file, and one that is neither a file nor a
 * directory yields nothing.
 */
package app.support;

import kotlin.io.FileWalkDirection;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FileTreeIterator2 implements Iterator {
    /**
     * Stack of walk nodes. The top node is asked for its next file and popped once it returns
     * null.
     */
    public final ArrayDeque<WalkNode> pending;
    public final FileWalkSpec options;
    public int state = 0;
    public File nextFile = null;

    public FileTreeIterator2(FileWalkSpec options) {
        this.options = options;
        ArrayDeque<WalkNode> arrayDeque = new ArrayDeque<>();
        this.pending = arrayDeque;
        File file = (File) options.start;
        if (!file.isDirectory()) {
            if (file.isFile()) {
                arrayDeque.push(new SingleFileNode(file));
                return;
            } else {
                this.state = 2;
                return;
            }
        }
        arrayDeque.push(createNode(file));
    }

    public final DirectoryNode createNode(File file) {
        // Ordinal 0 (top-down) and ordinal 1 (bottom-up) pick the node type; any other value
        // throws.
        int ordinal = ((FileWalkDirection) this.options.direction).ordinal();
        if (ordinal == 0) {
            return new TopDownDirectoryNode(file);
        }
        if (ordinal == 1) {
            return new FileTreeIterator(file);
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public final boolean computeNext() {
        File file;
        WalkNode node;
        // State 3 marks a computation in progress, so a hasNext call made during it reports
        // failure.
        this.state = 3;
        while (true) {
            ArrayDeque<WalkNode> arrayDeque = this.pending;
            node = arrayDeque.peek();
            if (node == null) {
                file = null;
                break;
            }
            file = node.step();
            if (file != null) {
                // A node's own root, any non-directory, or a stack that is full is returned. Any
                // other directory gets a node of its own pushed and is reached through that node.
                if (file.equals(node.root) || !file.isDirectory() || arrayDeque.size() >= Integer.MAX_VALUE) {
                    break;
                }
                arrayDeque.push(createNode(file));
            } else {
                arrayDeque.pop();
            }
        }
        if (file != null) {
            this.nextFile = file;
            this.state = 1;
        } else {
            this.state = 2;
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    return false;
                }
                Log2.fail("hasNext called when the iterator is in the FAILED state.");
                return false;
            }
            return true;
        }
        return computeNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // A ready value is handed out and the state goes back to 0, so the next call computes
        // again.
        if (this.state == 1) {
            this.state = 0;
            return this.nextFile;
        }
        if (this.state != 2 && computeNext()) {
            this.state = 0;
            return this.nextFile;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
