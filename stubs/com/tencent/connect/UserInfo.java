package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the QQ SDK stand-in (stubs/). QQ's user-info server can't be had here, so the profile
 * reported is the nickname and avatar that came with the client's login answer.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.getOpenId().isEmpty()) {
            listener.onError(new UiError(100030, "not logged in"));
            return;
        }
        try {
            JSONObject login = token.getLogin();
            listener.onComplete(new JSONObject()
                    .put("ret", 0)
                    .put("nickname", login.optString("nickname"))
                    .put("figureurl_qq_2", login.optString("figureurl_qq_2")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
    }
}
