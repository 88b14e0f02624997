/*
 * Looks up the Google advertising ID in run() and passes it to the callback on the activity's UI
 * thread. Any exception during the lookup is printed, and the callback then receives an empty
 * string instead.
 */
package app.advertising;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class AdvertisingIdFetcher implements Runnable {
    public final AppCompatActivity activity;
    public final Function1<String, ?> callback;

    public AdvertisingIdFetcher(AppCompatActivity activity, Function1<String, ?> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A Ref holder lets the anonymous Runnable read a value that is assigned after the holder
        // is declared.
        final Ref.ObjectRef<String> ref = new Ref.ObjectRef<>();
        ref.element = "";
        try {
            ref.element = AdvertisingIdClient.getAdvertisingIdInfo(this.activity).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.runOnUiThread(new Runnable() {
            public final void run() {
                callback.invoke(ref.element);
            }
        });
    }
}
