package com.selratec.song.app;

import android.content.Context;

import app.di.DaggerAppComponent;
import app.di.ViewModelFactory;

import com.library.musicplay.AbsBasePopup;
import com.library.musicplay.BaseApp;

import java.util.Objects;

import mvp.BasePopupPresenter;

/**
 * Base popup that builds its view-model factory from the application component.
 */
public abstract class BasePopup<T extends BasePopupPresenter> extends AbsBasePopup<T> {
    public ViewModelFactory popupComponent;

    @Override
    public final void initData() {
        ViewModelFactory.ViewModelBuilder builder = new ViewModelFactory.ViewModelBuilder();
        DaggerAppComponent appComponent = ((App) BaseApp.getInstance()).appComponent;
        // Throws NullPointerException if App.initApp has not yet created the component.
        Objects.requireNonNull(appComponent);
        builder.component = appComponent;
        popupComponent = new ViewModelFactory(appComponent);
    }

    public BasePopup(Context context) {
        super(context);
    }
}
