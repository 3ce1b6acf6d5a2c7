package com.zenrolin.jianying.book_video;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class BookVideoActivity extends AppCompatActivity {}
