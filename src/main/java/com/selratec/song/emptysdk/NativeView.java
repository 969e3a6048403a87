/*
 * Wraps the parent native ad view so that each load, refresh and cache lookup first checks the ad
 * switch and native switch on BaseApp's first entity, and stops when either is 0. refreshNative
 * ties the inherited state together. When a show is pending and the view is attached, it renders
 * the cached ad if the placement has one. Otherwise it requests a load and swaps in the
 * placeholder meanwhile.
 */
package com.selratec.song.emptysdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.musicplay.BaseApp;

import app.ads4.AppConfig;

import adcache.CachedAd;

import app.util.Logger2;

public class NativeView extends com.core.gamecore.view.NativeView {
    public NativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean shouldSkipLoad() {
        if (BaseApp.getInstance().getFirstEntity().getAdSwitch()==0){
            showPending=false;
            Logger2.d("===lanjieNative=");
            return true;
        }
        if (BaseApp.getInstance().getFirstEntity().getNativeSwitch()==0)
        {
            showPending=false;
            return true;
        }
        return false;
    }

    // Automatic loading is turned off; ads are loaded only on request.
    @Override
    public final void onAutoLoad() {

    }

    @Override
    public final void loadAd() {
        if (BaseApp.getInstance().getFirstEntity().getAdSwitch()==0){
            return;
        }
        if (BaseApp.getInstance().getFirstEntity().getNativeSwitch()==0)
        {
            return;
        }
        super.loadAd();
    }

    public final void refreshNative() {
        if (BaseApp.getInstance().getFirstEntity().getAdSwitch()==0){
            // A zero ad switch releases the ad through the parent. A zero native switch below just
            // returns and keeps whatever is currently shown.
            release();
            return;
        }
        if (BaseApp.getInstance().getFirstEntity().getNativeSwitch()==0)
        {
            return;
        }
        if (showPending && attached) {
            // Without a cached ad a new one is requested and the placeholder is shown meanwhile
            if (!AppConfig.isNativeReady(placementId)) {
                // awaitingLoad is set before loadAd, which repeats the switch checks already
                // passed above.
                awaitingLoad = true;
                loadAd();
                Log.e("jsdk", "===========refreshNative");
                // The placeholder replaces the ad view only when no ad data is held and the ad
                // view is GONE, so an ad already on screen is never covered.
                if (adData == null && nativeAdView.getVisibility() == View.GONE) {
                    nativeAdView.setVisibility(View.INVISIBLE);
                    placeholderView.setVisibility(View.VISIBLE);
                }
            }
            else {
                renderAd();
                Log.e("jsdk", "===========hairefreshNativee");
            }
        }
    }

    @Override
    public CachedAd getNativeMap() {
        if (BaseApp.getInstance().getFirstEntity().getAdSwitch()==0){
            return null;
        }
        if (BaseApp.getInstance().getFirstEntity().getNativeSwitch()==0)
        {
            return null;
        }
        return super.getNativeMap();
    }
}
