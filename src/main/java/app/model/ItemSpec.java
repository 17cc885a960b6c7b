/*
 * Names an item and points to it by folder index and image index.
 */
package app.model;

public class ItemSpec {
    public int imageIndex;
    public String name;
    public int folderIndex;
    /**
     * The first argument is stored as folderIndex and the second as imageIndex.
     */
    public ItemSpec(int icon,int count,String name) {
        this.folderIndex=icon;
        this.imageIndex=count;
        this.name=name;
    }
}
