/*
 * Base class for the app's fragments. onCreate caches the host activity, the application instance,
 * its database and a main-thread Handler for subclasses to use. onCreateView inflates the layout
 * from getLayoutId once and hands back the same view afterwards. Once the view exists, views are
 * bound and subclasses run initView, then loadData. Show and hide changes go to
 * onVisibilityChanged, and on detach the child fragment manager field is cleared by reflection.
 */
package com.torveno.bkgrounderaser.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.application.BaseApplication;

import java.lang.reflect.Field;

import org.xutils.DbManager;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    protected BaseApplication app;
    protected DbManager db;
    protected Bundle bundle;
    protected Handler handler;

    private View rootView;


    @Override public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        app = BaseApplication.getInstance();
        db = BaseApplication.getDatabase();
        // Bound to the activity's main looper, so posted work runs on the UI thread; getActivity
        // is non-null here because onCreate runs while the fragment is attached.
        handler = new Handler(context.getMainLooper());
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        if (getLayoutId() > 0) {
            // Inflated only once, so later calls return the same view instance and its widgets.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            // A reused view may still sit in its old container, and a view can have only one
            // parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // A layout id of zero or less skips the cached view and uses Fragment's default view
        // instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so initView and loadData can use the bound fields, and loadData runs
        // after initView so the views it touches already exist.
        ButterKnife.bind(this,view);
        initView(view);
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //通过反射将 mChildFragmentManager 置空
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Reflection failures are only printed, so detach finishes either way.
            try {
                childFragmentManager.set(this, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per created view, after binding; subclasses look up widgets and attach listeners
     * here.
     */
    protected abstract void initView(View view);

    protected abstract void loadData();

    protected abstract void onVisibilityChanged(boolean isHidden);

    /**
     * Return a positive layout resource to get the inflate-once behaviour of onCreateView.
     */
    protected abstract int getLayoutId();
}
