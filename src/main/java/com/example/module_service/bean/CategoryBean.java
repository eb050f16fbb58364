/*
 * Plain data holder for a three-level tree: a category with its modules (DataBean), and each
 * module with its entries (DataListBean). Fields stay null or 0 until set. The getters return the
 * stored lists themselves, so a change made through them changes this object.
 */
package com.example.module_service.bean;

import java.util.List;

/**
 * A service category: its title and the modules under it, each module with its entries.
 */
public class CategoryBean {

    private String title;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a module can be created and filled without an enclosing CategoryBean.
     */
    public static class DataBean {

        private String moduleTitle;
        private List<DataListBean> dataList;

        public String getModuleTitle() {
            return moduleTitle;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Leaf entry: a title plus an int image value, both stored and returned exactly as given.
         */
        public static class DataListBean {

            private String title;
            private int imgResource;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getImgResource() {
                return imgResource;
            }

            public void setImgResource(int imgResource) {
                this.imgResource = imgResource;
            }
        }
    }
}
