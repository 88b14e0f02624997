package app.ads.consent;

/**
 * Notifies the caller once the consent process has ended,
 * whether it was completed, failed or was not needed.
 **/
public interface ConsentFormCallback {
    /**
     * Carries no result; the chosen status is stored under ConsentKey.ADS_CONSENT before most
     * calls.
     */
    void onConsentCompleted();
}
