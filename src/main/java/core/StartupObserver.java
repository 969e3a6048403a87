package core;

import android.text.TextUtils;

import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.YoutubeKeyAndVersionEntity;
import com.library.musicplay.BaseApp;

import java.util.List;

import app.playback.Disposable;
import app.playback.LoginUtils;

/**
 * Stores what the web-config page gave: the API key, the client version and the visitor data
 * (read from responseContext.serviceTrackingParams, key "visitor_data"), used by the YouTube
 * requests.
 */
public final class StartupObserver extends Disposable<YoutubeKeyAndVersionEntity> {
    public StartupObserver() {
        super(null);
    }

    @Override
    public void onNext(YoutubeKeyAndVersionEntity entity) {
        BaseApp app = BaseApp.getInstance();
        if (entity == null || app == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getKey())) {
            LoginUtils.putString(app, YoutubeConstants.API_KEY_PREF, entity.getKey());
        }
        if (!TextUtils.isEmpty(entity.getVersion())) {
            LoginUtils.putString(app, YoutubeConstants.KEY_CLIENT_VERSION, entity.getVersion());
        }
        YoutubeKeyAndVersionEntity.ResponseContextDTO context = entity.getResponseContext();
        if (context == null || context.getServiceTrackingParams() == null) {
            return;
        }
        for (YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO tracking : context.getServiceTrackingParams()) {
            List<YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO.ParamsDTO> params = tracking.getParams();
            if (params == null) {
                continue;
            }
            for (YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO.ParamsDTO param : params) {
                if (TextUtils.equals(param.getKey(), "visitor_data") && !TextUtils.isEmpty(param.getValue())) {
                    LoginUtils.putString(app, YoutubeConstants.KEY_VISITOR_DATA, param.getValue());
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
