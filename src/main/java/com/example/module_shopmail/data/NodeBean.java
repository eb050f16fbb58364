/*
 * Holds one course node, with every field kept as a String and exposed through plain accessors,
 * and is Serializable so it can travel inside serialized data. Its toString prints every field in
 * declaration order.
 */
package com.example.module_shopmail.data;

import java.io.Serializable;

public class NodeBean implements Serializable {
    private String NodeId;
    private String NodeName;
    private String Status;
    /**
     * Date and Time are separate strings whose comments give the same meaning; nothing here
     * combines or checks them.
     */
    private String Date; //完成时间
    private String Time; //完成时间
    private String Length;
    private String Mp4;
    private String Size;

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

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    /**
     * Each value is wrapped in single quotes, and a null field prints as 'null' because string
     * concatenation turns null into that text, e.g. NodeId "n1" with no name gives NodeId='n1',
     * NodeName='null'.
     */
    @Override
    public String toString() {
        return "NodeBean{" +
                "NodeId='" + NodeId + '\'' +
                ", NodeName='" + NodeName + '\'' +
                ", Status='" + Status + '\'' +
                ", Date='" + Date + '\'' +
                ", Time='" + Time + '\'' +
                ", Length='" + Length + '\'' +
                ", Mp4='" + Mp4 + '\'' +
                ", Size='" + Size + '\'' +
                '}';
    }
}
