/*
 * A user profile filled by Gson from the API; the fields keep the JSON key names, so renaming one
 * breaks parsing.
 */
package com.rallalio.mylibrary.bean;

/**
 * The logged-in user; vip_due_time is in unix seconds.
 */
public class UserInfoResponse {
    private String username;
    private String avatar;
    /**
     * is_vip is an int flag, not a boolean; vip_due_time can be given to AppUtils.formatTime.
     */
    private int is_vip;
    private long vip_due_time;
    private String vip_due_time_text;
    private String customer_service;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_due_time() {
        return vip_due_time;
    }

    public String getVip_due_time_text() {
        return vip_due_time_text;
    }

    public String getCustomer_service() {
        return customer_service;
    }
}
