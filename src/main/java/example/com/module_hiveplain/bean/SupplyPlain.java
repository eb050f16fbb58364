/*
 * Serializable ledger entry record with text fields, an address and attachments. It is exposed
 * only through getters, so nothing here changes it once filled.
 */
package example.com.module_hiveplain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A ledger entry (补充计划) of a hive plan. Status is text: "2" is a draft, "1" submitted.
 */
public class SupplyPlain implements Serializable {

    private int Id;
    private String Name;
    private String Content;
    private String UserName;
    private String Address;
    /**
     * This Status is text rather than an int as in HivePlainBean, so compare it with equals("2"),
     * not ==.
     */
    private String Status;
    /**
     * Dates stay strings; this class fixes no format for them.
     */
    private String StartDate;
    private String EndDate;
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

    public String getUserName() {
        return UserName;
    }

    public String getAddress() {
        return Address;
    }

    public String getStatus() {
        return Status;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public List<HiveAttach> getAttachList() {
        return AttachList;
    }
}
