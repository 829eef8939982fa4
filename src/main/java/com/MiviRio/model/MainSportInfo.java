/*
 * One labelled sport value; value is the only mutable field, so a caller can update the number and
 * keep the labels and unit.
 */
package com.MiviRio.model;

/**
 * One sport property of a record: Chinese and English label, value and unit.
 */
public class MainSportInfo {
    private String cname;
    private String ename;
    private String value;
    private String unit;

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public String getValue() {
        return value;
    }

    /**
     * Replaces the displayed value only; the labels and unit stay as parsed.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }
}
