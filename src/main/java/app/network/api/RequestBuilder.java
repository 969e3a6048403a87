/*
 * Turns API arguments into encrypted request strings. Each method fills a Gson JsonObject with the
 * caller's values and the app's version code, which VersionUtils reads for the BaseApp instance.
 * Some methods also add a resourcetype taken from BaseApp's first entity. The object is serialized
 * to compact JSON, and the result of Encryptor.encrypt on that text is returned. The class holds
 * no state, so calls are independent and may come in any order.
 */
package app.network.api;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;

import app.util.Encryptor;
import app.util.VersionUtils;

/**
 * Builds JSON request payloads for network API calls.
 */
public final class RequestBuilder {

    /**
     * When sheetId is null or empty, the sheetid key is left out entirely, so the JSON has only
     * version, userid and songid. A null userId or songId is still added, as JSON null.
     */
    public final String buildSongToSheetRequest(String userId, String sheetId, String songId) {
        JsonObject obj = new JsonObject();
        // Boxing the version code keeps it a JSON number, e.g. "version":12, rather than a quoted
        // string.
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        if (!TextUtils.isEmpty(sheetId)) {
            obj.addProperty("sheetid", sheetId);
        }
        obj.addProperty("songid", songId);
        // JsonObject keeps insertion order, so with an empty sheetId the text encrypted here is
        // e.g. {"version":12,"userid":"u1","songid":"s9"}.
        return Encryptor.encrypt(obj.toString());
    }

    /**
     * Unlike the song and name builders, this method always writes sheetid, even when it is empty.
     */
    public final String buildSheetIdRequest(String userId, String sheetId) {
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        obj.addProperty("sheetid", sheetId);
        return Encryptor.encrypt(obj.toString());
    }

    public final String buildIdRequest(String userId, String id) {
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        obj.addProperty("id", id);
        return Encryptor.encrypt(obj.toString());
    }

    /**
     * Same optional-sheetid rule as buildSongToSheetRequest: an empty sheetId drops the key,
     * leaving version, userid and name.
     */
    public final String buildNameRequest(String userId, String sheetId, String name) {
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        if (!TextUtils.isEmpty(sheetId)) {
            obj.addProperty("sheetid", sheetId);
        }
        obj.addProperty("name", name);
        return Encryptor.encrypt(obj.toString());
    }

    public final String buildUserInfoRequest(String userId, String name, String sex, String signature) {
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        obj.addProperty("name", name);
        obj.addProperty("sex", sex);
        obj.addProperty("signature", signature);
        return Encryptor.encrypt(obj.toString());
    }

    /** The cipher of a profile edit (EditInfoActivity): the same fields as buildUserInfoRequest. */
    public final String editUserParams(String userId, String name, String sex, String signature) {
        // Pure delegation, so any change to buildUserInfoRequest's fields changes this payload
        // too.
        return buildUserInfoRequest(userId, name, sex, signature);
    }

    /**
     * Asks for page 1 with pageSize 10000, so one call covers up to 10000 items. getFirstEntity()
     * is dereferenced directly and must return an entity before this runs.
     */
    public final String buildAllResourcesRequest(String userId) {
        JsonObject obj = new JsonObject();
        obj.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getFirstEntity().getMediaType()));
        obj.addProperty("userid", userId);
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("page", Integer.valueOf(1));
        obj.addProperty("pageSize", Integer.valueOf(10000));
        return Encryptor.encrypt(obj.toString());
    }

    /**
     * page and pageSize are written as given, with no range check here.
     */
    public final String buildSheetPageRequest(String userId, String sheetId, int page, int pageSize) {
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        obj.addProperty("sheetid", sheetId);
        obj.addProperty("page", Integer.valueOf(page));
        obj.addProperty("pageSize", Integer.valueOf(pageSize));
        return Encryptor.encrypt(obj.toString());
    }

    /**
     * resourcetype is written first, and authorid is dropped when authorId is null or empty.
     */
    public final String buildAuthorPageRequest(String userId, String authorId, int page, int pageSize) {
        JsonObject obj = new JsonObject();
        obj.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getFirstEntity().getMediaType()));
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        if (!TextUtils.isEmpty(authorId)) {
            obj.addProperty("authorid", authorId);
        }
        obj.addProperty("page", Integer.valueOf(page));
        obj.addProperty("pageSize", Integer.valueOf(pageSize));
        return Encryptor.encrypt(obj.toString());
    }

    /**
     * Only the page is chosen by the caller; pageSize is fixed at 30.
     */
    public final String buildPageRequest(String userId, int page) {
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        obj.addProperty("page", Integer.valueOf(page));
        obj.addProperty("pageSize", Integer.valueOf(30));
        return Encryptor.encrypt(obj.toString());
    }

    public final String buildFeedbackRequest(String userId, String type, String mediaId, String content) {
        JsonObject obj = new JsonObject();
        obj.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getFirstEntity().getMediaType()));
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        obj.addProperty("type", type);
        obj.addProperty("mediaid", mediaId);
        obj.addProperty("content", content);
        return Encryptor.encrypt(obj.toString());
    }

    /**
     * The cipher of a post to the feed (SharePresenter): the kind of the shared item (1 song list,
     * 2 song, other values a plain post), the text, and the id of the shared song or song list
     * (empty for a plain post).
     */
    public final String shareParams(String userId, String type, String content, String mediaId) {
        // The parameters take content before mediaId, the reverse of buildFeedbackRequest, so
        // positional arguments must not be copied between the two methods.
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        obj.addProperty("userid", userId);
        obj.addProperty("type", type);
        obj.addProperty("content", content);
        obj.addProperty("mediaid", mediaId);
        return Encryptor.encrypt(obj.toString());
    }
}
