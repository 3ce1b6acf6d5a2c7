package com.zenrolin.jianying.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-in screen (the launcher chain's; the smallest form the prompter's gate starts).
 */
public class WXLoginActivity extends AppCompatActivity {
}
