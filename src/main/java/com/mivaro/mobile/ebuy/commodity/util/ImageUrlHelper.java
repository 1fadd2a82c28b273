/*
 * Builds and normalizes product image URLs. parsePictureMap turns a JSON array into a map from
 * partNumber+supplierCode to an absolute http URL. buildImageUrl looks up productCode+suffix in
 * such a map, which is the same concatenated key shape, and falls back to ImageUrlBuilder on a
 * miss. buildImageKey appends the size in the same "_" + width + height shape as the map branch.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageUrlHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildImageUrl(Map<String, String> imageMap, String suffix, String productCode, int imageSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageMap, suffix, productCode, imageSize}, null, changeQuickRedirect, true, 4846, new Class[]{Map.class, String.class, String.class, Integer.TYPE}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // An empty or null productCode yields "" before any lookup.
        if(TextUtils.isEmpty(productCode))return "";

        // A null map gives "" here, which falls through to the ImageUrlBuilder branches just like
        // a missed key.
        String mapUrl = imageMap != null ? imageMap.get(productCode + suffix) : "";
        // The size is written twice with nothing between, so size 400 gives mapUrl + "_400400".
        if(!TextUtils.isEmpty(mapUrl))return mapUrl + "_" + imageSize + "" + imageSize + "";

        if(TextUtils.isEmpty(suffix)) {
            return ImageUrlBuilder.buildImgURI(productCode,1,imageSize);
        }else{
            return ImageUrlBuilder.buildImgMoreURI(productCode,suffix,1,imageSize);
        }

    }

    public static Map<String,String> parsePictureMap(JSONArray jsonArr){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArr}, null, changeQuickRedirect, true, 4847, new Class[]{JSONArray.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String,String> map = new HashMap<>();
        // jsonArr must be non-null; entries that are not objects come back null from optJSONObject
        // and are skipped.
        int count = jsonArr.length();
        for(int i = 0; i < count; i++){
            JSONObject jsonItem = jsonArr.optJSONObject(i);
            if(jsonItem != null){
                String spn = jsonItem.optString("partNumber");
                String spc = jsonItem.optString("supplierCode");
                String domain = jsonItem.optString("domain");
                String uri = jsonItem.optString("pictureUrl");
                // An entry missing any of the four fields is dropped, and a later entry with the
                // same partNumber+supplierCode replaces an earlier one.
                if(!TextUtils.isEmpty(spn) && !TextUtils.isEmpty(spc) && !TextUtils.isEmpty(uri) && !TextUtils.isEmpty(domain)){
                    String imageUrl = domain + uri;
                    if(!imageUrl.contains("http")){
                        if (imageUrl.startsWith("//")){
                            imageUrl = "http:"+imageUrl;
                        }else {
                            imageUrl = "http://"+imageUrl;
                        }
                    }
                    map.put(spn + spc, imageUrl);
                }
            }
        }
        return  map;
    }

    public static String normalizeHttpUrl(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4848, new Class[]{String.class}, String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        if(!url.startsWith("http")){
            if (url.startsWith("//")){
                url = "http:"+url;
            }else {
                url = "http://"+url;
            }

        }
        return url;
    }

    public static String buildImageKey(String url,int width,int height){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url,width,height}, null, changeQuickRedirect, true, 4849, new Class[]{String.class,Integer.TYPE,Integer.TYPE}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        StringBuilder imageKey = new StringBuilder();
        imageKey.append(url);
        // For example, ("a.jpg", 100, 200) gives "a.jpg_100200".
        imageKey.append("_").append(width).append("").append(height).append("");
        return imageKey.toString();
    }


}
