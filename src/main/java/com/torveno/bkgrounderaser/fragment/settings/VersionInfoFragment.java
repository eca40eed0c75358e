/*
 * Shows the installed app's icon and version, asks the server whether a newer version exists, and
 * offers to open the Google Play page when one does. onCreateView inflates once; bindViews hides
 * the icon and both labels and deselects the update button. showVersionInfo reveals what
 * DeviceInfo provides and passes checkUpdate to TaskRunner. If the reply carries a numeric version
 * code larger than the installed one, checkUpdate shows the latest version name and selects the
 * update button, and onClick reads that state to choose between opening the store and showing a
 * toast. Each request subscription goes into a CompositeDisposable that onDestroy disposes.
 */
package com.torveno.bkgrounderaser.fragment.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.Version;
import com.torveno.bkgrounderaser.listener.SettingsTitleListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.DeviceInfo;
import com.torveno.bkgrounderaser.util.MarketUtils;
import com.torveno.bkgrounderaser.util.NumberUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;

import timber.log.Timber;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class VersionInfoFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "b";

    private Context context;
    private Activity activity;
    private View rootView;

    private SettingsTitleListener listener;
    private AppCompatImageView iconView;
    private AppCompatTextView currentVersionText;
    private AppCompatTextView latestVersionText;
    private AppCompatButton updateButton;

    /**
     * Collects each checkUpdate subscription. Once disposed in onDestroy, pending replies no
     * longer reach the views, and a CompositeDisposable disposes anything added after that at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            this.context = getActivity();
            this.activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused the same way as on the feedback page and must be taken out of
        // its old parent before it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings_version_info, container, false);
            bindViews(rootView);
            showVersionInfo();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (listener != null) {
            listener.onTitleChanged(R.string.settings_1);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Every time the page is shown, showVersionInfo runs again, so a new version request is
        // sent on each show.
        if (!hidden) {
            if (listener != null) {
                listener.onTitleChanged(R.string.settings_1);
            }
            showVersionInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fragment_version_info:
                // Tapping the icon closes the whole host activity, not just this page.
                activity.finish();
                break;
            case R.id.btn_fragment_version_info:
                // The button is selected only after checkUpdate has found a newer version. Until
                // then, and after a failed request, a click shows the settings_11 toast instead.
                if (updateButton.isSelected()) {
                    MarketUtils.openGooglePlay(context, context.getPackageName());
                } else {
                    ToastUtil.showToastRes(R.string.settings_11);
                }
                break;
        }
    }

    private void bindViews(View rootView) {
        iconView = rootView.findViewById(R.id.iv_fragment_version_info);
        currentVersionText = rootView.findViewById(R.id.tv_current_version_fragment_version_info);
        latestVersionText = rootView.findViewById(R.id.tv_latest_version_fragment_version_info);
        updateButton = rootView.findViewById(R.id.btn_fragment_version_info);

        // INVISIBLE keeps the icon's space in the layout, while the two labels use GONE and take
        // no space until a value is known.
        iconView.setVisibility(View.INVISIBLE);
        iconView.setOnClickListener(this);

        currentVersionText.setVisibility(View.GONE);
        latestVersionText.setVisibility(View.GONE);

        updateButton.setSelected(false);
        updateButton.setOnClickListener(this);
    }

    private void showVersionInfo() {
        // If DeviceInfo has no icon, the view stays invisible as bindViews left it.
        if (DeviceInfo.getAppIcon() != null) {
            iconView.setImageDrawable(DeviceInfo.getAppIcon());
            iconView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(DeviceInfo.getVersionName())) {
            // The settings_8 label and the version name are joined with no space, unlike the
            // latest-version line.
            String localVersion = getString(R.string.settings_8) + DeviceInfo.getVersionName();
            currentVersionText.setText(localVersion);
            currentVersionText.setVisibility(View.VISIBLE);
        }
        TaskRunner.execute(this::checkUpdate);
    }

    public void checkUpdate() {
        // This URL is only logged. The request itself goes through getApiService().checkVersion
        // with "appType" set to "11" in the map.
        String requestUrl = Constants.baseUrl + "appCameraApi/checkversion?&appType=11";
        Timber.d("接口[" + requestUrl + "]");

        Map<String, String> params = new HashMap<>();
        params.put("appType", "11");
        ApiManager.getInstance().getApiService().checkVersion(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Version>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Version version) {
                        // Nothing is shown unless both the reply and its data block are present.
                        if (version != null && version.getData() != null && getActivity() != null) {
                            Timber.d("getVersion-onNext>>>>>>>>>>");

                            Version.DataBean data = version.getData();
                            // The checks run left to right and stop at the first false one, so
                            // empty or non-numeric text never reaches parseInt. For example, an
                            // update code of "42" against an installed code of 40 shows the label,
                            // while "40", "abc" or a missing version name leaves it hidden.
                            if (!TextUtils.isEmpty(data.getUpdateversioncode())
                                    && NumberUtils.isNumeric(data.getUpdateversioncode())
                                    && Integer.parseInt(data.getUpdateversioncode()) > DeviceInfo.getVersionCode()
                                    && !TextUtils.isEmpty(data.getUpdateversionname())) {
                                // getString needs the fragment to be attached. A response that
                                // arrives after detach is skipped above.
                                String latestVersion = getString(R.string.settings_9) + " " + data.getUpdateversionname();
                                latestVersionText.setText(latestVersion);
                                latestVersionText.setVisibility(View.VISIBLE);
                                updateButton.setSelected(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the label stays hidden and the button stays
                        // deselected.
                        Timber.d("getVersion-onError>>>>>>>>>>%s", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getVersion-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * Has to be set before the view is created for the first title update to reach the host.
     */
    public void setListener(SettingsTitleListener listener) {
        this.listener = listener;
    }

}
