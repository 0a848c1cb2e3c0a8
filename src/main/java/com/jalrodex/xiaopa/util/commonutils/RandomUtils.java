/*
 * Returns a pseudo-random int from 0 to 39 inclusive, using a new Random on each call.
 */
package com.jalrodex.xiaopa.util.commonutils;

import java.util.Random;

public class RandomUtils {
    public static int getRandom(){
        Random rand = new Random();
        return rand.nextInt(40);
    }
}
