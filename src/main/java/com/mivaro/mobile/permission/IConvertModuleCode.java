package com.mivaro.mobile.permission;

/**
 * Turns a business module code into the module's name, shown in the permission explanation.
 */
public interface IConvertModuleCode {
    String obtainModuleName(int moduleCode);
}
