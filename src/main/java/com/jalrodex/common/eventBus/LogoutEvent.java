package com.jalrodex.common.eventBus;

/** Posted when the user logs out. */
public class LogoutEvent {
}
