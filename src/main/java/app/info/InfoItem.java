/*
 * Holds one item of an info section as four public strings, all set by the constructor.
 */
package app.info;

/**
 * Class that represent one Item of InfoSection
 */
public class InfoItem {
    public String label;
    public String value;
    public String hint;

    public String detail;



    public InfoItem(String label, String value, String hint, String detail) {
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.detail = detail;
    }
}
