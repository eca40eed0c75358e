package com.torveno.bkgrounderaser.rx;

import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event source: the home tab posts its visibility here through HomeTabListener and
 * the home screen observes it.
 */
public class AppSettings {
    /**
     * Told when a home tab page has shown its list; the bundle carries "bundle_show_home_tab".
     */
    public interface HomeTabListener {
        void onHomeTabShown(Bundle bundle);
    }

    private final Subject<Object> tabVisibility = PublishSubject.create().toSerialized();
    private final HomeTabListener homeTabListener = bundle -> tabVisibility.onNext(bundle);

    /**
     * Emits each bundle posted through the HomeTabListener after subscription; earlier posts are
     * not replayed.
     */
    public Observable<Object> observeTabVisibility() {
        return tabVisibility;
    }

    public HomeTabListener getHomeTabListener() {
        return homeTabListener;
    }
}
