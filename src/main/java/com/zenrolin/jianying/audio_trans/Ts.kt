package com.zenrolin.jianying.audio_trans

import android.content.Context
import com.zenrolin.jianying.bean.ScriptBean
import com.zenrolin.jianying.db.DataHelper

/**
 * The app's own audio files: the store's rows of type 4, as the conversion saves them (folder the
 * file name, info the millis, time the path), handed back with title the name, time the millis and
 * folder the path, as the list reads them.
 */
object Ts {
    fun getScriptData(context: Context): List<ScriptBean> {
        val list = mutableListOf<ScriptBean>()
        DataHelper.get(context).readableDatabase.rawQuery(
            "SELECT id, account, folder, info, time FROM script WHERE type = ? ORDER BY id DESC", arrayOf("4")
        ).use { c ->
            while (c.moveToNext()) {
                list.add(ScriptBean(c.getLong(0), c.getString(1), c.getString(4), c.getString(2), "", "", c.getString(3), 4))
            }
        }
        return list
    }
}
