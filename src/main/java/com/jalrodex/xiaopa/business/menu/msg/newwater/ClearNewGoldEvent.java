package com.jalrodex.xiaopa.business.menu.msg.newwater;

/** Tells that the new watering list was read, so its banner goes. */
public class ClearNewGoldEvent {
}
