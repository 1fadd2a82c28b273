package com.mivaro.oneplayer.ppstreaming.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;

/**
 * Reads the play server's JSON answers: the play information of one program, and the episode
 * lists of a set. Unreadable text gives null.
 */
public class BoxPlayParser {
    private static final Gson GSON = new Gson();

    public static BoxPlayInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, BoxPlayInfo.class);
        } catch (Exception e) {
            LogUtils.error("boxplay parse error: " + e);
            return null;
        }
    }

    public static BoxPlayInfo parseBoxPlayInfo(String json) {
        return parse(json);
    }

    /**
     * The episode lists: a JSON array, or the "data" array of an object.
     */
    public static ArrayList<VodInfoBean> parseVodInfoList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonObject() && root.getAsJsonObject().has("data")) {
                root = root.getAsJsonObject().get("data");
            }
            return GSON.fromJson(root, new TypeToken<ArrayList<VodInfoBean>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.error("vod info parse error: " + e);
            return null;
        }
    }
}
