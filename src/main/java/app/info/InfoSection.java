package app.info;

import java.util.List;

/**
 * Custom type to store information of one title with it's corresponding values
 */
public class InfoSection {
    public String title;
    public List<InfoItem> items;

    /**
     * The list is kept by reference, not copied.
     */
    public InfoSection(String title, List<InfoItem> items) {
        this.title = title;
        this.items = items;
    }
}
