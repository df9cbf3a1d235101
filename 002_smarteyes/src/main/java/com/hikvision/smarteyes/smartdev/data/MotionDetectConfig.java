/*
 * Mutable holder for motion detection settings: a level, fast and slow intervals and a delay,
 * starting at 1, 3, 15 and 0. Setters accept any int without checks, and the units are set by the
 * code that reads them.
 */
package com.hikvision.smarteyes.smartdev.data;

/**
 * Description: MotionDetectConfig
 * <p>
 * <ul>
 */
public class MotionDetectConfig {
    private int level = 1;
    private int fastInterval = 3;
    private int slowInterval = 15;
    private int delay = 0;

    public int getFastInterval() {
        return fastInterval;
    }

    public void setFastInterval(int fastInterval) {
        this.fastInterval = fastInterval;
    }

    public int getSlowInterval() {
        return slowInterval;
    }

    public void setSlowInterval(int slowInterval) {
        this.slowInterval = slowInterval;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
