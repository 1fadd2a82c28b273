/*
 * Sizing and lookup helpers that read the application and the device-info service through the
 * module registry. setSquareSize makes an image view a square whose side is half the screen width
 * after a 5 dp margin is taken off. Screen sizes fall back to 720 wide or 0 high when the
 * device-info service is missing.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.util;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

/**
 * view 工具类
 */
public class ViewUtil {

    /**
     * 设置view大小为正方形
     * @param imageView
     */
    public static void setSquareSize(ImageView imageView){
        // 单位dp
        float margin = 5.0F;
        int screenWidth = getScreenWidth();
        ModuleBarcode.getBarcodeModule();
        // With a 1080-pixel screen and a 5 dp margin that converts to 15 pixels, the side is (1080
        // - 15) / 2 = 532 after integer division.
        screenWidth -= DisplayUtil.dpToPx(Module.getApplication(), margin);
        screenWidth /= 2;
        // The view must already have layout params, or this throws.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        imageView.requestLayout();
    }

    /**
     * 根据id返回字符串
     * @param id
     */
    public static String getStringById(int id){
        ModuleBarcode.getBarcodeModule();
        return Module.getApplication().getString(id);
    }

    /**
     * 返回屏幕宽度
     */
    public static int getScreenWidth(){
        int screenWidth = 720;
        ModuleBarcode.getBarcodeModule();
        DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");
        if(deviceInfoService != null){
            ModuleBarcode.getBarcodeModule();
            screenWidth = deviceInfoService.getScreenWidth(Module.getApplication());
        }
        return screenWidth;
    }

    /**
     * 返回屏幕高度
     */
    public static int getScreenHeight(){
        ModuleBarcode.getBarcodeModule();
        DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");
        int screenHeight = 0;
        if(deviceInfoService != null){
            ModuleBarcode.getBarcodeModule();
            screenHeight = deviceInfoService.getScreenHeight(Module.getApplication());
        }
        return screenHeight;
    }
}
