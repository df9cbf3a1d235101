/*
 * Wraps one lazily created fixed pool of six threads behind a synchronized singleton, so every
 * caller of getInstance().exe submits to the same set of workers. The timer helpers do not use
 * that pool; each call starts a new java.util.Timer instead.
 */
package com.hikvision.smarteyes.utils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类说明：
 * 线程池工具类
 */
public class ThreadPoolUtil {

    private ExecutorService fixedThreadPool;

    private static final int THREADPOOL_SIZE = 6;

    private static ThreadPoolUtil threadPoolUtil;



    private ThreadPoolUtil() {
        fixedThreadPool = Executors.newFixedThreadPool(THREADPOOL_SIZE);
    }

    /**
     * 防止线程安全问题
     * @return ThreadPoolUtil
     */
    public static synchronized ThreadPoolUtil getInstance() {
        // 在使用的时候才得以初始化
        if (threadPoolUtil == null)
            threadPoolUtil = new ThreadPoolUtil();
        return threadPoolUtil;
    }

    /**
     * When all six workers are busy, further tasks wait in the pool's unbounded queue rather than
     * being rejected.
     */
    public void exe(Runnable runnable) {
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(THREADPOOL_SIZE);
        }
        fixedThreadPool.execute(runnable);
    }

    /**
     * 定时器任务
     * @param time 延迟执行的毫秒数
     * @param timerTask  任务
     * @return Timer
     */
    public Timer exeTimerTask(long time, TimerTask timerTask) {
        // Each call starts its own timer thread, which the caller must cancel through the returned
        // Timer. A negative delay makes schedule throw IllegalArgumentException, and reusing an
        // already scheduled TimerTask throws IllegalStateException.
        Timer timer = new Timer();
        timer.schedule(timerTask, time);
        return timer;
    }

    /**
     * 定时器任务
     * @param time 延迟执行的毫秒数
     * @param timerTask  任务
     * @param period 重复执行的间隔毫秒数
     * @return Timer
     */
    public Timer exeTimerTask(long time, TimerTask timerTask, long period) {
        Timer timer = new Timer();
        timer.schedule(timerTask, time, period);
        return timer;
    }
}
