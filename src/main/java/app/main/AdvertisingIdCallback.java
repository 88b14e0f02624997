/*
 * Implements Kotlin's Function1 from Java, so invoke must return Unit.INSTANCE. Each call appends
 * one GOOGLE_ADVERTISING_ID row, titled from a string resource, to the end of the main activity's
 * adapter, so its position depends on the rows already there.
 */
package app.main;

import app.info.model.InfoItem;
import app.info.model.type.DeviceIdType;

import com.dalrevio.deviceidentifiers.R;
import com.dalrevio.deviceidentifiers.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the advertising ID from AdvertisingIdFetcher on the UI thread and adds its row.
 */
public final class AdvertisingIdCallback implements Function1<String, Unit> {
    public final MainActivity activity;

    public AdvertisingIdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(String advertisingId) {
        activity.dataAdapter.addItem(new InfoItem(DeviceIdType.GOOGLE_ADVERTISING_ID,
                activity.getString(R.string.mainActivity_advertising_id), advertisingId));
        return Unit.INSTANCE;
    }
}
