package com.example.module.visit.bean;

/**
 * One choice of the ledger's person-type or interview-type grid, and whether it is picked.
 */
public class TypeBean {

    String type;
    /**
     * type is fixed at construction, and only the picked flag changes.
     */
    boolean select;

    public TypeBean(String type, boolean select) {
        this.type = type;
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
