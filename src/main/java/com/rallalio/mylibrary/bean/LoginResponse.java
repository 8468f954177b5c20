package com.rallalio.mylibrary.bean;

/**
 * A login's user; posted on EventBus once the user is saved.
 */
public class LoginResponse {
    private int uid;
    private String access_token;
    private String username;

    public int getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUsername() {
        return username;
    }
}
