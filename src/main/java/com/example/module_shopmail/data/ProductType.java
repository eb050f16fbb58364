/*
 * Holds one product category with a name, an icon, a description, a sort index and a parent
 * category id, all set and read through plain accessors with no checks.
 */
package com.example.module_shopmail.data;

public class ProductType {

    /**
     * 品类的主键ID
     **/
    private int Id;
    /**
     * 品类名称
     **/
    private String ProductCategoryName;
    /**
     * 品类图标
     **/
    private String Img;
    /**
     * 品类描述
     **/
    private String ProductCategoryDesc;
    /**
     * 排序字段
     **/
    private int OrderIndex;
    /**
     * 父品类Id
     **/
    private int ParentId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getProductCategoryName() {
        return ProductCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        ProductCategoryName = productCategoryName;
    }

    public String getProductCategoryDesc() {
        return ProductCategoryDesc;
    }

    public void setProductCategoryDesc(String productCategoryDesc) {
        ProductCategoryDesc = productCategoryDesc;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    /**
     * ParentId is an int, so an unset parent reads 0; code that builds a category tree from Id and
     * ParentId has to decide what 0 means, since nothing here does.
     */
    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }
}
