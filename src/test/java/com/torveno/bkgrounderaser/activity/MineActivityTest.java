package com.torveno.bkgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.pelvovio.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The profile screen, started by the host, with the sign-in service that never signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Test
    public void profileStaysLoggedOutAndListsItsTabs() throws Exception {
        Screens.ioInPlace();
        Application app = RuntimeEnvironment.getApplication();
        Activity mine = Screens.start(new Intent(app, MineActivity.class));
        TextView name = mine.findViewById(R.id.tv_user_name);
        assertEquals(mine.getString(R.string.mall_ui_sign_in), name.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_dynamic).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_fans).getVisibility());

        TabLayout tabs = mine.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(mine.getString(R.string.mine_passed_works), tabs.getTabAt(0).getText().toString());
        assertEquals(mine.getString(R.string.mine_reviewing_works), tabs.getTabAt(1).getText().toString());
        RecyclerView passed = mine.findViewById(R.id.recycler_view);
        assertEquals(1, passed.getAdapter().getItemCount());

        // A tap on the name starts sign-in; the service turns it down and the screen stays logged out.
        name.performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        shadowOf(mine).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        Screens.idleFor(100);
        assertEquals(mine.getString(R.string.mall_ui_sign_in), name.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.fl_loading_fragment_graffiti).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_dynamic).getVisibility());
    }
}
