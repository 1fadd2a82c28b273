package com.mivaro.mobile.permission;

public interface SNPermissionCallBack {
}
