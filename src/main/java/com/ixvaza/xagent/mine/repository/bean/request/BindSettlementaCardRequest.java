package com.ixvaza.xagent.mine.repository.bean.request;

/**
 * Settlement card of the add-agent step two. It is Java so that one supplement flag answers to
 * both Kotlin names the forms use: `supp` (getSupp/setSupp) and `isSupp` (isSupp/setSupp).
 */
public class BindSettlementaCardRequest {
    public String screenName;
    public String areaName;
    public String screenNum;
    public String bankHeadname;
    public String bankName;
    public String bankNum;
    public String resphone;
    public String screenIdnum;
    public String seqId;
    public String agencyNature;
    public String agencyNatureType;
    private boolean isSupp;

    public boolean getSupp() {
        return isSupp;
    }

    public boolean isSupp() {
        return isSupp;
    }

    public void setSupp(boolean supp) {
        isSupp = supp;
    }
}
