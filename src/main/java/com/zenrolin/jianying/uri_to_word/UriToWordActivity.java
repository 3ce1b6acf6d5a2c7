package com.zenrolin.jianying.uri_to_word;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class UriToWordActivity extends AppCompatActivity {}
