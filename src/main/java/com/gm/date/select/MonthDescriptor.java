package com.gm.date.select;

/**
 * Describes a month by its label, month and year.
 */
class MonthDescriptor {
    private int month;
    private int year;

    private String label;

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "MonthDescriptor{" + "label='" + label + '\'' + ", month=" + month + ", year=" + year + '}';
    }
}
