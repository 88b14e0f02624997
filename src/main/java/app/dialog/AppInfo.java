package app.dialog;

public class AppInfo {
    public String appName;
    public String category;
    public String description;
    public String developer;
    public String iconUrl;
    public String imageUrl;
    public String rating;
    public String url;

    /**
     * The argument order differs from the field order: developer comes second, iconUrl fourth, url
     * last.
     */
    public AppInfo(String appName, String developer, String description, String iconUrl, String category, String rating, String imageUrl, String url) {
        this.appName = appName;
        this.developer = developer;
        this.description = description;
        this.iconUrl = iconUrl;
        this.category = category;
        this.rating = rating;
        this.imageUrl = imageUrl;
        this.url = url;
    }
}
