package com.rallalio.mylibrary.bean;

/**
 * A pay way: pay_type is wechat or alipay.
 */
public class PayType {
    private String name;
    private String pay_type;

    public String getName() {
        return name;
    }

    public String getPay_type() {
        return pay_type;
    }
}
