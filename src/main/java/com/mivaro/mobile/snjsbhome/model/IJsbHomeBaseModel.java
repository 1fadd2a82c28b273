/*
 * Tags home list models with an integer view type via getType.
 */
package com.mivaro.mobile.snjsbhome.model;

@FunctionalInterface
public interface IJsbHomeBaseModel {
    int TYPE_ENROLLS_BEAN = 1000;

    int getType();
}
