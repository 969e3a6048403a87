package app.di;

import com.library.musicplay.greendao.DaoSession;

import remote.ApiRepository;

import app.network.MusicRepository;

/**
 * Source of the shared DaoSession and repositories for the factories in this package.
 */
public interface ComponentProvider {
    DaoSession getDaoSession();

    MusicRepository getRepository();

    ApiRepository getSettings();
}
