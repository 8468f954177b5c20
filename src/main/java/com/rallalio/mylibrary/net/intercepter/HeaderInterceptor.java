/*
 * OkHttp interceptor that adds an "authentication" header to each outgoing request: it joins app
 * id, distribution channel and a fixed "kouqin" tag with dashes, Base64-encodes the result,
 * prefixes "user " and forwards the rebuilt request.
 */
package com.rallalio.mylibrary.net.intercepter;

import android.text.TextUtils;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.util.Base64Utils;
import com.rallalio.mylibrary.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private SPUtils spUtils;

    @Override
    public Response intercept(Chain chain) throws IOException {
        String channelTag = WalleChannelReader.getChannel(MyLibraryApp.getApplication());
        // TextUtils.isEmpty covers both null and "", so requests always carry some channel.
        if (TextUtils.isEmpty(channelTag)) {
            channelTag = "vivo";
        }

        // Logged-in users also send their uid and access token
        String base64Info;
        String authorValue;
        Request request;
        if (SPUtils.isLogin(MyLibraryApp.getApplication())) {
            String token = SPUtils.getAccessToken(MyLibraryApp.getApplication());
            int uid = SPUtils.getUid(MyLibraryApp.getApplication());
            // With uid 42 and token "t", this yields "119-vivo-kouqin-42-t" before encoding.
            base64Info = BuildConfig.APP_ID + "-" + channelTag + "-kouqin-" + uid + "-" + token;
            authorValue = "user " + Base64Utils.encodeToString(base64Info).trim();
            // addHeader appends rather than replaces, so any existing "authentication" header
            // stays on the request.
            request = chain.request().newBuilder()
                    .addHeader("authentication", authorValue)
                    .build();
        }else {
            base64Info = BuildConfig.APP_ID + "-" + channelTag + "-kouqin";
            authorValue = "user " + Base64Utils.encodeToString(base64Info).trim();
            request = chain.request().newBuilder()
                    .addHeader("authentication", authorValue)
                    .build();
        }
        return chain.proceed(request);
    }

}
