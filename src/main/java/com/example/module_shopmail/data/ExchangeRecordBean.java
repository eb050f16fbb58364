/*
 * Holds one points-exchange record together with the images of the product it refers to, as a
 * Serializable bean whose fields are read and written only through plain getters and setters. The
 * nested ProductImgBean list carries one entry per image, each with its own product id and sort
 * index; nothing here sorts or filters them. Because the record is Serializable, everything it
 * reaches through its fields must be too, and the nested image class does implement the interface.
 */
package com.example.module_shopmail.data;

import java.io.Serializable;
import java.util.List;

public class ExchangeRecordBean implements Serializable {
    private int Id; // id
    private String RecordNo; // 兑换单号
    private String CreateDate; // 申请日期
    private int ProductId;// 商品id
    private String ProductName; // 商品名称
    private int UserId; // 兑换人
    private String UserName; // 兑换人姓名
    /**
     * Status and ReceiveType are Strings holding the numeric codes listed beside them, so they are
     * matched as text; an unknown code is stored as given.
     */
    private String Status;//  兑换状态（待确认10，已确认20,已签收30，已拒绝40）
    private String ReceiveType;// 获取方式（实体商品-10）（虚拟商品-20）（证书-30）（优惠券-40）（线下积分-50）
    private String Address;// 地址
    private String ContactName;// 联系人
    private String ContactTel;// 联系电话
    private String Remark;// 备注

    /**
     * Credit is a double while Num is an int; the record stores both as given and does not compute
     * Credit from Num or check either for zero or negative values.
     */
    private double Credit;// 兑换所需分数
    private int Num;// 兑换商品的数量
    /**
     * SendDate and FinishDate are typed Object, so callers must null-check and test the runtime
     * type before use; when the record is serialized, whatever object they hold must itself be
     * serializable or writing fails with NotSerializableException.
     */
    private Object SendDate; // 发货日期
    private Object FinishDate;// 签收日期
    /**
     * Null until set; when the record is serialized, the concrete list class and each element in
     * it must be serializable.
     */
    private List<ProductImgBean> ProductImg;

    /**
     * Static nested, so it can be built without an enclosing record; it implements Serializable so
     * that a record carrying a non-empty ProductImg list can be written out.
     */
    public static class ProductImgBean implements Serializable {
        private int Id;// id
        private int ProductId; // 关联商品id
        private int OrderIndex;// 排序
        private String Img;// 图片路径
        private String Remark;// 备注

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int productId) {
            ProductId = productId;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            OrderIndex = orderIndex;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getRecordNo() {
        return RecordNo;
    }

    public void setRecordNo(String recordNo) {
        RecordNo = recordNo;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReceiveType() {
        return ReceiveType;
    }

    public void setReceiveType(String receiveType) {
        ReceiveType = receiveType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public double getCredit() {
        return Credit;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public Object getSendDate() {
        return SendDate;
    }

    public void setSendDate(Object sendDate) {
        SendDate = sendDate;
    }

    public Object getFinishDate() {
        return FinishDate;
    }

    public void setFinishDate(Object finishDate) {
        FinishDate = finishDate;
    }

    public List<ProductImgBean> getProductImg() {
        return ProductImg;
    }

    public void setProductImg(List<ProductImgBean> productImg) {
        ProductImg = productImg;
    }
}
