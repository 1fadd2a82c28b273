/*
 * Lets a module view report, by its id, that its view is ready.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.module;

public interface ModuleCallback {
    void onModuleReady(int moduleId);
}
