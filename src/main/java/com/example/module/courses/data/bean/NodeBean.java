/*
 * Holds one node's details as strings, with a getter and setter for each and a toString. Setters
 * store values unchanged.
 */
package com.example.module.courses.data.bean;

import java.io.Serializable;

/**
 * 节点信息
 */

public class NodeBean implements Serializable {
    /**
     * 课程节点大小
     */
    private String Size;

    /**
     * Unlike Node, which defaults Status to none, every field here starts null. The size is also
     * kept as text rather than as a number.
     */
    private String NodeId;
    private String NodeName;
    private String Status;
    private String Date;
    private String Time;
    private String Length;
    private String Mp4;

    public String getSize() {
        return Size;
    }

    /**
     * Size is stored as given, so a caller needing a byte count must parse it.
     */
    public void setSize(String size) {
        Size = size;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getMp4() {
        return Mp4;
    }

    public void setMp4(String mp4) {
        Mp4 = mp4;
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

    @Override
    public String toString() {
        // The output reuses Node's labels NodeID and Nodename for NodeId and NodeName, and Size is
        // not printed. Null fields appear as the text null.
        return "NodeBean{" +
                "NodeID='" + NodeId + '\'' +
                ", Nodename='" + NodeName + '\'' +
                ", Status='" + Status + '\'' +
                ", Date='" + Date + '\'' +
                ", Time='" + Time + '\'' +
                ", Length='" + Length + '\'' +
                ", Mp4='" + Mp4 + '\'' +
                '}';
    }
}
