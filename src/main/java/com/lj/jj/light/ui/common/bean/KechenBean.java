/*
 * Plain data holder for one timetable lesson. Five fields each have a getter and a setter that
 * store and return the value as given, with no parsing or checks, so day stays a string.
 */
package com.lj.jj.light.ui.common.bean;

/**
 * One lesson of the timetable: its day ("yyyy-MM-dd"), its lesson number and the course in it.
 */
public class KechenBean {
    private String day;
    /**
     * Defaults to 0 until setKe is called.
     */
    private int ke;
    private String name;
    private String teachName;
    private String house;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getKe() {
        return ke;
    }

    public void setKe(int ke) {
        this.ke = ke;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeachName() {
        return teachName;
    }

    public void setTeachName(String teachName) {
        this.teachName = teachName;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }
}
