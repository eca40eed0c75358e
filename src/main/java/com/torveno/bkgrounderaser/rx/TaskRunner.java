package com.torveno.bkgrounderaser.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs short jobs off the main thread.
 */
public class TaskRunner {
    /**
     * Runs the task on the io scheduler; nothing is returned to the caller.
     */
    public static void execute(Runnable task) {
        Schedulers.io().scheduleDirect(task);
    }

    /**
     * Subscribes the observer to the source on io and delivers the results on the main thread.
     */
    public static <T> void execute(Observable<T> source, Observer<? super T> observer) {
        Observable<T> scheduled = source.compose(RxSchedulers.<T>applySchedulers());
        scheduled.subscribe(observer);
    }
}
