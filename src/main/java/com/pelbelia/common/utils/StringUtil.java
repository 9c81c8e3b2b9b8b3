/*
 * Builds short random strings of ASCII letters and digits, drawing every character from one shared
 * generator.
 */
package com.pelbelia.common.utils;

import java.util.Random;

public class StringUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /**
     * Eight random letters and digits.
     */
    public static String getRandomStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each of the 8 picks is uniform over the 62 characters, since nextInt(62) returns 0
            // to 61.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
