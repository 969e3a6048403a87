/*
 * Gives access to a DaoSession, a MusicRepository and an ApiRepository through three abstract
 * getters. The default methods return those same objects under other names, so an implementation
 * needs to supply only the three getters.
 */
package app.di;

import com.library.musicplay.greendao.DaoSession;

import com.library.musicplay.BaseApp;

import api.ApiRepository;

import app.mine.presenter.SearchLyricPresenter;

import app.network.MusicRepository;

public interface ComponentProvider {
    DaoSession getDaoSession();

    MusicRepository getRepository();

    ApiRepository getSettings();

    // The screens reach the same three objects under the names below.

    default MusicRepository musicRepository() {
        return getRepository();
    }

    default MusicRepository provideMusicRepository() {
        return getRepository();
    }

    default MusicRepository getMusicRepository() {
        return getRepository();
    }

    default MusicRepository provideRepository() {
        return getRepository();
    }

    default ApiRepository apiRepository() {
        return getSettings();
    }

    default ApiRepository provideApiRepository() {
        return getSettings();
    }

    default ApiRepository getApiRepository() {
        return getSettings();
    }

    /**
     * Unlike the other aliases, the three BaseApp methods do not use the getters; they return the
     * BaseApp.getInstance() singleton.
     */
    default BaseApp application() {
        return BaseApp.getInstance();
    }

    default BaseApp context() {
        return BaseApp.getInstance();
    }

    default BaseApp provideContext() {
        return BaseApp.getInstance();
    }

    default DaoSession extraDependency() {
        return getDaoSession();
    }

    default DaoSession getBaseRepository() {
        return getDaoSession();
    }

    default DaoSession getRequestFactory() {
        return getDaoSession();
    }

    /**
     * Wraps this provider in a new RepositoryFactory on every call, so each call returns a new
     * SearchLyricPresenter. It throws NullPointerException if getRepository or getSettings returns
     * null.
     */
    default SearchLyricPresenter createRepositoryBundle() {
        return new RepositoryFactory(this).createRepositoryBundle();
    }
}
