package com.github.stkent.amplify.tracking;

import android.view.View;

/**
 * Stand-in for the review prompt library (not served here): the prompt is always ready, and
 * promptIfReady shows the given prompt view.
 */
public final class Amplify {
    private static final Amplify sharedInstance = new Amplify();

    public static Amplify getSharedInstance() {
        return sharedInstance;
    }

    public void promptIfReady(View promptView) {
        promptView.setVisibility(View.VISIBLE);
    }
}
