/*
 * An empty data holder with no fields or methods of its own.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

public class BuyWaterInfoBean {
}
