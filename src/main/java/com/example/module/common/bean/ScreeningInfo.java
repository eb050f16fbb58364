package com.example.module.common.bean;

/**
 * One choice of a list's filter popup: its name and whether it is the chosen one.
 */
public class ScreeningInfo {

    private String Name;
    private boolean isSelect;

    public ScreeningInfo(String name, boolean isSelect) {
        Name = name;
        this.isSelect = isSelect;
    }

    public String getName() {
        return Name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this choice; clearing the others in the popup's list is up to the caller.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
