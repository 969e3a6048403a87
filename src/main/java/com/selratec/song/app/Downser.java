/*
 * Handles downloads as an XiaZaiService over MusicRepository. It takes its repository and
 * PlayUrlPresenter from App.appComponent, as the player service does, and keeps a rewarded ad
 * preloaded.
 */
package com.selratec.song.app;

import api.ApiRepository;

import app.ads4.AppConfig;

import app.network.MusicRepository;

import app.di.ComponentProvider;
import app.di.ComponentHolder;

import app.player.ui.PlayUrlPresenter;

import com.core.gamecore.AdSdk;
import com.library.musicplay.BaseApp;
import com.library.musicplay.XiaZaiService;

import java.util.Objects;

public class Downser extends XiaZaiService<MusicRepository> {
    @Override
    public final void setupComponents() {
        ComponentHolder activityComponent = new ComponentHolder();
        ComponentProvider appComponent = ((App) BaseApp.getInstance()).appComponent;
        Objects.requireNonNull(appComponent);
        activityComponent.component = appComponent;

        MusicRepository view = appComponent.getRepository();
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable component method");
        // requireNonNull throws if the component returns no repository, so setup fails early.
        controller = view;
        MusicRepository repository = appComponent.getRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        ApiRepository settings = appComponent.getSettings();
        Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable component method");
        // The presenter gets a second repository lookup together with the API settings.
        dataCallback = new PlayUrlPresenter<>(repository, settings);
    }

    @Override
    public final void preloadReward() {
        AdSdk adSdk = AppConfig.adSdk;

        // A load is wanted when the SDK is missing or has no ready "reward" ad. A missing SDK is
        // caught below, so a load happens only when the SDK exists but has nothing ready.
        boolean needsLoad = (adSdk == null) || !adSdk.hasReadyAd("reward");

        if (needsLoad) {
            AdSdk current = AppConfig.adSdk;
            if (current != null) {
                current.preloadRewarded("reward");
            }
        }
    }
}
