/*
 * Uniform random integers from one shared Random.
 */
package com.zenmeza.ycworkalarm.Util;

import java.util.Random;

public class RandomUtil {
    private static final Random mRandom = new Random();

    //包含min和max
    public static int getRandomNum(int min, int max) {
        // Example: min 3 and max 5 give nextInt(3), so 3, 4 or 5. A max below min throws.
        return min + mRandom.nextInt(max - min + 1);
    }
}
