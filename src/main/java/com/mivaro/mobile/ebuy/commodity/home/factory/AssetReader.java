/*
 * Loads a text file from the app's assets, decoded as UTF-8, and returns its contents, or an empty
 * string if opening or reading fails.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAssetText(Context context, String staticFilePath) {
        if (context == null) {
            // A null context falls back to the application object from Module.
            context = Module.getApplication();
        }
        StringBuilder builder = new StringBuilder();
        InputStream in;
        BufferedReader reader;
        String read;
        try {
            in = context.getAssets().open(staticFilePath);
            reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            while (reader.ready()) {
                // readLine drops line terminators, so one "\n" is added back per line, which turns
                // CRLF endings into LF.
                builder.append(reader.readLine());
                builder.append("\n");
            }
            read = builder.toString();
            in.close();
        } catch (IOException e) {
            read = "";
            SuningLog.e("error = " + e);
        }
        return read;
    }
}
