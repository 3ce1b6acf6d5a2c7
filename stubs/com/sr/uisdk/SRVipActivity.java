/*
 * Stand-in for the recorder's VIP purchase screen (a billing service, not rebuilt): it shows the
 * membership as not bought and answers every purchase as unpaid, always.
 */
package com.sr.uisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SRVipActivity extends AppCompatActivity {
    public static final String EXTRA_PAID = "sr_vip_paid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_activity_vip);
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra(EXTRA_PAID, false));
        findViewById(R.id.sr_vip_buy).setOnClickListener(v -> {
            Toast.makeText(this, R.string.sr_vip_unpaid, Toast.LENGTH_SHORT).show();
            finish();
        });
        findViewById(R.id.sr_vip_close).setOnClickListener(v -> finish());
    }
}
