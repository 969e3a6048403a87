package app.playback;

import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;

import app.util.Encryptor;
import app.util.VersionUtils;

/**
 * Builds the "cipher" parameter of the backend's paged requests and carries the app id that the
 * requests send as "appid".
 */
public class RequestParamsBuilder {
    /**
     * Zero when built with the no-argument constructor, and sent as zero.
     */
    public int appId;

    public RequestParamsBuilder() {
    }

    public RequestParamsBuilder(int appId) {
        this.appId = appId;
    }

    /** One page of pageSize items after the item with id lastId. */
    public String buildPage(int lastId, int pageSize) {
        // Sent as encrypted JSON, e.g. {"version":v,"appid":3,"lastid":120,"pageSize":20}.
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("appid", Integer.valueOf(appId));
        obj.addProperty("lastid", Integer.valueOf(lastId));
        obj.addProperty("pageSize", Integer.valueOf(pageSize));
        return Encryptor.encrypt(obj.toString());
    }

    /** One page (numbered from 1) of pageSize items. */
    public String pageRequest(int page, int pageSize) {
        JsonObject obj = new JsonObject();
        // The version code is read on every call.
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("appid", Integer.valueOf(appId));
        obj.addProperty("page", Integer.valueOf(page));
        obj.addProperty("pageSize", Integer.valueOf(pageSize));
        return Encryptor.encrypt(obj.toString());
    }
}
