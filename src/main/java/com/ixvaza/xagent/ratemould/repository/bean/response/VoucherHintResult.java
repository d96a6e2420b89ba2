package com.ixvaza.xagent.ratemould.repository.bean.response;

/**
 * Reply of saving the rate templates. Java, because callers call isTips() while the value is a
 * String.
 */
public class VoucherHintResult {
    //"1": offer to open vouchers for the new agent
    private String isTips;

    public String isTips() {
        return isTips;
    }
}
