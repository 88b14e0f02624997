package com.google.ads.consent;

/**
 * Stand-in for the Consent SDK's form listener: a() loaded, b() opened, a(status, adFree) closed,
 * a(reason) error.
 */
public interface ConsentFormListener {
    void a();

    void b();

    void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void a(String reason);
}
