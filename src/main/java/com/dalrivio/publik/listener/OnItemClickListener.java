/*
 * Reports a clicked list item, giving both its position and the item.
 */
package com.dalrivio.publik.listener;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
