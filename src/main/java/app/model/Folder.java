/*
 * Groups a list of selected images under one folder name.
 */
package app.model;

import java.util.ArrayList;

public class Folder  {
    public String folderName;
    public ArrayList<SelectedImage> images;
}
