package com.rallalio.mylibrary.bean;

/**
 * An unpaid Alipay order, as the order string that PayTask pays.
 */
public class AliPayResponse {
    private String order_info;

    public String getOrder_info() {
        return order_info;
    }
}
