package app.support;

import kotlin.io.FileWalkDirection;

import java.io.File;

/**
 * What a file tree walk covers: the start file and the direction (directories before or after
 * their contents).
 */
public final class FileWalkSpec {
    public final File start;
    /**
     * TOP_DOWN visits a directory before its contents; BOTTOM_UP visits it after.
     */
    public final FileWalkDirection direction;

    public FileWalkSpec(File start, FileWalkDirection direction) {
        this.start = start;
        this.direction = direction;
    }
}
