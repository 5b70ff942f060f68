package com.lanvotec.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.R;

import java.util.Locale;

/**
 * The cash-out screen. Confirming reports true to LanvotecApplication.mCashoutListener, leaving
 * reports false; either way the listener is cleared, so the next CashOut can open a screen.
 */
public class COActivity extends Activity {
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvotec_cashout);
        Intent intent = getIntent();
        TextView amount = findViewById(R.id.lanvotec_amount);
        amount.setText(String.format(Locale.US, "$%.2f", intent.getDoubleExtra("amount", 0)));
        // gold, days and watch come only from the full CashOut
        if (intent.hasExtra("gold")) {
            TextView detail = findViewById(R.id.lanvotec_detail);
            detail.setText(getString(R.string.lanvotec_cashout_detail, intent.getIntExtra("gold", 0),
                    intent.getIntExtra("days", 0), intent.getIntExtra("watch", 0)));
        }
        findViewById(R.id.lanvotec_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSuccess = true;
                finish();
            }
        });
        findViewById(R.id.lanvotec_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is only being recreated reports nothing.
        if (isFinishing()) {
            LanvotecApplication.OnLanvotecCashoutListener listener = LanvotecApplication.mCashoutListener;
            LanvotecApplication.mCashoutListener = null;
            if (listener != null) {
                listener.onLanvotecCashout(isSuccess);
            }
        }
    }
}
