/*
 * Holds one exchangeable product: its id, name, points cost, stock, market price, status, sort
 * order, click count and images. Plain getters and setters read and replace each field with no
 * checks, and the image list holds instances of the inner ProductImage class. Unlike
 * ExchangeRecordBean it is not Serializable.
 */
package com.example.module_shopmail.data;

import java.util.List;

public class ProductBean {


    /**
     * 主键ID
     **/
    private int Id;
    /**
     * 商品名称
     **/
    private String ProductName;
    /**
     * 创建时间
     **/
    private String CreateDate;
    /**
     * 兑换需要的学分分数
     **/
    private double Credit;
    /**
     * 商品近期兑换量
     **/
    private int ChangeCount;
    /**
     * 商品信息
     **/
    private String ProductInfo;
    /**
     * 商品图片url
     **/
    private String Img;
    /**
     * 商品总数量
     **/
    private int Num;
    /**
     * 商品描述
     **/
    private String Description;
    /**
     * 市场价格
     **/
    private double MarketPrice;
    /**
     * 商品状态 10正常，20无货
     **/
    private String Status;
    /**
     * 排序字段
     **/
    private int OrderIndex;
    /**
     * 商品图片列表
     **/
    private List<ProductImage> ProductImage;
    /**
     * 商品的点击量
     **/
    private int ClickCount;

    /**
     * ChangeCount is a separate int from Num; nothing here subtracts exchanges from stock, so the
     * two agree only as far as the data put into them does.
     */
    public int getChangeCount() {
        return ChangeCount;
    }

    public void setChangeCount(int changeCount) {
        ChangeCount = changeCount;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public double getCredit() {
        return Credit;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }


    public String getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(String productInfo) {
        ProductInfo = productInfo;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }


    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    public double getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        MarketPrice = marketPrice;
    }

    /**
     * Status holds its code as a String, so an in-stock check compares text such as "10"; it is
     * not derived from Num.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }


    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int clickCount) {
        ClickCount = clickCount;
    }

    /**
     * Returns the stored list reference, which is null until setProductImage runs.
     */
    public List<ProductImage> getProductImage() {
        return ProductImage;
    }

    public void setProductImage(List<ProductImage> productImage) {

        ProductImage = productImage;
    }

    /**
     * A non-static inner class: each instance needs an enclosing ProductBean to be constructed,
     * and with default access the type cannot be named outside this package even though the public
     * getter returns a list of it.
     */
    class ProductImage {

        /**
         * The image field is lowercase img, unlike the capitalised ProductId beside it and the Img
         * field of the outer bean.
         */
        private String img;
        private int ProductId;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int productId) {
            ProductId = productId;
        }
    }
}
