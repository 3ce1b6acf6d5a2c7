package com.zenrolin.jianying.remove_watermark;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class RemoveWatermarkActivity extends AppCompatActivity {}
