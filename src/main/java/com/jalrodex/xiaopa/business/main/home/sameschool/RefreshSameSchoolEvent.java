package com.jalrodex.xiaopa.business.main.home.sameschool;

/** Tells that the same-school page was refreshed, so its red dot goes. */
public class RefreshSameSchoolEvent {
}
