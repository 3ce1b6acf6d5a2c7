package com.zenrolin.jianying.video_to_word;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class VideoToWordActivity extends AppCompatActivity {}
