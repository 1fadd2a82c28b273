// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// Shows the address of the operator's terms page given as "web_intent".
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AgreeMentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra("web_intent"));
        setContentView(view);
    }
}
