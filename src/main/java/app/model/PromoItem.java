/*
 * Carries one promotion's title, image URL, link and description, all set together by the
 * constructor.
 */
package app.model;

public class PromoItem {
    public String title;
    public String imageUrl;
    public String link;
    public String description;

    public PromoItem(String title, String imageUrl, String link, String description) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;

        this.description = description;
    }
}
