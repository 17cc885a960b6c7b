/*
 * Has the same four promotion fields as PromoItem, but they are filled one by one.
 */
package app.model;

public class PromoItemDraft {
    public String title;
    public String imageUrl;
    public String link;

    public String description;
}
