/*
 * Plain holder for a request's URL, HTTP method name and form fields, read by RequestTask.
 */
package com.mivaro.mobile.flum.network;

import android.os.Bundle;

public class RequestParams {

    public String url;

    public String method;

    public Bundle params;

}
