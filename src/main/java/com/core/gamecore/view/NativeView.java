/*
 * Shows a native ad slot: a placeholder while it waits, then either a view supplied by the ad or
 * an inflated template filled from a Google native ad. Ads come from a shared pool through
 * AppConfig and AdSdk: getNativeMap takes one, and re-rendering, release and detach give it back
 * with recycleNativeAd. show() or attach renders at once when an ad is ready. Otherwise loadAd
 * starts a load, and adListener renders when the result for this placement arrives while
 * awaitingLoad is set. The listener is registered on attach and removed on detach, and showPending
 * survives detach, so attaching again renders or loads again.
 */
package com.core.gamecore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.core.gamecore.AdSdk;
import com.bts.song.lyric.free.music.download.R;
import com.gamecore.android.AdUnit;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Iterator;
import java.util.List;

import app.ads4.AdEventListener;
import app.ads4.AppConfig;

import adcache.CachedAd;

public class NativeView extends FrameLayout {

    /**
     * Ad currently bound to this slot, taken from the pool by getNativeMap; every path that drops
     * it hands it back with recycleNativeAd.
     */
    public CachedAd adData;
    /**
     * A show was requested. It is seeded from styleable index 3, cleared only by release, and kept
     * across detach.
     */
    public boolean showPending;
    /**
     * True between attach and detach; show renders or loads only while this is set.
     */
    public boolean attached;
    /**
     * Set when this view starts a load; adListener ignores results unless it is set, and renderAd
     * clears it once an ad is bound.
     */
    public boolean awaitingLoad;

    public UnifiedNativeAdView nativeAdView;
    public View placeholderView;
    public Context context;
    public String placementId;
    /**
     * Styleable index 2, default true; decides whether onAutoLoad runs during construction.
     */
    public boolean autoLoad;

    /**
     * Does nothing unless a show is pending; otherwise it returns the bound ad to the pool and
     * hides the template view.
     */
    public final void release() {
        if (!showPending) return;
        showPending = false;

        if (adData != null) {
            AppConfig.recycleNativeAd(placementId, adData);
            adData = null;
        }

        nativeAdView.setVisibility(View.GONE);
    }

    public NativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts nothing when AdSdk is missing, already has a ready primary ad for the placement, or
     * has no units for it.
     */
    public void loadAd() {
        String posicaoId = placementId;
        AdSdk adSdk = AppConfig.adSdk;
        if (adSdk == null || adSdk.hasReadyPrimary(posicaoId)) {

        } else if (!adSdk.unitConfigs.containsKey(posicaoId)) {

        } else {
            List<AdUnit> units = adSdk.unitConfigs.get(posicaoId);
            // The first load for a placement stores a fresh iterator over its units, so later
            // calls continue through the same list instead of restarting it.
            if (!adSdk.nativeIterators.containsKey(posicaoId)) {
                Iterator<AdUnit> it = units.iterator();
                adSdk.nativeIterators.put(posicaoId, it);
                adSdk.loadNativeAd(posicaoId, 2, it, false, true);
            } else {
                // Later loads resume that iterator only while AdSdk has a current native unit.
                if (adSdk.currentNativeUnit != null) {
                    Iterator<AdUnit> it = adSdk.nativeIterators.get(posicaoId);
                    adSdk.loadNativeAd(posicaoId, 2, it, true, true);
                }
            }

        }
    }

    /**
     * Gate checked by show; it always returns false here, and the constructor's call discards the
     * result.
     */
    public boolean shouldSkipLoad() {
        return false;
    }


    public NativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NativeView);

        // Styleable indices: 3 sets the initial showPending, 2 autoLoad, 5 the placement id and 4
        // the template layout.
        showPending = ta.getBoolean(3, false);
        autoLoad = ta.getBoolean(2, true);
        ta.getBoolean(0, false);
        placementId = ta.getString(5);

        // The template layout defaults to layout_native_template_default when the attribute is
        // absent.
        int type = ta.getResourceId(4, R.layout.layout_native_template_default);


        if (TextUtils.isEmpty(placementId)) {
            placementId = "native";
        }

        shouldSkipLoad();

        // onAutoLoad runs before any inflation, so at that point nativeAdView and placeholderView
        // are still null.
        if (autoLoad) onAutoLoad();

        // wrapper_native is inflated first and the template second, both into this view; the
        // lookups below expect the ids nav and shimmer_native among them.
        LayoutInflater.from(this.context).inflate(R.layout.wrapper_native, this);

        LayoutInflater.from(this.context).inflate(type, this);

        nativeAdView = (UnifiedNativeAdView) findViewById(R.id.nav);
        placeholderView = findViewById(R.id.shimmer_native);

        //Register the view used for each individual asset.
        try {
            // Each registration has its own try, so a template whose ad_media is not a MediaView
            // (the cast throws ClassCastException) still gets its other asset views registered.
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        } catch (Exception ignored) {
        }
        try {
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        } catch (Exception ignored) {
        }
        try {
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        } catch (Exception ignored) {
        }
        try {
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        } catch (Exception ignored) {
        }
        try {
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        } catch (Exception ignored) {
        }

        // INVISIBLE keeps the ad view's space while the placeholder shows; with no pending show,
        // both collapse with GONE.
        nativeAdView.setVisibility(showPending ? View.INVISIBLE : View.GONE);
        placeholderView.setVisibility(showPending ? View.VISIBLE : View.GONE);
    }

    public final void renderAd() {

        // The old ad's views leave this layout before it goes back to the pool, so another slot
        // can adopt them.
        if (adData != null) {
            detachAdViews(adData);
            AppConfig.recycleNativeAd(placementId, adData);
            adData = null;
        }


        adData = getNativeMap();
        // No ready ad: both the template and the placeholder are hidden, leaving an empty slot,
        // and awaitingLoad keeps its value.
        if (adData == null) {
            nativeAdView.setVisibility(GONE);
            placeholderView.setVisibility(View.GONE);
            return;
        }
        awaitingLoad = false;
        Log.e("jsdk", adData.toString() + "=====na=" + adData.showCount);
        placeholderView.setVisibility(View.GONE);
        // Type 1 carries its own MAX native view and type 2 a ready-made adView; both hide the
        // template and add that view directly. Any other type fills the template from a Google
        // NativeAd.
        if (adData.type == 1) {
            nativeAdView.setVisibility(GONE);
            // showCount tracks how many times this pooled ad has been displayed.
            adData.showCount++;
            // Detaching first is needed because addView throws IllegalStateException for a child
            // that still has a parent.
            detachAdViews(adData);
            addView(adData.nativeView);
            MaxNativeAd maxNativeAd = adData.maxAd.getNativeAd();
            if (maxNativeAd != null) {
                maxNativeAd.getMediaContentAspectRatio();
            }
            return;
        } else if (adData.type == 2) {
            nativeAdView.setVisibility(GONE);
            adData.showCount++;
            detachAdViews(adData);
            addView(adData.adView);
            return;
        } else {
            // Each asset view is optional in the template: a null getter means the template lacks
            // that view, and the asset is skipped.
            nativeAdView.setVisibility(VISIBLE);
            //Populate the view with the advert assets.
            if (nativeAdView.getMediaView() != null) {
                ((MediaView) nativeAdView.getMediaView()).setMediaContent(adData.nativeAd.getMediaContent());
                nativeAdView.getMediaView().setVisibility(View.VISIBLE);
            }

            if (nativeAdView.getHeadlineView() != null) {
                ((TextView) nativeAdView.getHeadlineView()).setText(adData.nativeAd.getHeadline());
            }
            if (nativeAdView.getBodyView() != null) {
                // Missing text assets become INVISIBLE so the layout keeps its shape, while a
                // missing icon uses GONE instead.
                if (adData.nativeAd.getBody() == null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(adData.nativeAd.getBody());
                }
            }
            if (nativeAdView.getCallToActionView() != null) {
                adData.nativeAd.getCallToAction();
                if (adData.nativeAd.getCallToAction() == null) {
                    nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) nativeAdView.getCallToActionView()).setText(adData.nativeAd.getCallToAction());
                }
            }


            NativeAd.Image icon = adData.nativeAd.getIcon();

            if (nativeAdView.getIconView() == null) {
            } else if (icon == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAdView.getPriceView() != null) {
                adData.nativeAd.getPrice();
                if (adData.nativeAd.getPrice() == null) {
                    nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(adData.nativeAd.getPrice());
                }
            }
            if (nativeAdView.getStoreView() != null) {
                adData.nativeAd.getStore();
                if (adData.nativeAd.getStore() == null) {
                    nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getStoreView()).setText(adData.nativeAd.getStore());
                }
            }
            if (nativeAdView.getStarRatingView() != null) {
                if (adData.nativeAd.getStarRating() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(adData.nativeAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }
            if (nativeAdView.getAdvertiserView() != null) {
                if (adData.nativeAd.getAdvertiser() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(adData.nativeAd.getAdvertiser());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }


            //Assign native ad object to the native view.
            nativeAdView.setNativeAd(adData.nativeAd);
            // The ad counts as shown only after it has been bound to the filled view.
            adData.showCount++;
            // The first null asset view throws NullPointerException, which is caught, so the views
            // after it keep their clickability.
            try {
                nativeAdView.getHeadlineView().setClickable(false);
                nativeAdView.getBodyView().setClickable(false);
                nativeAdView.getIconView().setClickable(false);
                ((MediaView) nativeAdView.getMediaView()).setClickable(false);
            } catch (Exception ignored) {
            }
        }
        // Only the template branch reaches this line; types 1 and 2 return earlier.
        setVisibility(View.VISIBLE);
    }

    /**
     * Registered on attach and removed on detach; only onResult acts on an event.
     */
    public AdEventListener adListener = new AdEventListener() {

        @Override
        public final void onComplete(boolean success) {

        }

        @Override
        public final void onResult(String adKey, boolean loadSuccess) {

            // Results for other placements, or results arriving when this view did not start a
            // load, are ignored; a result for "banner" never reaches a slot whose placementId is
            // "native".
            if (!TextUtils.equals(placementId, adKey)) return;
            if (!awaitingLoad) return;
            if (loadSuccess) {
                Log.e("jsdk", "===========nativeLoadSuccess");
                renderAd();
            } else {
                // A failed load hides both views, collapsing the slot.
                nativeAdView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onOpened() {
        }

        @Override
        public final void onImpression() {
        }

        @Override
        public final void onReward(String placement, int revenue) {
        }

        @Override
        public final void onShown() {
        }

        @Override
        public final void onFailed() {
        }

        @Override
        public final void onClosed() {
        }

        @Override
        public final void onClicked() {
        }

        @Override
        public final void onLoaded() {
        }

    };

    /**
     * Does nothing while showPending is set, so release must clear it before a new show has any
     * effect.
     */
    public final void show() {
        if (showPending) {
            return;
        }
        if (shouldSkipLoad()) return;

        showPending = true;
        nativeAdView.setVisibility(View.INVISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        // When not attached, only the pending state is recorded, and onAttachedToWindow performs
        // the render or load later.
        if (attached) {
            String keey = placementId;
            if (AppConfig.isNativeReady(keey)) {
                renderAd();
                Log.e("jsdk", "====showNative=======hainative");
            } else {

                // awaitingLoad is set before loadAd, so a result delivered during that call is not
                // ignored.
                awaitingLoad = true;
                loadAd();
                Log.e("jsdk", "====showNative=======loadNative");

                // Visibility was set to INVISIBLE just above, so GONE here means something during
                // loadAd hid the slot; with no ad bound, the placeholder is shown again.
                if (adData == null && (nativeAdView.getVisibility() == View.GONE)) {
                    nativeAdView.setVisibility(View.INVISIBLE);
                    placeholderView.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    /**
     * Empty hook that the constructor runs when autoLoad is true.
     */
    public void onAutoLoad() {

    }

    /**
     * Takes one ready ad from the pool for this placement, or returns null when none is ready,
     * AdSdk is missing or the placement has no units.
     */
    public CachedAd getNativeMap() {
        String keey = placementId;

        if (!AppConfig.isNativeReady(keey)) return null;
        AdSdk adSdk = AppConfig.adSdk;
        if (adSdk != null && adSdk.unitConfigs.containsKey(keey)) {
            List<AdUnit> units = adSdk.unitConfigs.get(keey);
            // pollCachedAd gets a new iterator over the units, separate from the one loadAd stores
            // in nativeIterators.
            return adSdk.pollCachedAd(keey, units.iterator());
        }

        return null;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // The listener is registered before any load starts, so this view can receive the result.
        AppConfig.addListener(adListener);
        Log.e("jsdk", "========nativeview===onAttachedToWindow" + adListener);
        // 如果需要展示广告，检查是否就绪
        if (showPending) {
            String keey = placementId;

            if (AppConfig.isNativeReady(keey)) {
                renderAd();

                Log.e("jsdk", "===========hainative");
            } else {

                awaitingLoad = true;
                loadAd();

                Log.e("jsdk", "===========loadNative");
                if (adData == null && (nativeAdView.getVisibility() == View.GONE)) {
                    nativeAdView.setVisibility(View.INVISIBLE);
                    placeholderView.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        Log.e("jsdk", "===========onDetachedFromWindow");
        super.onDetachedFromWindow();
        attached = false;

        // The bound ad's views are removed and the ad goes back to the pool; showPending stays
        // set, so the next attach shows again.
        if (adData != null) {
            detachAdViews(adData);
            AppConfig.recycleNativeAd(placementId, adData);
            adData = null;
        }
        AdEventListener listener = adListener;
        AdSdk adSdk = AppConfig.adSdk;
        // Removed directly from AdSdk.listeners; the removal is skipped when AdSdk is missing or
        // the listener is no longer in the list.
        if (adSdk != null && listener != null && adSdk.listeners.contains(listener)) {
            adSdk.listeners.remove(listener);
        }

    }

    /**
     * Called while the page that holds the slot is hidden: a pending show is dropped and its ad
     * goes back to the pool.
     */
    public void stop() {
        release();
    }

    /** Called when the page that holds the slot shows again: renders a cached ad or loads one. */
    public void start() {
        // Because show returns at once while showPending is set, this shows the slot again only
        // after stop has cleared it.
        show();
    }

    /**
     * Pulls the ad's views out of any parent so they can be added to another layout.
     */
    private void detachAdViews(CachedAd ad) {
        if (ad.nativeView != null && ad.nativeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.nativeView.getParent()).removeView(ad.nativeView);
        }
        if (ad.adView != null && ad.adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.adView.getParent()).removeView(ad.adView);
        }
    }
}
