/*
 * Describes one course node, the element type of CourseInfo's NodeList: NodeId, NodeName, Status,
 * Time, Length, Date, Mp4 and Size as strings plus a PlayingNode flag. Three constructors fill
 * different subsets and setters fill the rest; fields never assigned stay null and PlayingNode
 * starts false. It is Serializable so it can travel inside a serialized CourseInfo.
 */
package com.example.module_video.bean;

import java.io.Serializable;

public class NodeBean implements Serializable {
    private String NodeId;
    private String Length;
    private String Status;
    private String Date;
    private String NodeName;
    private String Time;
    private String Mp4;
    private String Size;
    private boolean PlayingNode;

    /**
     * Sets the id, name, time and status; Length, Date, Mp4 and Size stay null.
     */
    public NodeBean(String nodeId, String nodename, String time, String status) {
        super();
        NodeId = nodeId;
        NodeName = nodename;
        Time = time;
        Status = status;
    }

    /**
     * Like the four-argument form but without a time, so getTime returns null for nodes built this
     * way.
     */
    public NodeBean(String nodeId, String nodename, String status) {
        super();
        NodeId = nodeId;
        NodeName = nodename;
        Status = status;
    }

    /**
     * Leaves every string null, for callers that fill the node through setters.
     */
    public NodeBean() {
        super();
    }

    public boolean isPlayingNode() {
        return PlayingNode;
    }

    public void setPlayingNode(boolean playingNode) {
        PlayingNode = playingNode;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        this.NodeId = nodeId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodename) {
        this.NodeName = nodename;
    }

    public String getMp4() {
        return Mp4;
    }

    public void setMp4(String mp4) {
        this.Mp4 = mp4;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        this.Length = length;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Labels the id and name as NodeID and Nodename, and prints neither Size nor PlayingNode.
     */
    @Override
    public String toString() {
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
