// Stand-in for the video SDK's error-report uploader (com.zalnera.feedback, not served by Maven
// Central). Its report server can't be had: an upload is refused, and the listener is told so.
package com.zalnera.feedback;

import android.content.Context;

public class FeedBackManager {

    private static FeedBackManager instance;

    public static synchronized FeedBackManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeedBackManager();
        }
        return instance;
    }

    public void uploadFeedBack(String account, String userName, String errorCode, String detail,
            FeedBackListener listener) {
        if (listener != null) {
            listener.onFail("no feedback server");
        }
    }
}
