/*
 * Runs a once-a-second countdown. A CountdownHandler ticks, and each tick either advances the
 * countdown or reports it finished to two optional listeners. setRange sets the interval in
 * seconds and pushes an initial update, and start begins ticking. With a start time, the start is
 * advanced by one each tick and the parts come from the start-to-end gap. A negative start means
 * only the end is known, so the parts come from the wall clock.
 */
package com.sytalio.tuan.utils;

public class CountdownController {

    private long endTime;
    /**
     * -1 means no start time, which sends the countdown listener down the wall-clock path in each
     * tick.
     */
    private long startTime = -1;

    private CountdownHandler timer;

    private CountdownListener countdownListener;

    private TickListener tickListener;

    public boolean started = false;

    public CountdownController() {
        timer = new CountdownHandler(new CountdownHandler.TickListener() {
            @Override
            public void onTick() {
                if (tickListener != null) {
                    // The tick listener's finish check compares only the stored start and end and
                    // runs before the countdown listener's branch. With no start time (-1) it
                    // never fires against a non-negative end.
                    if (startTime >= endTime) {
                        tickListener.onFinish();
                        stop();
                    } else {
                        tickListener.onTick();
                    }
                }

                if (countdownListener != null) {
                    if (startTime >= endTime) {
                        countdownListener.onFinish();
                        stop();
                    } else {
                        long[] time;
                        if (startTime < 0) { // start time < 0 说明只有end time
                            time = TimeUtils.getRemainingParts(endTime);
                        } else {
                            // Incrementing before computing makes each tick report one second
                            // less. With start 100 and end 103, the ticks report 2, 1 and 0
                            // seconds, and the fourth tick sees 103 >= 103 and finishes.
                            startTime++;
                            time = TimeUtils.getDurationParts(startTime, endTime);
                        }

                        countdownListener.onUpdate(time[0], time[1], time[2], time[3]);
                    }
                }
            }
        });
    }

    public void setRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

        // The initial parts come from the start-to-end gap before any tick, so listeners see the
        // full interval at once.
        long[] time = TimeUtils.getDurationParts(startTime, endTime);
        if (countdownListener != null) {
            countdownListener.onUpdate(time[0], time[1], time[2], time[3]);
        }

        if (tickListener != null) {
            tickListener.onTick();
        }
    }

    public void start() {
        if (timer != null) {
            timer.start();
            // started is set here only, and only when the handler exists.
            started = true;
        }
    }

    /** Ends the ticking; start begins it again. */
    public void stop() {
        if (timer != null) {
            timer.stop();
        }
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public static interface CountdownListener {
        void onUpdate(long day, long hour, long minute, long second);

        void onFinish();
    }

    public static interface TickListener {
        void onTick();

        void onFinish();
    }
}
