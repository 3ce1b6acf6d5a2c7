package com.zenrolin.jianying.copywriting;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class CopywritingActivity extends AppCompatActivity {}
