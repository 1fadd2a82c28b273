package com.mivaro.service.ebuy.utils;

public class DeviceFpManager {
    public interface IDeviceFpCallback {}
}
