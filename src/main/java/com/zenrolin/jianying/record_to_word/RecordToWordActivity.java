package com.zenrolin.jianying.record_to_word;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class RecordToWordActivity extends AppCompatActivity {}
