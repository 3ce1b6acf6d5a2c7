package com.zenrolin.jianying.bean

/** One audio file of the device: name, date added, duration in ms, path. */
data class AudioBean(val name: String, val time: String, val duration: String, val path: String)
