package com.zenrolin.jianying.my;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's page; its contents come with the issue of its job.
 */
public class UserCenterActivity extends AppCompatActivity {}
