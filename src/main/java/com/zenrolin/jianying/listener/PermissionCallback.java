package com.zenrolin.jianying.listener;

/**
 * Runs once the permissions asked for are held.
 */
public interface PermissionCallback {
    void ok();
}
