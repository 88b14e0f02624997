package app.ads.consent;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdVisibilityListener extends AdListener {

    public final AdView adView ;

    public AdVisibilityListener(ConsentFormManager manager , AdView adView){
            this.adView = adView;
    }

    /**
     * Makes the ad view visible once an ad has loaded.
     */
    @Override
    public void onAdLoaded(){
        this.adView.setVisibility(View.VISIBLE);
    }

}
