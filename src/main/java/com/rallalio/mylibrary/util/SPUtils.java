/*
 * Every getter and setter opens the same private preferences file named by NAME. Writes use apply,
 * which updates memory at once and saves to disk in the background. The login is the three values
 * that saveUser writes; the VIP value is stored apart from them but is cleared along with them.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's stored settings and login, on SharedPreferences.
 */
public class SPUtils {

    private static final String NAME = "harmonica";
    private static final String IS_FIRST_OPEN = "is_first_open";
    private static final String UID = "uid";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_NAME = "user_name";
    private static final String VIP = "vip";
    private static final String AD_SHOW = "ad_show";
    private static final String TUI_JIAN_SHOW = "tui_jian_show";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsFirstOpen(Context context) {
        // Reads true until setIsFirstOpen stores false.
        return sp(context).getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirst) {
        sp(context).edit().putBoolean(IS_FIRST_OPEN, isFirst).apply();
    }

    public static void saveUser(Context context, int uid, String accessToken, String userName) {
        sp(context).edit().putInt(UID, uid).putString(ACCESS_TOKEN, accessToken).putString(USER_NAME, userName).apply();
    }

    public static int getUid(Context context) {
        // 0 is returned when no user has been saved; isLogin treats it as logged out.
        return sp(context).getInt(UID, 0);
    }

    public static String getAccessToken(Context context) {
        return sp(context).getString(ACCESS_TOKEN, "");
    }

    public static String getUserName(Context context) {
        return sp(context).getString(USER_NAME, "");
    }

    public static boolean isLogin(Context context) {
        // Both parts are required: a user saved with uid 0, or with an empty token, still reads as
        // logged out.
        return getUid(context) != 0 && !TextUtils.isEmpty(getAccessToken(context));
    }

    public static void clearUser(Context context) {
        // The login and VIP values are removed, while the first-open, ad and tui_jian flags are
        // left, so those survive a logout.
        sp(context).edit().remove(UID).remove(ACCESS_TOKEN).remove(USER_NAME).remove(VIP).apply();
    }

    public static void setVip(Context context, int vip) {
        sp(context).edit().putInt(VIP, vip).apply();
    }

    public static boolean isVip(Context context) {
        // Any stored nonzero value counts as VIP, for example 1 or 2; an absent value reads as 0.
        return sp(context).getInt(VIP, 0) != 0;
    }

    public static boolean isAdShow(Context context) {
        // The ad and tui_jian flags both read true until they are set to false.
        return sp(context).getBoolean(AD_SHOW, true);
    }

    public static void setAdShow(Context context, boolean show) {
        sp(context).edit().putBoolean(AD_SHOW, show).apply();
    }

    public static boolean isTuiJianShow(Context context) {
        return sp(context).getBoolean(TUI_JIAN_SHOW, true);
    }

    public static void setTuiJianShow(Context context, boolean show) {
        sp(context).edit().putBoolean(TUI_JIAN_SHOW, show).apply();
    }
}
