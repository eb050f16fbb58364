/*
 * One favorite entry: MainId together with Type identifies which article, book or course it points
 * to. The server fields are read-only; only the local selected flag changes, through setSelected,
 * when items are picked in edit mode.
 */
package com.example.module.me.bean;

/**
 * 我的收藏 一条记录（mobile/MyFavorite 的 ListData 项）
 */
public class CollectionBean {
    private int Id;
    /**
     * 被收藏内容的 Id（文章、电子书或课程）
     */
    private String MainId;
    /**
     * "Article"、"Book" 或 "Course"
     */
    private String Type;
    private String Title;
    private String CreateDate;
    /**
     * 编辑状态下是否勾选，仅本地使用
     */
    private boolean selected;

    public int getId() {
        return Id;
    }

    public String getMainId() {
        return MainId;
    }

    public String getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
