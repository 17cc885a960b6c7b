package app.ui.pageflip;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Reverses the result of comparing two files using a specified comparator.
 */
public class ReversedFileComparator extends FileComparator implements Serializable{
    /** The comparator to reverse */
    public final Comparator<File> comparator;

    /**
     * Construct a reverse file comparator for the specified file
     * comparator.
     *
     * @param delegate  Comparator to reverse
     */
    public ReversedFileComparator(Comparator<File> delegate) {
        comparator = delegate;
    }
    @Override
    public int compare(File o1, File o2) {
        // Typed as File, so the casts below are plain copies.
        File xx = (File) o1;
        File yy = (File) o2;
        // Swapped arguments invert the delegate's order, so ascending becomes descending.
        return this.comparator.compare(yy, xx);
    }

    /**
     * String representation of this file comparator.
     *
     * @return String representation of this file comparator
     */
    @Override
    public String toString() {
        // Appends the delegate's description in brackets.
        return super.toString() + "[" + this.comparator.toString() + "]";
    }
}
