/*
 * Plain stand-in screen of the live-room and player SDKs: shows what it was asked to play, one
 * line each.
 */
package com.baijiayun.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LiveRoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(20);
        lines.addView(title);
        for (String line : getIntent().getStringArrayExtra("lines")) {
            TextView text = new TextView(this);
            text.setText(line);
            lines.addView(text);
        }
        setContentView(lines);
    }
}
