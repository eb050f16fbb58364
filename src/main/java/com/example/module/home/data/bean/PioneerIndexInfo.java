/*
 * Holds the list of types, each a nested name and description pair; the list stays null until
 * something fills the field.
 */
package com.example.module.home.data.bean;

import java.util.List;

/**
 * 先锋指数：各类先锋的名称和说明
 */
public class PioneerIndexInfo {

    private List<VanTypeListBean> VanTypeList;

    public List<VanTypeListBean> getVanTypeList() {
        return VanTypeList;
    }

    public static class VanTypeListBean {

        private String Name;
        private String Describe;

        public String getName() {
            return Name;
        }

        public String getDescribe() {
            return Describe;
        }
    }
}
