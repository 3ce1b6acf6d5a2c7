package cn.yanjingtp.utils.utils

import android.util.Log

/** Stand-in for the cn.yanjingtp.utils library's error log. */
fun logE(message: String) {
    Log.e("jianying", message)
}
