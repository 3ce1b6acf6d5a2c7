package com.zenrolin.jianying.bean

/** One row of the audio list: the file, whether it plays, and the time shown while it plays. */
data class AudioBean2(
    val name: String,
    val time: String,
    val duration: String?,
    val path: String,
    var isPlay: Boolean,
    var playPosition: String
)
