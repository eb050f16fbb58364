package com.example.module.common.bean;

/**
 * One group of GetGroupTreeList's Data; top-level groups have ParentId 1.
 */
public class GroupTreeInfo {

    /**
     * Nothing here sets these fields; they hold what the parsed reply put in.
     */
    private int GroupId;
    private int ParentId;
    private String Name;

    public int getGroupId() {
        return GroupId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getName() {
        return Name;
    }
}
