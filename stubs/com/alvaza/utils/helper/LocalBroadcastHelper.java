// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils.helper;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.alvaza.AlvaZa;

import java.util.ArrayList;
import java.util.List;

/** In-process broadcasts, delivered synchronously with the same Intent instance. */
public final class LocalBroadcastHelper {
    private static final LocalBroadcastHelper INSTANCE = new LocalBroadcastHelper();
    private final List<Object[]> receivers = new ArrayList<>();

    public static LocalBroadcastHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.removeIf(r -> r[0] == receiver);
    }

    public boolean sendBroadcastSync(Intent intent) {
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(receivers);
        }
        boolean sent = false;
        for (Object[] r : copy) {
            if (((IntentFilter) r[1]).hasAction(intent.getAction())) {
                ((BroadcastReceiver) r[0]).onReceive(AlvaZa.getContext(), intent);
                sent = true;
            }
        }
        return sent;
    }
}
