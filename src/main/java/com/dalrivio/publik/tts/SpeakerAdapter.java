/*
 * Shows SpeakerModel rows in a RecyclerView and tracks one checked row through lastCheck. Row 0 is
 * drawn as an image, and every other row is drawn as its style text. A tap goes through the item's
 * ViewClickListener, which moves lastCheck, redraws the old and new rows, and reports the row's
 * font_name. Binding the checked row, other than row 0, starts its playing icon and stores it in
 * voisePlayingIcon so that setPlaying(false) can stop it.
 */
package com.dalrivio.publik.tts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.ui.RoundRectDraweeView;
import com.dalrivio.publik.ui.VoisePlayingIcon;

import java.util.ArrayList;
import java.util.List;

public class SpeakerAdapter extends BaseRVAdapter<SpeakerAdapter.SpeakerHolder> {
    public ArrayList<SpeakerModel> speakerModels=new ArrayList<>();

    /**
     * The list is refilled in place. A null or empty argument leaves it empty and keeps lastCheck,
     * while a non-empty one resets the check to row 0. The whole list is redrawn in both cases.
     */
    public void addAll(ArrayList<SpeakerModel> speakerModels) {
        this.speakerModels.clear();
        if (speakerModels != null && speakerModels.size() > 0) {
            this.speakerModels.addAll(speakerModels);
            lastCheck = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return speakerModels.size();
    }

    public int getLastCheck() {
        return lastCheck;
    }

    /**
     * Holds the icon of the most recently bound checked row other than row 0, and stays null until
     * such a row has been bound.
     */
    public VoisePlayingIcon voisePlayingIcon; //上一个使用的小动画

    /**
     * Only false has an effect, which is to stop and hide the stored icon; the icon is started
     * during binding instead.
     */
    public void setPlaying(boolean is) {
        if (!is) {
            voisePlayingIcon.stop();
            voisePlayingIcon.setVisibility(false);
        }
    }

    @NonNull
    @Override
    public SpeakerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_speaker_item, parent, false);
        // There is one listener per item view, kept in the view's tag, so each rebind of a
        // recycled view reuses it and only updates its position.
        ViewClickListener viewClickListener = new ViewClickListener();
        itemView.setOnClickListener(viewClickListener);
        itemView.setTag(viewClickListener);
        return new SpeakerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeakerHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeakerHolder holder, int position) {
        ViewClickListener tag = (ViewClickListener) holder.itemView.getTag();
        tag.setPosition(position);

        // The child views share the row's listener, so a tap on either one acts like a tap on the
        // row.
        holder.speaker_voic.setOnClickListener(tag);
        holder.speaker_no.setOnClickListener(tag);
        if (position==0){
            holder.voise_playint_icon.setVisibility(View.GONE);
            holder.speaker_voic.setVisibility(View.GONE);
            holder.speaker_no.setVisibility(View.VISIBLE);
        }else {
            holder.speaker_voic.setVisibility(View.VISIBLE);
            holder.speaker_no.setVisibility(View.GONE);
            holder.speaker_voic.setText(speakerModels.get(position).getStyle());
        }
        // Row 0 only gets the check mark. Unchecked rows hide their icon so that a recycled view
        // does not keep showing an earlier row's animation.
        if (lastCheck == position) {
            if (position!=0){
                voisePlayingIcon = holder.voise_playint_icon;
                holder.voise_playint_icon.setVisibility(View.VISIBLE);
                holder.voise_playint_icon.start();
                holder.voise_playint_icon.setVisibility(true);
                holder.speaker_drawe.setChecked(true);
            }
            holder.speaker_drawe.setChecked(true);
        } else {
            if (position!=0){
                holder.speaker_drawe.setChecked(false);
                holder.voise_playint_icon.setVisibility(View.GONE);
            }
            holder.speaker_drawe.setChecked(false);
        }
    }

    /**
     * This field is shared by all item listeners, so the 350 ms gate applies across rows.
     */
    public long lastTime;

    public class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View v) {
            // Taps within 350 ms of the last accepted one are ignored. Example: lastCheck is 2 and
            // row 5 is tapped, so lastCheck becomes 5, rows 5 and 2 are redrawn with payload "5",
            // and the listener gets row 5's font_name.
            if (System.currentTimeMillis() - lastTime > 350) {
                int lastCheck_ = lastCheck;
                lastCheck = position;
                notifyItemChanged(position, "" + position);
                if (lastCheck_ >= 0) {
                    notifyItemChanged(lastCheck_, "" + position);
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, speakerModels.get(position).getFont_name());
                }
                lastTime = System.currentTimeMillis();
            }
        }
    }

    public class SpeakerHolder extends RecyclerView.ViewHolder {
        public RoundRectDraweeView speaker_drawe;
        public VoisePlayingIcon voise_playint_icon;
        public TextView speaker_voic;
        public ImageView speaker_no;

        public SpeakerHolder(View itemView) {
            super(itemView);
            speaker_drawe = itemView.findViewById(R.id.speaker_drawe);
            voise_playint_icon = itemView.findViewById(R.id.voise_playint_icon);
            speaker_voic = itemView.findViewById(R.id.speaker_voic);
            speaker_no=itemView.findViewById(R.id.speaker_no);
        }
    }
}
