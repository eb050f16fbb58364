/*
 * Serializable hive plan record holding fixed fields plus the notified users and the attachments.
 * Only the three date strings have setters, so they are the only values a holder can rewrite after
 * parsing.
 */
package example.com.module_hiveplain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A hive plan. List rows carry dates as "yyyy-MM-dd HH:mm:ss"; the detail reply carries them as
 * "/Date(ms)/", which the detail screen rewrites through the setters. Status 2 is a draft.
 */
public class HivePlainBean implements Serializable {

    private int Id;
    private String Name;
    private String Content;
    private String GroupName;
    private String UserName;
    private int Status;
    /**
     * Kept as an int with only a getter.
     */
    private int I_SMS;
    /**
     * Start, end and created dates hold whichever of the two formats the bean's source gave, so
     * readers must not assume one.
     */
    private String StartDate;
    private String EndDate;
    private String CreatedDate;
    /**
     * Nothing in this class sets the two lists, so they stay null unless the deserializer fills
     * them. The getters hand out the stored list itself.
     */
    private List<HiveUserName> UserNamedList;
    private List<HiveAttach> AttachList;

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

    public String getUserName() {
        return UserName;
    }

    public int getStatus() {
        return Status;
    }

    public int getI_SMS() {
        return I_SMS;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public List<HiveUserName> getUserNamedList() {
        return UserNamedList;
    }

    public List<HiveAttach> getAttachList() {
        return AttachList;
    }
}
