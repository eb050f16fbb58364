/*
 * One ranking row as a name and a value, both kept as server text.
 */
package com.example.module.me.bean;

/**
 * 排名一项（mobile/GetRankInfoList 的 List 项）
 */
public class RankListBean {
    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }
}
