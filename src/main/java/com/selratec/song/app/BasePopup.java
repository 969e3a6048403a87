/*
 * Builds a PopupComponent from App.appComponent for each popup and throws if the application
 * component has not been built yet.
 */
package com.selratec.song.app;

import android.content.Context;

import app.di.DaggerAppComponent;
import di.PopupComponent;

import com.library.musicplay.AbsBasePopup;
import com.library.musicplay.BaseApp;

import java.util.Objects;

import app.base.BasePresenter;

/**
 * Base popup that builds its popup component from the application component.
 */
public abstract class BasePopup<T extends BasePresenter> extends AbsBasePopup<T> {
    public PopupComponent popupComponent;

    @Override
    public final void initData() {
        DaggerAppComponent appComponent = ((App) BaseApp.getInstance()).appComponent;
        Objects.requireNonNull(appComponent);
        // A new component is built on each initData call, always from the single application
        // component.
        popupComponent = new PopupComponent(appComponent);
    }

    public BasePopup(Context context) {
        super(context);
    }
}
