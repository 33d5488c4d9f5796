/*
 * Runs tasks on one shared cached thread pool, created once at class load, which reuses idle
 * threads and starts new ones when all are busy.
 */
package com.quanobex.iconpack.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RoundsExecutor {

    public static ExecutorService executor;

    static {
        executor = Executors.newCachedThreadPool();
    }

    private static ExecutorService getExecutor(){
        return executor;
    }

    public static void execute(Runnable task){
        getExecutor().execute(task);
    }
}
