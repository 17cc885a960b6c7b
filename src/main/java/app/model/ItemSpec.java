package app.model;

public class ItemSpec {
    public int count;
    public String name;
    public int iconRes;
    /**
     * Argument order is icon, count, name, which differs from the field order.
     */
    public ItemSpec(int icon,int count,String name) {
        this.iconRes=icon;
        this.count=count;
        this.name=name;
    }
}
