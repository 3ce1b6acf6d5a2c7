package com.zenrolin.jianying.photo_to_word;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class PhotoToWordActivity extends AppCompatActivity {}
