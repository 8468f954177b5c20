package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK, which no registry serves: login starts the QQ client's login activity
 * for a result, and onActivityResultData reads the client's answer (a JSON login with openid and
 * access_token, an error code and message, or a cancel) and reports it.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;

    /**
     * The instance whose login the client's answer completes.
     */
    private static Tencent loggingIn;

    private final String appId;
    private final QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent()
                .setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity")
                .putExtra("client_id", appId)
                .putExtra("scope", scope);
        loggingIn = this;
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed"));
        }
    }

    /**
     * Reports the QQ client's answer to a login request; false for any other request.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getIntExtra("key_error_code", 0) != 0) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", 0), data.getStringExtra("key_error_msg")));
        } else {
            try {
                JSONObject login = new JSONObject(data.getStringExtra("key_response"));
                if (loggingIn != null) {
                    loggingIn.token.setLogin(login);
                }
                listener.onComplete(login);
            } catch (JSONException | NullPointerException e) {
                listener.onError(new UiError(-4, "bad answer"));
            }
        }
        return true;
    }

    public QQToken getQQToken() {
        return token;
    }
}
