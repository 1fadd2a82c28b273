package com.mivaro.mobile.ucwv.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture chosen or taken for the web page: the chosen picture is copied to the output path.
 */
public class SelectPicture {

    private final Context mContext;
    private String mFileOutPath;

    public SelectPicture(Context context) {
        mContext = context;
    }

    public void setFileOutPath(String fileOutPath) {
        mFileOutPath = fileOutPath;
    }

    public String getFileOutPath() {
        return mFileOutPath;
    }

    /**
     * True when the output file holds the picture: a chosen picture is copied there, a photo
     * taken was written there by the camera.
     */
    public boolean handlePicResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || mFileOutPath == null) {
            return false;
        }
        Uri uri = data == null ? null : data.getData();
        File out = new File(mFileOutPath);
        if (uri == null) {
            return out.exists();
        }
        try (InputStream in = mContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
