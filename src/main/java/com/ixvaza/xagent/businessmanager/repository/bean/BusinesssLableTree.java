package com.ixvaza.xagent.businessmanager.repository.bean;

/**
 * Group row of the agent info tree (NodeBinder shows its name).
 */
public class BusinesssLableTree {
    private String name;

    public BusinesssLableTree(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
