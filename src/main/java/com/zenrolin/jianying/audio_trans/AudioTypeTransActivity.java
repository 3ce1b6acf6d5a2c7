package com.zenrolin.jianying.audio_trans;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class AudioTypeTransActivity extends AppCompatActivity {}
