/*
 * Lists audio files in a RecyclerView, plays the chosen one with one shared MediaPlayer, and
 * converts a file to another audio format with FFmpeg. The "type" argument picks which loader
 * fills dataList, and the search box swaps the adapter between dataList and a filtered copy of it.
 * Row taps and the adapter post SeekToBean values to seekTo, and its observer either reloads and
 * seeks the player or only redraws the shown time while dragging. After playback starts, a Timer
 * ticks each second to refresh the time text. selectPosition indexes dataList and is shared by the
 * click handler, the observer, the player and the timer.
 */
package com.zenrolin.jianying.audio_trans

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import cn.hutool.core.io.FileUtil
import cn.yanjingtp.utils.utils.ToastUtil

import com.mobile.ffmpeg.util.FFmpegAsyncUtils
import com.mobile.ffmpeg.util.FFmpegExecuteCallback
import com.zenrolin.jianying.R
import com.zenrolin.jianying.base.BaseFragment
import com.zenrolin.jianying.bean.AudioBean
import com.zenrolin.jianying.bean.AudioBean2
import com.zenrolin.jianying.bean.ScriptBean
import com.zenrolin.jianying.bean.SeekToBean
import com.zenrolin.jianying.databinding.FragmentAudioTypeTransBinding
import com.zenrolin.jianying.db.DataHelper
import com.zenrolin.jianying.utils.DialogUtil
import com.zenrolin.jianying.utils.Utils
import com.zenrolin.mycommon.util.TimeUtils

import java.io.File
import java.io.FileInputStream
import java.text.DecimalFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import permison.PermissonUtil
import permison.listener.PermissionListener

class AudioTypeTransFragment : BaseFragment<AudioTypeTransVM, FragmentAudioTypeTransBinding>() {

    /**
     * Replaced on every start in play(), and cancelled on stop, on hide and in onDestroy.
     */
    private var mTimer: Timer? = null
    /**
     * Index into dataList, not into the filtered list shown, of the row whose audio is loaded.
     */
    private var selectPosition = 0
    /**
     * Shared with the adapter. With moving=false the observer loads the file and seeks, and with
     * moving=true it only shows the time. The timer reads its value with !!, and it only runs
     * after a post has started playback.
     */
    private val seekTo = MutableLiveData<SeekToBean>()
    private val audioAdapter = AudioTypeTransAdapter(seekTo)

    private var dataList = mutableListOf<AudioBean2>()
    /**
     * Reset before each new source and released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()

    companion object {
        // Type 0 lists audio from Utils.getAudioList and type 1 uses initInSide; any other value
        // loads nothing.
        fun getInstance(type: Int): AudioTypeTransFragment {
            return AudioTypeTransFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type", type)
                arguments = bundle
            }
        }
    }

    /**
     * Once the binding exists, the list reloads on every visibility change. On hide, playback and
     * the time ticker stop.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (binding != null) {
            when (arguments?.getInt("type")) {
                0 -> {
                    initOutSide()
                }
                1 -> {
                    initInSide()
                }
            }
        }
        if (!isVisibleToUser) {
            if (mediaPlayer.isPlaying) mediaPlayer.stop()
            mTimer?.cancel()
        }
    }

    /**
     * Reloads the list on each resume, but only after both storage permissions are granted; on
     * refusal a toast is shown and the list keeps its old content.
     */
    override fun onResume() {
        super.onResume()
        PermissonUtil.checkPermission(
            activity,
            object : PermissionListener() {
                override fun havePermission() {
                    when (arguments?.getInt("type")) {
                        0 -> {
                            initOutSide()
                        }
                        1 -> {
                            initInSide()
                        }
                    }
                }

                override fun requestPermissionFail() {
                    ToastUtil.showLong(context, "无存储权限，无法获取完整音频列表")
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        )
    }

    /**
     * This must run before any seek is posted, because playback only starts from the seekTo
     * observer.
     */
    override fun initData() {
        audioAdapter.run {
            setEmptyView(R.layout.layout_files_empty)
            addChildClickViewIds(R.id.iv, R.id.btnTrans)
            setOnItemChildClickListener { _, view, shownPosition ->
                // The row's place in dataList: after a search the shown list is a part of it.
                val position = dataList.indexOf(audioAdapter.getItem(shownPosition))
                when (view.id) {
                    R.id.iv -> {
                        // Tapping another row's icon selects it and posts a seek to 0, which the
                        // observer turns into load and play.
                        if (selectPosition != position) {
                            selectPosition = position
                            seekTo.postValue(SeekToBean(0, false))
                        } else {
                            if (mediaPlayer.isPlaying) {//播放中，当前音频，停止
                                mediaPlayer.stop()
                                mTimer?.cancel()
                                dataList[position].isPlay = false
                                audioAdapter.notifyDataSetChanged()
                            } else {//暂停中，当前音频，播放
                                // stop() drops the loaded state, so resuming goes back through
                                // initPlayer and starts again from 0.
                                selectPosition = position
                                seekTo.postValue(SeekToBean(0, false))
                            }
                        }
                    }
                    R.id.btnTrans -> {
                        // The index the dialog returns picks the target format from this list.
                        val suffixList = arrayListOf("mp3", "wma", "m4a")
                        DialogUtil.showListDialog2(context, suffixList) { index2 ->
                            val file = FileUtil.file(dataList[position].name)
                            // Compared in lower case, so a file ending in "MP3" asked to become
                            // "mp3" is left alone.
                            val extName = FileUtil.extName(file).lowercase(Locale.ROOT)
                            if (extName == suffixList[index2]) {
                                ToastUtil.showLong(context, "该文件类型一致，无需转换")
                            } else {
                                binding.rvItem.postDelayed({
                                    audioTypeTrans(dataList[position].path,
                                        FileUtil.mainName(file),
                                        suffixList[index2],
                                        dataList[position].duration)
                                }, 300L)
                            }
                        }
                    }
                }
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                setSearch(s.toString())
            }
        })
        // In the dragging branch the position is read as seconds: 3725 gives 01:02:05. The time is
        // only drawn on the selected row, and every other row shows 00:00:00.
        seekTo.observe(this) {
            if (!it.moving) {
                // Each non-dragging post reloads and prepares the file again, then seeks from
                // there.
                initPlayer(dataList[selectPosition].path)
                // SEEK_CLOSEST needs API 26. Older versions use the int overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(it.position.toLong(), MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer.seekTo(it.position)
                }
            } else {
                mTimer?.cancel()
                val position = seekTo.value!!.position
                val hour = DecimalFormat("00").format((position / 3600))
                val minute = DecimalFormat("00").format((position % 3600 / 60))
                val second = DecimalFormat("00").format(position % 60)
                dataList.forEachIndexed { index, item ->
                    if (index == selectPosition) {
                        item.playPosition = "$hour:$minute:$second"
                    } else {
                        item.playPosition = "00:00:00"
                    }
                }
                audioAdapter.notifyDataSetChanged()
            }
        }
        // Starts playback after any seek. play() does nothing if the player is already running.
        mediaPlayer.setOnSeekCompleteListener {
            play()
        }
    }

    /**
     * FFmpeg gets only the input and output paths, so the target format follows from the output
     * file's extension. The dialog's cancel action calls onCancel. Progress values go straight to
     * the dialog's bar.
     */
    private fun audioTypeTrans(path: String, name: String, suffix: String, duration: String?) {
        val utils = FFmpegAsyncUtils()
        val dialog: Dialog = DialogUtil.showDealFileDialog(context) {
            utils.onCancel()
        }
        val progressBar: ProgressBar = dialog.findViewById(R.id.progressBar)
        // Output goes to the app's external files directory as name.suffix. Any file already there
        // is deleted first, so converting again overwrites it.
        val resultPath = requireContext().getExternalFilesDir("").toString() + "/" + name + "." + suffix
        FileUtil.del(resultPath)
        val s: Array<String> = arrayOf(
            "-i",  //输入
            path,  //输入文件路径
            resultPath
        )
        utils.setCallback(object : FFmpegExecuteCallback {
            override fun onFFmpegStart() {

            }

            override fun onFFmpegProgress(progress: Int) {
                progressBar.progress = progress
            }

            // The timestamp is used both as the first field and as text. A blank duration is
            // stored as "".
            override fun onFFmpegSucceed(executeOutput: String) {
                ToastUtil.showLong(context, "转换完成，文件已保存到文件库")
                val time = System.currentTimeMillis()
                DataHelper.putScriptData(
                    context!!, ScriptBean(
                        time,
                        userAccount,
                        "$name.$suffix",
                        "",
                        "$time",
                        if (duration.isNullOrBlank()) "" else duration,
                        resultPath,
                        4
                    )
                )
                // Reloads the current list so it shows the state after the save.
                when (arguments?.getInt("type")) {
                    0 -> {
                        initOutSide()
                    }
                    1 -> {
                        initInSide()
                    }
                }
                dialog.dismiss()
            }

            override fun onFFmpegFailed(executeOutput: String) {
                ToastUtil.showLong(context, "转换失败，请稍后再试")
                dialog.dismiss()
            }

            override fun onFFmpegCancel() {

            }
        })
        utils.execute(s)
    }

    /**
     * The adapter receives dataList itself, so edits to its items appear after
     * notifyDataSetChanged. Every row starts not playing at 00:00:00.
     */
    private fun initOutSide() {
        dataList.clear()
        binding.rvItem.run {
            layoutManager = LinearLayoutManager(this@AudioTypeTransFragment.context)
            adapter = audioAdapter
        }
        activity?.runOnUiThread {
            val audioList: MutableList<AudioBean> = Utils.getAudioList(context)
            for (item in audioList) {
                dataList.add(
                    AudioBean2(
                        item.name, item.time, item.duration, item.path, false, "00:00:00"
                    )
                )
            }
            audioAdapter.setNewInstance(dataList)
        }
    }

    private fun initInSide() {
        // item.time fills both the date text (read as millis) and the duration field, and
        // item.folder becomes the play path.
        val scriptData = Ts.getScriptData(requireContext())
        dataList.clear()
        binding.rvItem.run {
            layoutManager = LinearLayoutManager(this@AudioTypeTransFragment.context)
            adapter = audioAdapter
        }
        activity?.runOnUiThread {
            for (item in scriptData) {
                dataList.add(
                    AudioBean2(
                        item.title,
                        TimeUtils.getTime(item.time.toLong()),
                        item.time,
                        item.folder,
                        false,
                        "00:00:00"
                    )
                )
            }
            audioAdapter.setNewInstance(dataList)
        }
    }

    /**
     * Case-sensitive substring match on the name. A null or blank query shows all of dataList. A
     * match builds a new list, which is why the click handler maps rows back with indexOf.
     */
    fun setSearch(info: String?) {
        if (info.isNullOrBlank()) {
            audioAdapter.setNewInstance(dataList)
            return
        }
        val list = mutableListOf<AudioBean2>()
        for (item in dataList) {
            if (item.name.contains(info)) {
                list.add(item)
            }
        }
        audioAdapter.setNewInstance(list)
    }

    /**
     * A null or blank path, or a file reporting zero available bytes, ends with a toast. If
     * setDataSource fails, the stream is closed and the exception rethrown. If prepare fails, a
     * toast is shown and the play mark is cleared. prepare() runs synchronously on the calling
     * thread.
     */
    private fun initPlayer(path: String?) {
        if (path.isNullOrBlank()) {
            ToastUtil.showLong(context, "暂未发现可播放音频")
            return
        }
        val fis = FileInputStream(File(path))
        if (fis.available() <= 0) {
            ToastUtil.showLong(context, "音频文件损坏～")
            fis.close()
            return
        }
        // Marks only the selected row as playing, before the player is even prepared.
        dataList.forEachIndexed { index, item ->
            item.isPlay = selectPosition == index
        }
        audioAdapter.notifyDataSetChanged()
        mediaPlayer.reset()
        try {
            mediaPlayer.setDataSource(fis.fd)
        } catch (e: Exception) {
            fis.close()
            throw e
        }
        mediaPlayer.isLooping = false
        try {
            mediaPlayer.prepare()
        } catch (e: Exception) {
            fis.close()
            dataList[selectPosition].isPlay = false
            audioAdapter.notifyDataSetChanged()
            ToastUtil.showLong(context, "音频文件损坏～")
            return
        }
        ToastUtil.showLong(context, "加载中，请稍后")
        // Closing here is allowed once setDataSource(FileDescriptor) has returned.
        fis.close()
        play()
    }

    /**
     * Only acts when the player is stopped. Starting replaces the timer, so calling again while
     * playing keeps the running one.
     */
    private fun play() {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
            mTimer?.cancel()
            mTimer = Timer()
            getPlayPosition()
        }
    }

    /**
     * Ticks on the UI thread every 1000 ms, starting at once, and adds the elapsed time to the
     * seek position, here read as milliseconds. For example, a seek to 5000 plus 62000 elapsed
     * gives 67 s, shown as 00:01:07.
     */
    private fun getPlayPosition() {
        val start = SystemClock.elapsedRealtime()
        mTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    val end = SystemClock.elapsedRealtime()
                    val position = seekTo.value!!.position + end - start
                    val toInt = (position / 1000).toInt()
                    val hour = DecimalFormat("00").format((toInt / 3600))
                    val minute = DecimalFormat("00").format((toInt % 3600 / 60))
                    val second = DecimalFormat("00").format(toInt % 60)
                    dataList.forEachIndexed { index, item ->
                        if (index == selectPosition) {
                            item.playPosition = "$hour:$minute:$second"
                        } else {
                            item.playPosition = "00:00:00"
                        }
                    }
                    audioAdapter.notifyDataSetChanged()
                }
            }
        }, 0, 1000)
    }

    /**
     * The player cannot be used again after release.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    /**
     * The layout that BaseFragment inflates for this screen.
     */
    override fun getContentViewId(): Int {
        return R.layout.fragment_audio_type_trans
    }
}
