/*
 * A titled group of entries. The list starts empty rather than null, and getList returns the
 * field's own list, so callers can add to it directly; setList replaces it.
 */
package com.example.module.home.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部功能的一个分组：标题和它的入口
 */
public class HomeFunctionInfo {

    private String title;
    private List<HomeEntrance> list = new ArrayList<>();

    public HomeFunctionInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<HomeEntrance> getList() {
        return list;
    }

    public void setList(List<HomeEntrance> list) {
        this.list = list;
    }
}
