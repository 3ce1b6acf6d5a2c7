/*
 * A RecyclerView row holder whose getView finds a child of the row by id, typed to whichever view
 * class the caller assigns it to.
 */
package com.zenrolin.mycommon.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a {@link BaseAdapter}.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Returns null when the row has no view with that id.
     */
    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}
