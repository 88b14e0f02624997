/*
 * Enumerates the six kinds of device identifier the app distinguishes.
 */
package app.info.model.type;

public enum DeviceIdType {
    IMEI,
    IMEI_ANDROID10,
    ICCID, ICCID_ANDROID11, ANDROID_DEVICE_ID, GOOGLE_ADVERTISING_ID
}
