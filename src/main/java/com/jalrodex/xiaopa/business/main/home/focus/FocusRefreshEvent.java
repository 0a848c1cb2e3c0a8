package com.jalrodex.xiaopa.business.main.home.focus;

/** Asks the focus feed to load again. */
public class FocusRefreshEvent {
}
