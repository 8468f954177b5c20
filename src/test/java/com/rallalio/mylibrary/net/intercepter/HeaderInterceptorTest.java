/*
 * Checks that requests are answered as the user whose token is saved. Without a login, getUserInfo
 * fails with the login message. After getAccessToken saves a user, it returns that user's name.
 * With the token replaced by "stale", it fails again. record clears answer and returns an observer
 * that stores either the mapped success value or "fail: " plus the message, so each await waits
 * for the latest call.
 */
package com.rallalio.mylibrary.net.intercepter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rallalio.harmonica.AppTestBase;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HeaderInterceptorTest extends AppTestBase {
    private String answer;

    private <T> BaseObserver<T> record(java.util.function.Function<T, String> onSuccess) {
        answer = null;
        return new BaseObserver<T>() {
            @Override
            public void onSuccess(T data) {
                answer = onSuccess.apply(data);
            }

            @Override
            public void onFail(String msg) {
                answer = "fail: " + msg;
            }
        };
    }

    @Test
    public void requestIsAnsweredAsTheLoggedInUserAndNotLoggedOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpEngine.getUserInfo(record(UserInfoResponse::getUsername));
        await(() -> answer != null);
        assertEquals("fail: 请先登录", answer);

        // The success mapping saves the user before returning, so the next request is made as this
        // user.
        HttpEngine.getAccessToken("header-test", record((LoginResponse login) -> {
            SPUtils.saveUser(context, login.getUid(), login.getAccess_token(), login.getUsername());
            return login.getUsername();
        }));
        await(() -> answer != null);
        String userName = answer;
        HttpEngine.getUserInfo(record(UserInfoResponse::getUsername));
        await(() -> answer != null);
        assertEquals(userName, answer);

        // The uid and name are kept and only the token is swapped, so the token alone decides the
        // answer.
        SPUtils.saveUser(context, SPUtils.getUid(context), "stale", userName);
        HttpEngine.getUserInfo(record(UserInfoResponse::getUsername));
        await(() -> answer != null);
        assertEquals("fail: 请先登录", answer);
    }
}
