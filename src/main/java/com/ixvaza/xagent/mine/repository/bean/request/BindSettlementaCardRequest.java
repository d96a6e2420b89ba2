package com.ixvaza.xagent.mine.repository.bean.request;

/**
 * Settlement card of the add-agent step two. It is Java so that one supplement flag answers to
 * both Kotlin names the forms use: `supp` (getSupp/setSupp) and `isSupp` (isSupp/setSupp).
 */
public class BindSettlementaCardRequest {
    private String screenName;
    private String areaName;
    private String screenNum;
    private String bankHeadname;
    private String bankName;
    private String bankNum;
    private String resphone;
    private String screenIdnum;
    private String seqId;
    private String agencyNature;
    private String agencyNatureType;
    private boolean isSupp;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getScreenNum() {
        return screenNum;
    }

    public void setScreenNum(String screenNum) {
        this.screenNum = screenNum;
    }

    public String getBankHeadname() {
        return bankHeadname;
    }

    public void setBankHeadname(String bankHeadname) {
        this.bankHeadname = bankHeadname;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getResphone() {
        return resphone;
    }

    public void setResphone(String resphone) {
        this.resphone = resphone;
    }

    public String getScreenIdnum() {
        return screenIdnum;
    }

    public void setScreenIdnum(String screenIdnum) {
        this.screenIdnum = screenIdnum;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getAgencyNature() {
        return agencyNature;
    }

    public void setAgencyNature(String agencyNature) {
        this.agencyNature = agencyNature;
    }

    public String getAgencyNatureType() {
        return agencyNatureType;
    }

    public void setAgencyNatureType(String agencyNatureType) {
        this.agencyNatureType = agencyNatureType;
    }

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
