package com.rallalio.mylibrary.bean;

/**
 * The VIP price and the VIP kind that it buys.
 */
public class PayConfigResponse {
    private String amount;
    private int vip;

    public String getAmount() {
        return amount;
    }

    public int getVip() {
        return vip;
    }
}
