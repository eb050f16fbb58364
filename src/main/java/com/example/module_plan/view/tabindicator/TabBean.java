package com.example.module_plan.view.tabindicator;

/**
 * One tab of an EasyIndicator: its title.
 */
public class TabBean {

    private String name;

    /**
     * A null name shows an empty tab.
     */
    public TabBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
