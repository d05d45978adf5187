package com.fentenex.coolfont.utils;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ConcurrentHashMap that schedules an expiry message for each non-null put while the timer is
 * positive.
 */
class TimerMap<K, V> extends ConcurrentHashMap<K, V> {
    private WeakReference<TimeUpListener> mAutoDestroyListener = null;
    private long mTimerTime = 0;
    private TimerHandler mTimeUpHandler = null;

    interface TimeUpListener<K> {
        void onTimeUp(K k, Object obj, Map map);
    }

    class TimerEntry {
        WeakReference<K> keyRef = null;
        WeakReference<TimeUpListener> listenerRef = null;
        WeakReference<V> valueRef = null;
    }

    TimerMap(TimeUpListener timeUpListener, long j) {
        this.mAutoDestroyListener = new WeakReference(timeUpListener);
        this.mTimerTime = j;
        initTimeUpHandler();
    }

    private void initTimeUpHandler() {
        if (this.mTimeUpHandler == null) {
            this.mTimeUpHandler = new TimerHandler(this);
        }
    }

    @Override
    public V put(K k, V v) {
        // Every put schedules its own message, so putting the same key again adds another timer. A
        // null value still reaches super.put, which ConcurrentHashMap rejects with
        // NullPointerException.
        if (!(v == null || this.mTimeUpHandler == null)) {
            if (this.mTimerTime > 0) {
                TimerEntry timerEntry = new TimerEntry();
                // The message holds only weak references, so a pending timer does not keep the key
                // or value alive.
                timerEntry.valueRef = new WeakReference(v);
                timerEntry.keyRef = new WeakReference(k);
                timerEntry.listenerRef = this.mAutoDestroyListener;
                Message obtainMessage = this.mTimeUpHandler.obtainMessage(1001, timerEntry);
                this.mTimeUpHandler.sendMessageDelayed(obtainMessage, this.mTimerTime);
            }
        }
        return super.put(k, v);
    }
}
