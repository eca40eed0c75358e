/*
 * Runs the feedback page of the settings screen, where the user picks one of three categories,
 * types an email and a message, and sends them to the server along with OS, app version and device
 * strings. onCreate registers the fragment with its host as the keyboard-hide callback.
 * onCreateView inflates the layout once and keeps it; bindViews wires the listeners and the
 * default selection, and fillDeviceInfo fills the info labels. The submit button's selected state,
 * which onTextChanged keeps in step with the message field, decides whether a click calls
 * submitFeedback. The server's reply, success or error, clears the form through resetForm.
 */
package com.torveno.bkgrounderaser.fragment.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.SettingsActivity;
import com.torveno.bkgrounderaser.bean.Version;
import com.torveno.bkgrounderaser.listener.KeyboardHideable;
import com.torveno.bkgrounderaser.listener.SettingsTitleListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.DeviceInfo;
import com.torveno.bkgrounderaser.util.ToastUtil;

import timber.log.Timber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own text watcher, click listener and keyboard-hide callback, so one instance is
 * handed to the message field, all four clickable views and the host activity.
 */
public class FeedbackFragment extends Fragment implements TextWatcher, View.OnClickListener, KeyboardHideable {

    public static final String TAG = "a";

    private Context context;
    private Activity activity;
    private InputMethodManager inputMethodManager;
    private View rootView;

    private SettingsTitleListener listener;
    private ScrollView scrollView;
    private AppCompatTextView textCategory1;
    private AppCompatTextView textCategory2;
    private AppCompatTextView textCategory3;
    private AppCompatTextView osInfoText;
    private AppCompatTextView versionInfoText;
    private AppCompatTextView deviceInfoText;
    private AppCompatEditText emailInput;
    private AppCompatEditText contentInput;
    private AppCompatButton submitButton;

    /**
     * Holds 1, 2 or 3 to match whichever category view is selected. It is sent as the "type"
     * parameter, and resetForm sets it back to 1.
     */
    private int feedbackType = 1; //反馈类型
    /**
     * osInfo and deviceInfo are written by fillDeviceInfo and read by submitFeedback, so they stay
     * empty until the view has been created once.
     */
    private String osInfo = "";
    private String deviceInfo = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            this.context = getActivity();
            // This cast assumes the host is always SettingsActivity; any other host throws
            // ClassCastException. Nothing is set up when the fragment is not attached, which
            // leaves inputMethodManager null and onTriggered would then fail.
            this.activity = getActivity();

            ((SettingsActivity) activity).setCallback(this);

            this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls so typed text and selections survive. A reused view
        // must first be removed from its old parent, because adding a view that already has a
        // parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings_feedback, container, false);
            bindViews(rootView);
            fillDeviceInfo();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The title is pushed every time the view is handed out, so the host header matches this
        // page even when the view is reused.
        if (listener != null) {
            listener.onTitleChanged(R.string.settings_2);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // With show/hide transactions onCreateView is not called again, so the title and device
        // labels are refreshed here whenever the page becomes visible.
        if (!hidden) {
            if (listener != null) {
                listener.onTitleChanged(R.string.settings_2);
            }
            fillDeviceInfo();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the message field has this watcher, so the email field never affects the button.
        // Typing "a" selects it, and deleting back to "" deselects it.
        if (!charSequence.toString().isEmpty()) {
            submitButton.setSelected(true);
        } else {
            submitButton.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The three category cases act as a radio group: each click selects one view, clears the
        // other two and records the matching type.
        switch (view.getId()) {
            case R.id.tv_category_1_fragment_feedback:
                textCategory1.setSelected(true);
                textCategory2.setSelected(false);
                textCategory3.setSelected(false);
                feedbackType = 1;
                break;
            case R.id.tv_category_2_fragment_feedback:
                textCategory1.setSelected(false);
                textCategory2.setSelected(true);
                textCategory3.setSelected(false);
                feedbackType = 2;
                break;
            case R.id.tv_category_3_fragment_feedback:
                textCategory1.setSelected(false);
                textCategory2.setSelected(false);
                textCategory3.setSelected(true);
                feedbackType = 3;
                break;
            case R.id.btn_fragment_feedback:
                // The selected state serves as the "ready" flag instead of setEnabled, so the
                // button still gets clicks and can show the settings_27 toast while the message is
                // empty.
                if (submitButton.isSelected()) {
                    submitFeedback(context);
                } else {
                    ToastUtil.showToastRes(R.string.settings_27);
                }
                break;
        }
    }

    @Override
    public void onTriggered() {
        // A window token belongs to the whole window, so passing the email field's token hides the
        // keyboard whichever input has focus.
        inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
    }

    /**
     * Must run before fillDeviceInfo and before any listener fires, since those use the fields set
     * here. Category 1 starts selected to match the default feedbackType of 1.
     */
    private void bindViews(View rootView) {
        scrollView = rootView.findViewById(R.id.sv_fragment_feedback);
        textCategory1 = rootView.findViewById(R.id.tv_category_1_fragment_feedback);
        textCategory2 = rootView.findViewById(R.id.tv_category_2_fragment_feedback);
        textCategory3 = rootView.findViewById(R.id.tv_category_3_fragment_feedback);
        osInfoText = rootView.findViewById(R.id.tv_os_info_fragment_feedback);
        versionInfoText = rootView.findViewById(R.id.tv_version_info_fragment_feedback);
        deviceInfoText = rootView.findViewById(R.id.tv_device_info_fragment_feedback);
        emailInput = rootView.findViewById(R.id.et_email_fragment_feedback);
        contentInput = rootView.findViewById(R.id.et_content_fragment_feedback);
        submitButton = rootView.findViewById(R.id.btn_fragment_feedback);

        textCategory1.setOnClickListener(this);
        textCategory2.setOnClickListener(this);
        textCategory3.setOnClickListener(this);
        textCategory1.setSelected(true);
        textCategory2.setSelected(false);
        textCategory3.setSelected(false);

        contentInput.addTextChangedListener(this);

        submitButton.setOnClickListener(this);
        submitButton.setSelected(false);
    }

    /**
     * osInfo is the settings_21 label, one space, then the system version. The version label is
     * only overwritten when a name exists; otherwise it keeps its layout text. deviceInfo is the
     * brand and the model joined by one space.
     */
    private void fillDeviceInfo() {
        osInfo = getString(R.string.settings_21) + " " + DeviceInfo.getSystemVersion();
        osInfoText.setText(osInfo);

        if (!TextUtils.isEmpty(DeviceInfo.getVersionName())) {
            versionInfoText.setText(DeviceInfo.getVersionName());
        }

        deviceInfo = DeviceInfo.getBrand() + " " + DeviceInfo.getModel();
        deviceInfoText.setText(deviceInfo);
    }

    /**
     * Returns the page to the state bindViews sets up. Clearing the message field also fires
     * onTextChanged with empty text, which deselects the button before the explicit call does.
     */
    private void resetForm() {
        scrollView.scrollTo(0, 0);
        textCategory1.setSelected(true);
        textCategory2.setSelected(false);
        textCategory3.setSelected(false);
        feedbackType = 1;
        emailInput.setText("");
        contentInput.setText("");
        submitButton.setSelected(false);
    }

    /**
     * The context passed in is the one stored in onCreate, so if the fragment was never attached
     * nothing is sent. The same six values go into the log line and the parameter map; the log
     * string is only logged, and the request is built from the map.
     */
    public void submitFeedback(Context context) {
        if (context != null) {
            ApiManager.logRequest("appCameraApi/feedback?"
                    + "type=" + feedbackType
                    + "&email=" + emailInput.getText().toString()
                    + "&content=" + contentInput.getText().toString()
                    + "&osinfo=" + osInfo
                    + "&verinfo=" + DeviceInfo.getVersionName()
                    + "&deviceinfo=" + deviceInfo);

            Map<String, String> params = new HashMap<>();
            // The type is sent as text, so feedbackType 2 becomes "2".
            params.put("type", "" + feedbackType);
            params.put("email", emailInput.getText().toString());
            params.put("content", contentInput.getText().toString());
            params.put("osinfo", osInfo);
            params.put("verinfo", DeviceInfo.getVersionName());
            params.put("deviceinfo", deviceInfo);

            // The map is passed to ApiManager.addCommonParams before the request is built, so
            // anything that call adds is sent with the feedback.
            ApiManager.addCommonParams(params);
            ApiManager.getInstance().getApiService().submitFeedback(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<Version>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Version version) {
                            // Any non-null reply counts as success. Its contents are not read; the
                            // form is cleared and the settings_28 toast is shown.
                            if (version != null) {
                                Timber.d("getFeedback-onNext>>>>>>>>>>");
                                resetForm();
                                ToastUtil.showToastRes(R.string.settings_28);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.d("getFeedback-onError>>>>>>>>>>%s", e.getMessage());
                            // On failure the form is also cleared, so the typed message is lost,
                            // and the settings_29 toast is shown.
                            resetForm();
                            ToastUtil.showToastRes(R.string.settings_29);
                        }

                        @Override
                        public void onComplete() {
                            Timber.d("getFeedback-onComplete>>>>>>>>>>");
                        }
                    });
        }
    }

    /**
     * Has to be set before the view is created for the first title update to reach the host.
     */
    public void setListener(SettingsTitleListener listener) {
        this.listener = listener;
    }

}
