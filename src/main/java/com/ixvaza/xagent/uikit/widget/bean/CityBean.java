package com.ixvaza.xagent.uikit.widget.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One region of the cached province/city/area tree (Gson bean). Java, because callers read both
 * getCode() and .code.
 */
public class CityBean implements Serializable {

    private String code;
    private String name;
    /** The regions one level down (cities of a province, areas of a city). */
    private List<CityBean> list;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getList() {
        return list;
    }
}
