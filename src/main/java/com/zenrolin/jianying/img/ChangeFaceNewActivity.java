package com.zenrolin.jianying.img;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class ChangeFaceNewActivity extends AppCompatActivity {}
