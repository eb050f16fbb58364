package com.example.module_plan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One plan row of the plan list endpoints; passed whole to the edit screens as PLAN_DETAILS.
 * Dates come as "yyyy-MM-dd HH:mm:ss".
 */
public class PlanDataListInfo implements Serializable {

    /**
     * Sent as text to ActionSupplyPlanPageList to fetch this plan's supplementary plans.
     */
    private int Id;
    private String Name;
    private String Content;
    private String GroupName;
    /**
     * Kept as the server's text; parse with the pattern above before comparing dates.
     */
    private String StartDate;
    private String EndDate;
    private int I_SMS;
    /**
     * Every list element must stay Serializable, since the whole row goes into an intent extra as
     * PLAN_DETAILS.
     */
    private List<UserNamedList> UserNamedList;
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

    public String getGroupName() {
        return GroupName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public int getI_SMS() {
        return I_SMS;
    }

    public List<UserNamedList> getUserNamedList() {
        return UserNamedList;
    }

    public List<AttachList> getAttachList() {
        return AttachList;
    }
}
