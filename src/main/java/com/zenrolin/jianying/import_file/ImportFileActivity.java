package com.zenrolin.jianying.import_file;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class ImportFileActivity extends AppCompatActivity {}
