package app.ads;

/**
 * Keys to load values from preference
 */
public enum ConsentKey {
    /**
     * The toString() of each constant is used as the SharedPreferences key name.
     */
    ADS_CONSENT, ADS_CONSENT_IS_EU, FIRST_START, APP_PROMOTION
}
