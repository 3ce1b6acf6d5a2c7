package com.zenrolin.jianying.uploadfile;

/** Told when the "add" tile of the picked pictures is tapped. */
public interface OnAddPicturesListener {
    void onAdd();
}
