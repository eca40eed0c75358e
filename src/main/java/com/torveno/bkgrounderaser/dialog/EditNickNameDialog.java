/*
 * Dialog fragment that builds its text field in code, pre-fills it from the arguments and reports
 * the result through the listener given to setListener; without a listener OK just closes it.
 */
package com.torveno.bkgrounderaser.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * Edits the user's nickname. The current name comes in the arguments under "nickName"; OK hands
 * the trimmed new name to the {@link Listener} unless it is empty.
 */
public class EditNickNameDialog extends DialogFragment {

    /**
     * Receives the edited nickname.
     */
    public interface Listener {
        void onNickNameChanged(String nickName);
    }

    /**
     * Plain field, not kept in the arguments, so it has to be set on the instance that is showing
     * when OK is pressed.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AppCompatEditText editText = new AppCompatEditText(requireContext());
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        Bundle args = getArguments();
        // Pre-fills only on first creation; any Serializable value is shown through
        // String.valueOf.
        if (savedInstanceState == null && args != null && args.getSerializable("nickName") != null) {
            editText.setText(String.valueOf(args.getSerializable("nickName")));
            // Puts the cursor after the existing text.
            editText.setSelection(editText.length());
        }
        // 20 dp in pixels, e.g. 60 at density 3, used as the left, right and top inset.
        int margin = (int) (20 * getResources().getDisplayMetrics().density);
        FrameLayout container = new FrameLayout(requireContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = margin;
        container.addView(editText, lp);

        return new AlertDialog.Builder(requireContext())
                .setView(container)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Null-safe read with surrounding spaces removed: "  abc  " becomes "abc".
                    String nickName = editText.getText() == null ? "" : editText.getText().toString().trim();
                    // A blank entry closes the dialog without calling the listener.
                    if (!TextUtils.isEmpty(nickName) && listener != null) {
                        listener.onNickNameChanged(nickName);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
