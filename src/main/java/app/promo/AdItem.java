package app.promo;

/** One promoted app in the promo list: its title and its store link (set as the package, read as the URL). */
public class AdItem {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackage(String storePackage) {
        this.url = storePackage;
    }

    public String getUrl() {
        return url;
    }
}
