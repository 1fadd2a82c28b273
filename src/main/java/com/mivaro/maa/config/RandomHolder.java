/*
 * Holds two shared java.util.Random instances as public static fields.
 */
package com.mivaro.maa.config;

import java.util.Random;

public final class RandomHolder {
    public static Random primaryRandom = new Random();
    public static Random secondaryRandom = new Random();
}
