package com.zenrolin.jianying.title;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class TitleActivity extends AppCompatActivity {}
