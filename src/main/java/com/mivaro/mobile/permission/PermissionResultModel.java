package com.mivaro.mobile.permission;

public class PermissionResultModel {
}
