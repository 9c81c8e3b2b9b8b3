/*
 * Holds one chart point, a date string and an int value, which fastjson maps to and from the JSON
 * keys "date" and "value".
 */
package com.pelbelia.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AuthorDataChartBean {
    private String mDate;
    private int mValue;

    @JSONField(name = "date")
    public String getDate() {
        return mDate;
    }

    @JSONField(name = "date")
    public void setDate(String date) {
        mDate = date;
    }

    @JSONField(name = "value")
    public int getValue() {
        return mValue;
    }

    @JSONField(name = "value")
    public void setValue(int value) {
        mValue = value;
    }
}
