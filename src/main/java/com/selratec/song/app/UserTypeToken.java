/*
 * Captures the UserEntity type so App.getUserEntity can parse stored JSON with Gson.
 */
package com.selratec.song.app;

import com.selratec.song.entity.UserEntity;
import com.google.gson.reflect.TypeToken;

public final class UserTypeToken extends TypeToken<UserEntity> {
}
