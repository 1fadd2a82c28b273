/*
 * Integer codes 1 to 13, one per permission an H5 page may ask for. Each value must stay unique,
 * since a code only identifies its permission while no other constant shares it.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

/**
 * h5权限管理配置文件
 */
public class WebPermissionConfig {
    public static final int CODE_PERMISSION_CALL_PHONE = 1;// 呼叫电话
    public static final int CODE_PERMISSION_WRITE_CALENDAR = 2;// 向手机日历写入数据
    public static final int CODE_PERMISSION_CAMERA = 3;// 获取相机的权限
    public static final int CODE_PERMISSION_STORAGE = 4;// 获取内存读取权限
    public static final int CODE_PERMISSION_PHONE_STATE = 5;// 读写电话状态
    public static final int CODE_PERMISSION_READ_CONTACT = 6;// 读取电话本权限
    public static final int CODE_PERMISSION_SAVE_PICTURE = 7;// 将图片设置权限
    public static final int CODE_PERMISSION_READ_CONTACT2 = 8;// 读取电话本权限2
    public static final int CODE_PERMISSION_RECORD_AUDIO = 9;// 录音权限
    public static final int CODE_PERMISSION_GET_ALL_CONTACTS = 10;// 获取全部联系人权限
    public static final int CODE_PERMISSION_ADD_CALENDAR = 11;// 获取写入日历的权限：添加日历
    public static final int CODE_PERMISSION_DELETE_CALENDAR = 12;// 获取写入日历的权限：删除日历
    public static final int CODE_PERMISSION_QUERY_CALENDAR = 13;// 获取写入日历的权限：查询日历
}
