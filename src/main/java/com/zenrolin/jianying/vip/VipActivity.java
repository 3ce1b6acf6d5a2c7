package com.zenrolin.jianying.vip;

import androidx.appcompat.app.AppCompatActivity;

/**
 * VIP purchase screen (the launcher chain's; the smallest form the trial-over notice starts).
 */
public class VipActivity extends AppCompatActivity {
}
