package com.galdavia.util;

/**
 * A course duration split into weeks and days.
 */
public class DaysInTerm {

    private final int weeks;
    private final int days;

    public DaysInTerm(int weeks, int days) {
        this.weeks = weeks;
        this.days = days;
    }

    /**
     * The label shown for the duration, e.g. "3 weeks" or "1 week 2 days".
     */
    public String getWeek() {
        String label = weeks > 0 ? weeks + (weeks == 1 ? " week" : " weeks") : "";
        if (days > 0) {
            label = (label + " " + days + (days == 1 ? " day" : " days")).trim();
        }
        return label;
    }
}
