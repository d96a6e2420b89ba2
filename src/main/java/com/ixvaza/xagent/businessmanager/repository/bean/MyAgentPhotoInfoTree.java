package com.ixvaza.xagent.businessmanager.repository.bean;

/**
 * Photo row of the agent info tree (AgentInfoPhotoBinder): text is the picture's URL.
 */
public class MyAgentPhotoInfoTree {
    private String lable;
    public String text;

    public MyAgentPhotoInfoTree(String lable, String text) {
        this.lable = lable;
        this.text = text;
    }

    public String getLable() {
        return lable;
    }
}
