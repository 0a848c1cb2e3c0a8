package com.jalrodex.xiaopa.business.countries;

/**
 * One country row of the picker.
 */
public class ItemCountryBean {

    public String countryCode;
    public String name;
    public String en_name;
}
