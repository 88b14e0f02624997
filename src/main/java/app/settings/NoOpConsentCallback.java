/*
 * A single shared callback that ignores the end of consent, for callers that need no follow-up.
 */
package app.settings;

import app.ads.consent.ConsentFormCallback;

public final class NoOpConsentCallback implements ConsentFormCallback {
    public static final NoOpConsentCallback instance = new NoOpConsentCallback();

    @Override
    public final void onConsentCompleted() {
    }
}
