package app.advertising;

import c.b.k.j;

import g.d.b.d_2;

public final class AdvertisingIdFetcher implements Runnable {
    public final j activity;
    public final g.d.a.a callback;

    public AdvertisingIdFetcher(j activity, g.d.a.a callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final d_2 ref = new d_2();
        // Starts empty so the callback gets an empty string when the lookup throws.
        ref.b = "";
        try {
            b.e.b.b.a.s.a.a_2 idInfo = b.e.b.b.a.s.a.a(this.activity);
            String id = idInfo.a_5;
            ref.b = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback always runs on the UI thread, whether the lookup finished or failed.
        this.activity.runOnUiThread(new Runnable() {
            public final void run() {
                callback.a((String) ref.b);
            }
        });
    }
}
