package cn.yanjingtp.utils.utils

import android.content.Context
import android.widget.Toast

/** Stand-in for the cn.yanjingtp.utils library's toast helper. */
object ToastUtil {
    fun show(context: Context?, text: String) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }


    @JvmStatic
    fun showLong(context: Context?, text: String) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}
