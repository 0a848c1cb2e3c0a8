package com.jalrodex.xiaopa.business.main.home.focus;

/** Tells the main screen that the focus feed was refreshed, so its red dot goes. */
public class RefreshFocusEvent {
}
