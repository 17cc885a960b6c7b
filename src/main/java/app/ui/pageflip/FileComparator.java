/*
 * Base for file comparators: subclasses supply compare, and toString reports the subclass's simple
 * name.
 */
package app.ui.pageflip;

import java.io.File;
import java.util.Comparator;

public abstract class FileComparator implements Comparator<File> {

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
