/*
 * Serializable record of a path, an image count and a selected flag.
 */
package app.model;

import java.io.Serializable;

public class SelectionInfo implements Serializable {

    public int imageCount;
    public String path;
    public boolean selected;

}
