/*
 * Read-only holder of one supplementary plan whose getters return the stored fields unchanged;
 * being Serializable lets the whole object, attachment list included, travel as a navigation
 * extra.
 */
package com.example.module_plan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One supplementary plan row of ActionSupplyPlanPageList; passed to its edit screen as
 * PLAN_SUPPLE_DETAILS.
 */
public class SupplementListInfo implements Serializable {

    private int Id;
    private String Name;
    private String Content;
    /**
     * Shown after Name, joined by two spaces, in PlanAboutMeFragment's picker.
     */
    private String UserName;
    private String CreatedDate;
    /**
     * Its AttachList elements are Serializable too, which serializing the whole object needs.
     */
    private List<AttachList> AttachList;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public List<AttachList> getAttachList() {
        return AttachList;
    }
}
