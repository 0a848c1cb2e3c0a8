/*
 * Carries a SlidingMenu reference in a public field to whoever receives this event.
 */
package com.jalrodex.xiaopa.business.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CloseMenuEvent {
    public SlidingMenu slidMenu;

    public CloseMenuEvent(SlidingMenu slidingMenu) {
        slidMenu = slidingMenu;
    }
}
