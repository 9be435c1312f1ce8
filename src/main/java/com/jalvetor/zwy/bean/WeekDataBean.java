package com.jalvetor.zwy.bean;

/**
 * A day of the week that pickup may be open on, and whether it is picked.
 */
public class WeekDataBean {
    private String weekName;
    /**
     * Starts false. Only setSeleted changes it.
     */
    private boolean seleted;

    /**
     * The name is the only state fixed at creation.
     */
    public WeekDataBean(String weekName) {
        this.weekName = weekName;
    }

    public String getWeekName() {
        return weekName;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
