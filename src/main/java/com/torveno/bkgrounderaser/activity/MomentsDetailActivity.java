package com.torveno.bkgrounderaser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torveno.bkgrounderaser.fragment.MomentsDetailFragment;

/**
 * Shows the detail of one moment: hosts MomentsDetailFragment and hands it the "dataId" extra as
 * its "dataId" argument.
 */
public class MomentsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomentsDetailFragment fragment = new MomentsDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("dataId", getIntent().getStringExtra("dataId"));
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
