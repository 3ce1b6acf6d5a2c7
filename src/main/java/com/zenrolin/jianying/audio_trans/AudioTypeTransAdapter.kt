package com.zenrolin.jianying.audio_trans

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenrolin.jianying.R
import com.zenrolin.jianying.bean.AudioBean2
import com.zenrolin.jianying.bean.SeekToBean
import com.zenrolin.jianying.databinding.ItemAudioTypeTransBinding

/**
 * The audio rows: name, date, play/stop and convert. The playing row shows its time and a seek
 * bar (in seconds), which posts seeks: moving while dragged, committed in ms when let go.
 */
class AudioTypeTransAdapter(private val seekTo: MutableLiveData<SeekToBean>) :
    BaseQuickAdapter<AudioBean2, BaseDataBindingHolder<ItemAudioTypeTransBinding>>(R.layout.item_audio_type_trans) {

    override fun convert(holder: BaseDataBindingHolder<ItemAudioTypeTransBinding>, item: AudioBean2) {
        val binding = holder.dataBinding ?: return
        binding.tvName.text = item.name
        binding.tvTime.text = item.time
        binding.iv.setImageResource(if (item.isPlay) R.mipmap.icon_prompt_board_suspend else R.mipmap.icon_prompt_board_play)
        binding.llPlay.visibility = if (item.isPlay) View.VISIBLE else View.GONE
        binding.tvPosition.text = item.playPosition
        binding.seekBar.setOnSeekBarChangeListener(null)
        binding.seekBar.max = ((item.duration?.toLongOrNull() ?: 0L) / 1000).toInt()
        val parts = item.playPosition.split(":").mapNotNull { it.toIntOrNull() }
        if (parts.size == 3) binding.seekBar.progress = parts[0] * 3600 + parts[1] * 60 + parts[2]
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) seekTo.value = SeekToBean(progress, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekTo.value = SeekToBean(seekBar.progress * 1000, false)
            }
        })
    }
}
