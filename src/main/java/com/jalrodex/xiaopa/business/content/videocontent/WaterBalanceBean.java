/*
 * Holds the watering balance, as a String, for onWateringBalance.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

public class WaterBalanceBean {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
