/*
 * Drives the profile activity under Robolectric as it is launched by explicit component name from
 * outside the app, once with a "com.google" account on the shadow AccountManager and once with
 * none. Both tests start through startFromAnotherApp. signIn taps the name, runs the sign-in hub
 * activity the profile asked for, and feeds the hub's result code and intent back through the
 * shadow, so the profile handles exactly what the hub produced. With an account, the test then
 * opens a moment's detail, renames through the nickname dialog with renameTo, and returns a picked
 * picture as the avatar. Without one, it checks the signed-out views and the two works tabs.
 */
package com.torveno.bkgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The profile screen, started by another app, signing in with the phone's Google account or, with
 * none on the phone, staying logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Test
    public void phoneAccountSignsInToMomentsNicknameAndAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One account is registered before the activity starts. The nickname expected after
        // sign-in is the part of its name before the "@".
        shadowOf(AccountManager.get(app)).addAccount(new Account("ada.lovelace@example.com", "com.google"));
        Activity mine = startFromAnotherApp();
        TextView name = signIn(mine);
        assertEquals("ada.lovelace", name.getText().toString());
        // Once signed in, the moments, fans and liked entries turn visible. The no-account test
        // checks that the same entries stay GONE.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_dynamic).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_fans).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_liked).getVisibility());

        // Moments: the look button of a row opens that moment's detail.
        mine.findViewById(R.id.tv_dynamic).performClick();
        Screens.idleFor(100);
        // The list is searched under the container view, so only the moments list shown there is
        // matched.
        RecyclerView moments = mine.findViewById(R.id.container).findViewById(R.id.mRecyclerView);
        // The look button of the row at layout position 1 is tapped, and the detail screen must
        // then carry "1" as its dataId extra.
        Screens.tap(moments, moments.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_look));
        Activity detail = Screens.next(mine);
        assertEquals("1", detail.getIntent().getStringExtra("dataId"));
        assertTrue(((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        // Back returns to the profile so that the same name view can be used for the renames
        // below.
        mine.onBackPressed();
        Screens.idleFor(100);

        // The nickname dialog renames; an empty name leaves the name as it is.
        renameTo(mine, name, "Ada");
        assertEquals("Ada", name.getText().toString());
        // A single space counts as an empty name: the text stays "Ada" rather than becoming blank.
        renameTo(mine, name, " ");
        assertEquals("Ada", name.getText().toString());

        // The avatar picker's picture is shown in the avatar.
        mine.findViewById(R.id.civ_head_icon).performClick();
        // Tapping the avatar must start a content picker for a result. The same intent is used
        // below to route the reply back to the profile.
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // A 64x64 solid green PNG in the app's files directory serves as the picked picture
        // through its file Uri, so any pixel of the shown avatar, here its centre, must read back
        // green.
        File file = Screens.writePng(picture, new File(app.getFilesDir(), "avatar.png"));
        ImageView avatar = mine.findViewById(R.id.civ_head_icon);
        // The drawable from before the result is kept so the wait below can tell when the avatar
        // has changed.
        Drawable before = avatar.getDrawable();
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Bitmap shown = Screens.waitForPicture(avatar, before);
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void noAccountLeavesProfileLoggedOutWithItsTabs() throws Exception {
        // No account is registered here, so the name shows the sign-in prompt string.
        Activity mine = startFromAnotherApp();
        TextView name = mine.findViewById(R.id.tv_user_name);
        assertEquals(mine.getString(R.string.mall_ui_sign_in), name.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_dynamic).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_fans).getVisibility());

        // The works area has exactly two tabs, passed works first and reviewing works second. The
        // passed list holds one item even while signed out.
        TabLayout tabs = mine.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(mine.getString(R.string.mine_passed_works), tabs.getTabAt(0).getText().toString());
        assertEquals(mine.getString(R.string.mine_reviewing_works), tabs.getTabAt(1).getText().toString());
        RecyclerView passed = mine.findViewById(R.id.recycler_view);
        assertEquals(1, passed.getAdapter().getItemCount());

        // Sign-in is still attempted. With no account on the phone, the name keeps the prompt, the
        // loading view ends hidden and moments stay gone.
        signIn(mine);
        assertEquals(mine.getString(R.string.mall_ui_sign_in), name.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.fl_loading_fragment_graffiti).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_dynamic).getVisibility());
    }

    /**
     * Starts the profile as another app does: by the exported activity's name.
     */
    private static Activity startFromAnotherApp() throws Exception {
        Screens.ioInPlace();
        ComponentName profile = new ComponentName("com.torveno.bkgrounderaser", MineActivity.class.getName());
        // The start only acts like another app's if the manifest exports the activity, so that is
        // asserted before launching.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(profile, 0).exported);
        // FLAG_ACTIVITY_NEW_TASK is added, as a start from outside an activity context needs.
        return Screens.start(new Intent().setComponent(profile).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Taps the name, runs the sign-in screen it starts and hands its result back.
     */
    private static TextView signIn(Activity mine) throws Exception {
        TextView name = mine.findViewById(R.id.tv_user_name);
        name.performClick();
        // The profile must have asked for SignInHubActivity. Its intent is the key later used to
        // hand the result back.
        ShadowActivity.IntentForResult signIn = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Activity hub = Screens.start(signIn.intent);
        // The hub's own result code and intent are returned under the request's intent, so the
        // profile's result handling sees a real sign-in outcome.
        shadowOf(mine).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        Screens.idleFor(100);
        return name;
    }

    /**
     * Taps the name, types the new name into the nickname dialog and presses OK.
     */
    private static void renameTo(Activity mine, TextView name, String newName) {
        name.performClick();
        Screens.idleFor(100);
        // The dialog is reached through the fragment tagged "EditNickNameDialog". The cast to
        // MineActivity gives access to the support fragment manager.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((MineActivity) mine).getSupportFragmentManager().findFragmentByTag("EditNickNameDialog")).getDialog();
        ArrayList<View> fields = new ArrayList<>();
        // The edit field is found as the view whose text equals the current name, so the dialog
        // must prefill it. With no match, fields.get(0) throws.
        dialog.getWindow().getDecorView().findViewsWithText(fields, name.getText(), View.FIND_VIEWS_WITH_TEXT);
        ((EditText) fields.get(0)).setText(newName);
        // The positive button applies the typed name, and the idle afterwards lets the name view
        // update.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idleFor(100);
    }
}
