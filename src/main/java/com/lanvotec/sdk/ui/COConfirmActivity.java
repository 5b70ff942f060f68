package com.lanvotec.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvotec.sdk.R;

/**
 * A message with a title and one button that closes it (btntype 1, the only type in use).
 */
public class COConfirmActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvotec_confirm);
        ((TextView) findViewById(R.id.lanvotec_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.lanvotec_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.lanvotec_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
