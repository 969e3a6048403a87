/*
 * Shows a banner ad for one placement, deferring the load until the window has focus. show() or
 * the reload attribute sets showPending; show() calls loadAd right away only if the window is
 * focused, and otherwise onWindowFocusChanged calls show() when focus arrives. loadAd writes the
 * host activity and this container into the shared AdSdk. On the first request for a placement it
 * tries to reuse a cached banner from the network managers, and otherwise hands a new iterator
 * over the configured units to AdSdk.showBanner. Later requests resume that stored iterator.
 */
package com.core.gamecore.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads3.AdManager;
import app.ads3.AppLovinAdManager;

import com.core.gamecore.AdSdk;
import com.gamecore.android.AdUnit;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.Iterator;
import java.util.List;

import com.bts.song.lyric.free.music.download.R;

import app.ads4.AppConfig;
import app.callback.NativeCallback;

public class BannerView extends FrameLayout {

    /**
     * Kept for loadAd, which casts it to Activity, so inflating this view with a non-Activity
     * context makes that cast throw ClassCastException.
     */
    public final Context context;
    /**
     * Key into AdSdk.unitConfigs and bannerIterators; the constructor falls back to "banner" when
     * the attribute is missing or empty.
     */
    public String placementId;
    /**
     * Set once a show is requested and never cleared here, so every later gain of window focus
     * calls show, and with it loadAd, again.
     */
    public boolean showPending;


    /**
     * Mirrors the last onWindowFocusChanged value; it is false until the first call, so loads
     * requested earlier wait for focus.
     */
    public boolean windowFocused;

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void show() {
        showPending = true;
        if (windowFocused) {
            loadAd();
        }

        setVisibility(View.VISIBLE);

    }
    /**
     * Returns without doing anything when there is no AdSdk or no unit list for the placement.
     */
    public void loadAd() {
        Activity activity = ((Activity) context);

        String posicaoId = placementId;
        AdSdk adSdk = AppConfig.adSdk;
        if (adSdk == null || !adSdk.unitConfigs.containsKey(posicaoId)) {

        } else {
            // Shared AdSdk state: the most recent BannerView to load becomes the activity and
            // container used by the calls below and by showBanner.
            adSdk.hostActivity = activity;
            adSdk.bannerContainer = this;
            List<AdUnit> units = adSdk.unitConfigs.get(posicaoId);


            if (units == null) {

            } else if (!adSdk.bannerIterators.containsKey(posicaoId)) {

                // First request for this placement walks the units in their configured order,
                // looking for one whose banner is already cached; empty unit ids and network codes
                // other than 0, 1 and 4 are skipped.
                for (AdUnit candidate : units) {
                    if (!TextUtils.isEmpty(candidate.unitId)) {
                        if (candidate.network != 0) {
                            if (candidate.network != 1) {
                                if (candidate.network != 4) {
                                    continue;
                                }
                                AppLovinAdManager appLovinManager = adSdk.appLovinManager;
                                String adUnitId = candidate.unitId;
                                boolean isReady = false;
                                // A cached banner younger than 15 minutes is reused, an older one is destroyed
                                if (appLovinManager.bannerViews.containsKey(adUnitId)) {
                                    // Age comes from the manager's single lastBannerLoadTime, not
                                    // from each unit: a load 10 minutes ago gives 600000 < 900000
                                    // and is reused, while 20 minutes gives 1200000, so the view
                                    // is stopped, taken off its parent and destroyed, and the loop
                                    // moves on.
                                    if (System.currentTimeMillis() - appLovinManager.lastBannerLoadTime < 900000L) {
                                        isReady = true;
                                    } else {
                                        ViewGroup viewGroup = (ViewGroup) appLovinManager.bannerViews.get(adUnitId).getParent();
                                        if (viewGroup != null) {
                                            appLovinManager.bannerViews.get(adUnitId).setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                                            appLovinManager.bannerViews.get(adUnitId).stopAutoRefresh();
                                            viewGroup.removeView(appLovinManager.bannerViews.get(adUnitId));
                                        }
                                        // Destroyed even when it had no parent, then dropped from
                                        // the map so a later load creates a fresh view.
                                        SpecialsBridge.maxAdViewDestroy(appLovinManager.bannerViews.get(adUnitId));
                                        appLovinManager.bannerViews.remove(adUnitId);
                                    }
                                }
                                if (isReady) {
                                    adSdk.appLovinManager.showBanner(adSdk.hostActivity, candidate.unitId, adSdk.bannerContainer, NativeCallback.IGNORED);
                                    return;
                                }


                            } else {
                                // A network 1 banner already in this container ends the search;
                                // otherwise the loop continues with the next unit.
                                if (adSdk.facebookManager.isBannerShowing(adSdk.bannerContainer)) {
                                    return;
                                }
                            }

                        } else if (adSdk.adsDisabled) {

                        } else {
                            // Network 0 is tried only while adsDisabled is false.
                            AdManager adManager = adSdk.adManager;
                            String adUnitId = candidate.unitId;
                            boolean isReady = false;
                            // A cached banner younger than 15 minutes is reused, an older one is destroyed
                            if (adManager.bannerViews.containsKey(adUnitId)) {
                                if (System.currentTimeMillis() - adManager.bannerLoadTime < 900000L) {
                                    isReady = true;
                                } else {
                                    ViewGroup viewGroup = (ViewGroup) adManager.bannerViews.get(adUnitId).getParent();
                                    if (viewGroup != null) {
                                        // Paused before removal and destroyed afterwards, in the
                                        // same order as the AppLovin branch.
                                        adManager.bannerViews.get(adUnitId).pause();
                                        viewGroup.removeView(adManager.bannerViews.get(adUnitId));
                                    }
                                    adManager.bannerViews.get(adUnitId).destroy();
                                    adManager.bannerViews.remove(adUnitId);
                                }
                            }
                            if (isReady) {
                                adSdk.adManager.loadBanner(adSdk.hostActivity, candidate.unitId, adSdk.bannerContainer, candidate.bannerStyle, NativeCallback.IGNORED);
                                return;
                            }


                        }
                    }
                }

                // No cached banner was found. The iterator is stored before showBanner so that
                // later loadAd calls for this placement take the resume branch instead of starting
                // over.
                Iterator<AdUnit> it = units.iterator();
                adSdk.bannerIterators.put(posicaoId, it);
                adSdk.showBanner(posicaoId, it, false);

            } else {
                // Later requests resume the stored iterator only while AdSdk has a current banner
                // unit; with none, nothing happens.
                if (adSdk.currentBannerUnit != null) {

                    Iterator<AdUnit> it = adSdk.bannerIterators.get(posicaoId);
                    adSdk.showBanner(posicaoId, it, true);
                }

            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public final void onDetachedFromWindow() {
        // Drops anything still queued on the view's handler and stops the flip animation so that
        // neither runs against a detached view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
        // Focus that arrives after a show request triggers the deferred load; losing focus only
        // records the state.
        if (hasWindowFocus && showPending) {
            show();
        }
    }

    public Handler handler;
    public ObjectAnimator animator;

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Handler() binds to the looper of the constructing thread, normally the main thread for
        // views.
        handler = new Handler();
        // Flips the view about its horizontal axis, from 0 to 90 and back to 0 degrees, over 800
        // ms.
        animator = ObjectAnimator.ofFloat(this, View.ROTATION_X, 0f, 90f, 0f);
        animator.setDuration(800);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BannerView);

        // Styleable index 0 is the reload flag and index 1 the placement id.
        boolean reload = ta.getBoolean(0, false);
        placementId = ta.getString(1);

        if (TextUtils.isEmpty(placementId)) {
            placementId = "banner";
        }

        // windowFocused is still false during construction, so a reload request only sets
        // showPending, and the load happens on the first focus gain.
        if (reload) {
            if (windowFocused) {
                loadAd();

            }
            showPending = true;
        }

        setVisibility(View.VISIBLE);
    }

}
