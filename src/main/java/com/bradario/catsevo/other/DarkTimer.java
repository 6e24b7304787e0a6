/*
 * Repeating countdown driven by the caller's per-frame update(delta). It counts down from a
 * maximum, reports every tick through onUpdate, and fires onFinish once the value has reached
 * zero, then starts again from the maximum.
 */
package com.bradario.catsevo.other;

public class DarkTimer {
    float maxTimerValue;
    float timerValue;
    TimerListener listener;

    public static DarkTimer create(float time, TimerListener listener) {
        return new DarkTimer(time, listener);
    }

    public DarkTimer(float timerValue, TimerListener listener) {
        this.maxTimerValue = timerValue;
        this.timerValue = timerValue;
        this.listener = listener;
    }

    public void update(float delta) {
        // The reset happens on the update after the value crosses zero, and overshoot is dropped:
        // with max 1 and steps of 0.4 the values run 0.6, 0.2, -0.2, then onFinish and 0.6.
        if (timerValue <= 0) {
            timerValue = maxTimerValue;
            if (listener != null) listener.onFinish();
        }
        timerValue -= delta;
        if (listener != null) listener.onUpdate(timerValue);
    }

    public float getTimerValue() {
        return timerValue;
    }

    /**
     * Changes only the value used at the next reset; the countdown in progress is left as it is.
     */
    public void setMaxTimerValue(float maxTimerValue) {
        this.maxTimerValue = maxTimerValue;
    }


    public interface TimerListener {
        void onFinish();

        void onUpdate(float currentTime);
    }
}
