package com.zenrolin.jianying.face;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class FaceResultActivity extends AppCompatActivity {}
