/*
 * Delivers timer messages on the main thread to a TimerMap's listener. Messages with what 1001
 * carry a TimerMap.TimerEntry whose key, value and listener are weak references; the listener
 * fires only if the map, key and value are still reachable and the map still holds an equal value
 * under that key.
 */
package com.fentenex.coolfont.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class TimerHandler extends Handler {

    /**
     * Held weakly so a pending message does not keep the map alive; once it is collected, messages
     * are dropped.
     */
    private WeakReference<TimerMap> mapRef = null;

    TimerHandler(TimerMap map) {
        super(Looper.getMainLooper());

        mapRef = new WeakReference<TimerMap>(map);
    }

    @Override
    public void handleMessage(Message msg) {
        TimerMap map = mapRef != null ? mapRef.get() : null;
        if (map == null) {
            return;
        }
        switch (msg.what) {
            // timer message
            case 1001:
                Object entryObj = msg.obj;
                if (entryObj != null && entryObj instanceof TimerMap.TimerEntry) {
                    TimerMap.TimerEntry entry = (TimerMap.TimerEntry) entryObj;
                    Object value = entry.valueRef != null ? entry.valueRef.get() : null;
                    Object key = entry.keyRef != null ? entry.keyRef.get() : null;
                    if (value == null || key == null) {
                        return;
                    }
                    // Timer是否已取消由map自身判断
                    Object obj = map.get(key);
                    // A key removed or remapped to a different value since the message was posted
                    // counts as cancelled, so no callback fires.
                    if (obj != null && obj.equals(value)) {
                        Object listenerObj = entry.listenerRef.get();
                        if (listenerObj != null && listenerObj instanceof TimerMap.TimeUpListener) {
                            TimerMap.TimeUpListener listener = (TimerMap.TimeUpListener) listenerObj;
                            listener.onTimeUp(key, value, map);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
