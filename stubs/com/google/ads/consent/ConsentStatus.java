package com.google.ads.consent;

/** Stand-in for the Consent SDK's status (not served here). */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
