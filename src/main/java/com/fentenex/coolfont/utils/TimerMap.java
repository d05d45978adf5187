/*
 * ConcurrentHashMap whose put also schedules a delayed message on a TimerHandler after a fixed
 * delay. The message carries weak references to the key, value and listener.
 */
package com.fentenex.coolfont.utils;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TimerMap<K, V> extends ConcurrentHashMap<K, V> {
    /**
     * Shared by every entry this map schedules.
     */
    private WeakReference<TimeUpListener> mAutoDestroyListener = null;
    private long mTimerTime = 0;
    private TimerHandler mTimeUpHandler = null;

    interface TimeUpListener<K> {
        void onTimeUp(K key, Object value, Map map);
    }

    class TimerEntry {
        WeakReference<K> keyRef = null;
        WeakReference<TimeUpListener> listenerRef = null;
        /**
         * The fields are weak so that the pending message keeps no strong reference to the key,
         * value or listener.
         */
        WeakReference<V> valueRef = null;
    }

    TimerMap(TimeUpListener timeUpListener, long timerMillis) {
        this.mAutoDestroyListener = new WeakReference(timeUpListener);
        this.mTimerTime = timerMillis;
        initTimeUpHandler();
    }

    private void initTimeUpHandler() {
        if (this.mTimeUpHandler == null) {
            this.mTimeUpHandler = new TimerHandler(this);
        }
    }

    @Override
    public V put(K key, V value) {
        // Null values and a non-positive timer skip scheduling but are still stored. Each put of
        // an existing key schedules another message, and earlier ones are not cancelled here.
        if (!(value == null || this.mTimeUpHandler == null)) {
            if (this.mTimerTime > 0) {
                TimerEntry timerEntry = new TimerEntry();
                timerEntry.valueRef = new WeakReference(value);
                timerEntry.keyRef = new WeakReference(key);
                timerEntry.listenerRef = this.mAutoDestroyListener;
                Message message = this.mTimeUpHandler.obtainMessage(1001, timerEntry);
                this.mTimeUpHandler.sendMessageDelayed(message, this.mTimerTime);
            }
        }
        return super.put(key, value);
    }
}
