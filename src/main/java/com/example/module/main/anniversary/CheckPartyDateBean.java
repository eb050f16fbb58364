/*
 * Carries the party-date result to the e-card screen; it implements Serializable because
 * ECardActivity reads it back with getSerializableExtra under the key "CheckPartyDateBean".
 */
package com.example.module.main.anniversary;

import java.io.Serializable;

public class CheckPartyDateBean implements Serializable {
    private String Name;//姓名
    /**
     * ECardActivity expects this in yyyy-MM-dd HH:mm:ss form when formatting it.
     */
    private String PartyDate;//党龄（入党日期）
    private String GroupName;//所在党组织
    private String Img;//用户头像路径

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPartyDate() {
        return PartyDate;
    }

    public void setPartyDate(String partyDate) {
        PartyDate = partyDate;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
