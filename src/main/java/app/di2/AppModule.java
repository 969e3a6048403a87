/*
 * Holds the BaseApp instance that the providers take their application context from.
 */
package app.di2;

import com.library.musicplay.BaseApp;

/**
 * 生产外部对象的集合
 */
public final class AppModule {
    public BaseApp app;

    public AppModule(BaseApp app) {
        super();
        this.app = app;
    }
}
