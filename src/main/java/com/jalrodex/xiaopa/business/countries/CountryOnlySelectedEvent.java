package com.jalrodex.xiaopa.business.countries;

/**
 * The country picked in CityListActivity: its area code (without "+") and its name.
 */
public class CountryOnlySelectedEvent {

    public String code;
    public String name;

    public CountryOnlySelectedEvent(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
