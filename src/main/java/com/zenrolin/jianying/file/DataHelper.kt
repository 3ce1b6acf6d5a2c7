/*
 * A companion object forwards each call to the static store in db.DataHelper, so callers need no
 * instance.
 */
package com.zenrolin.jianying.file

import android.content.Context
import com.zenrolin.jianying.bean.ScriptBean

/**
 * The file library's view of the app's store (db.DataHelper): the saved items at the top level.
 */
class DataHelper {
    companion object {
        fun getScriptData(context: Context): List<ScriptBean> =
            com.zenrolin.jianying.db.DataHelper.getScriptData(context, "")

        fun getScriptData(context: Context, id: Long): ScriptBean? =
            com.zenrolin.jianying.db.DataHelper.getScriptDataById(context, id.toString())

        fun del(context: Context, id: Long): List<ScriptBean> =
            com.zenrolin.jianying.db.DataHelper.delScriptData(context, id, "")

        fun updateName(context: Context, name: String, id: Long): List<ScriptBean> {
            // The result of updateTitle is dropped, and the list is read again after the rename.
            com.zenrolin.jianying.db.DataHelper.updateTitle(context, id, name)
            return getScriptData(context)
        }
    }
}
