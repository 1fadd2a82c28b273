/*
 * Declares a memberless marker annotation, kept in class files but not at run time.
 */
package com.mivaro.mobile.java2c.annotation;

public @interface LDPProtect {
}
