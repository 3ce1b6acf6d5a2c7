package com.zenrolin.jianying.bean

/** Where the playing row seeks to: ms once committed, seconds while the bar is being moved. */
data class SeekToBean(val position: Int, val moving: Boolean)
