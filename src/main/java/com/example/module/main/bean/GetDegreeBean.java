package com.example.module.main.bean;

/**
 * One entry of the grade list a new user picks from when registering.
 */
public class GetDegreeBean {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    @Override
    public String toString() {
        // Returns Name, so an ArrayAdapter over these entries shows each grade's name.
        return Name;
    }
}
