/*
 * Holds shared file orderings; BY_NAME orders files by String.compareTo on their names.
 */
package app.ui.pageflip;

import java.io.File;

/**
 * Ready-made file orderings.
 */
public class FileComparators {
    /** Ascending by file name. */
    public static final FileComparator BY_NAME = new NameFileComparator();

    public static class NameFileComparator extends FileComparator {
        @Override
        public int compare(File file1, File file2) {
            // The comparison is case-sensitive and goes by character code, so "B.jpg" sorts before
            // "a.jpg" and "img10" before "img2".
            return file1.getName().compareTo(file2.getName());
        }
    }
}
