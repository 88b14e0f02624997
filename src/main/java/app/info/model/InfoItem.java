/*
 * Holds one row's type, display title and value, all final and set only by the constructor.
 */
package app.info.model;

import app.info.model.type.DeviceIdType;

/**
 * One identifier shown as a row of the main screen.
 */
public class InfoItem {
    public final DeviceIdType type;
    public final String title;
    public final String value;

    public InfoItem(DeviceIdType type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }
}
