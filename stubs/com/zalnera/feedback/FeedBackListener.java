// Stand-in for the video SDK's feedback upload listener (com.zalnera.feedback, not served by
// Maven Central).
package com.zalnera.feedback;

public interface FeedBackListener {
    void onSuccess(int code);

    void onFail(String reason);
}
