package app.ads.consent;

import android.view.View;

import b.e.b.b.a.b_2;

import com.google.android.gms.ads.AdView;

public class AdVisibilityListener extends b_2 {

    public final AdView adView ;

    public AdVisibilityListener(ConsentFormManager manager , AdView adView){
            this.adView = adView;
    }

    /**
     * Makes the ad view visible when this callback runs.
     */
    @Override
    public void d(){
        this.adView.setVisibility(View.VISIBLE);
    }

}
