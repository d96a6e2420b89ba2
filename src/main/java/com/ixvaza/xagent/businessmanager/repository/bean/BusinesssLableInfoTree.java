package com.ixvaza.xagent.businessmanager.repository.bean;

/**
 * Label/value row of the agent info tree (ItemNodeBinder). key names the value ("screenName",
 * "merType", ...); on a signature row text is the URL of the signed document.
 */
public class BusinesssLableInfoTree {
    private String lable;
    public String key;
    public String text;
    private boolean signature;

    public BusinesssLableInfoTree(String lable, String key, String text, boolean signature) {
        this.lable = lable;
        this.key = key;
        this.text = text;
        this.signature = signature;
    }

    public String getLable() {
        return lable;
    }

    public String getText() {
        return text;
    }

    public boolean isSignature() {
        return signature;
    }
}
