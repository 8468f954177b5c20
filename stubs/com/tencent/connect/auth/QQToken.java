package com.tencent.connect.auth;

import org.json.JSONObject;

/**
 * Part of the QQ SDK stand-in (stubs/): the login that the QQ client answered.
 */
public class QQToken {
    private JSONObject login = new JSONObject();

    public String getOpenId() {
        return login.optString("openid");
    }

    public JSONObject getLogin() {
        return login;
    }

    public void setLogin(JSONObject login) {
        this.login = login;
    }
}
