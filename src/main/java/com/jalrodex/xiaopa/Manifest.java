/*
 * Holds a single permission string constant in a nested permission class.
 */
package com.jalrodex.xiaopa;

public final class Manifest {
    public static final class permission {
        public static final String memobox = "getui.permission.GetuiService.com.xmapps.memobox";
    }
}
