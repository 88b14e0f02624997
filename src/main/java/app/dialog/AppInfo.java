package app.dialog;

public class AppInfo {
    public String appName;
    public String downloadButtonText;
    public String packageName;
    public String appDescription;
    public String imageLink;
    public String noThanksButtonText;
    public String shareButtonText;
    public String url;

    /**
     * The arguments come in the order of the remote config keys, which differs from the field
     * order: appDescription comes second, imageLink fourth, url last.
     */
    public AppInfo(String appName, String appDescription, String packageName, String imageLink, String downloadButtonText, String shareButtonText, String noThanksButtonText, String url) {
        this.appName = appName;
        this.appDescription = appDescription;
        this.packageName = packageName;
        this.imageLink = imageLink;
        this.downloadButtonText = downloadButtonText;
        this.shareButtonText = shareButtonText;
        this.noThanksButtonText = noThanksButtonText;
        this.url = url;
    }
}
