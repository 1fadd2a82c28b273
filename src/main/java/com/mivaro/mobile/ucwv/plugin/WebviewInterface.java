package com.mivaro.mobile.ucwv.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * What a plug-in asks of the page hosting the web view: its activity, a screen started for the
 * plug-in's result, permissions asked for the plug-in.
 */
public interface WebviewInterface {

    Activity getActivity();

    void startActivityForResult(Plugin plugin, Intent intent, int requestCode);

    void requestPermissions(Plugin plugin, Activity activity, String[] permissions, int requestCode);
}
