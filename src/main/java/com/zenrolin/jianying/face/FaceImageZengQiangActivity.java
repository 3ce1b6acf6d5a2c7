package com.zenrolin.jianying.face;

/**
 * The colourise tile's result screen: the photo of the extra imgUrl with actionType 2 (colourize),
 * as FaceResultActivity treats it.
 */
public class FaceImageZengQiangActivity extends FaceResultActivity {
}
