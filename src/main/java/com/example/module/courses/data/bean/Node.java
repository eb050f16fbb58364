/*
 * Holds one course node's playback and download details, with a clone method that copies it field
 * for field. The seven-argument constructor fills the descriptive fields and leaves the download
 * sizes unset. Getters and setters expose every field, including the sizes. toString prints only
 * the seven constructor fields.
 */
package com.example.module.courses.data.bean;

import java.io.Serializable;

/**
 * 节点信息
 *
 */
public class Node implements Serializable, Cloneable {
    /**
     * A fixed value keeps the serialization identifier unchanged across recompiles instead of
     * letting Java compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String NodeID; //节点ID
    private String Nodename;//节点名称
    /**
     * Field initializers run before constructor bodies, so the seven-argument constructor
     * overwrites this default. new Node(id, name, null, ...) leaves Status null, not none.
     */
    private String Status = "none";//本地状态
    private String Date;//日期
    private String Time;//时间
    private String Length;//时长
    private String Mp4;//mp4地址
    private String hasDown = "未下载";
    /**
     * Both sizes are boxed Long values, so they are null until set. Unboxing one into a long while
     * it is null throws NullPointerException.
     */
    private Long TotalSize;//节点总大小
    private Long CurerentSize;   // 文件当前下载大小

    public Node() {

    }

    /**
     * After this constructor, hasDown keeps its initial marker value and the two sizes stay null.
     */
    public Node(String nodeId, String nodeName, String status, String date, String time, String length, String mp4) {
        NodeID = nodeId;
        Nodename = nodeName;
        Status = status;
        Date = date;
        Time = time;
        Length = length;
        Mp4 = mp4;
    }

    public Long getTotalSize() {
        return TotalSize;
    }

    public void setTotalSize(Long totalSize) {
        TotalSize = totalSize;
    }

    public Long getCurerentSize() {
        return CurerentSize;
    }

    public void setCurerentSize(Long curerentSize) {
        CurerentSize = curerentSize;
    }

    public String getHasDown() {
        return hasDown;
    }

    public void setHasDown(String hasDown) {
        this.hasDown = hasDown;
    }

    public String getNodeID() {
        return NodeID;
    }

    public void setNodeID(String nodeId) {
        NodeID = nodeId;
    }

    public String getNodename() {
        return Nodename;
    }

    public void setNodename(String nodeName) {
        Nodename = nodeName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getMp4() {
        return Mp4;
    }

    public void setMp4(String mp4) {
        Mp4 = mp4;
    }

    @Override
    public Object clone() {
        // Object.clone copies each field reference. Every field is a String or Long, which are
        // immutable, so changing a field on the copy does not affect the original. Node implements
        // Cloneable, so super.clone succeeds and the catch branch does not run.
        Node stu = null;
        try {
            stu = (Node) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

    @Override
    public String toString() {
        return "Node{" +
                "NodeID='" + NodeID + '\'' +
                ", Nodename='" + Nodename + '\'' +
                ", Status='" + Status + '\'' +
                ", Date='" + Date + '\'' +
                ", Time='" + Time + '\'' +
                ", Length='" + Length + '\'' +
                ", Mp4='" + Mp4 + '\'' +
                '}';
    }


}
