/*
 * Runs the profile screen: a collapsing header with name, avatar, counters and background, two
 * tabs of works, and moments and fans fragments shown in a container. Sign-in is a chain: signIn
 * shows the loading overlay and starts the Intent from googleSignInClient with request 9001.
 * onActivityResult passes the account to firebaseAuthWithGoogle, and onSignInComplete hides the
 * overlay and calls updateUserInfo. Login state is not stored anywhere. isLoggedIn reads it back
 * from the nickname text, so every write to tvNickName also changes what it reports. A picked
 * avatar comes back through the same onActivityResult under request 9000.
 */
package com.torveno.bkgrounderaser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.dialog.EditNickNameDialog;
import com.torveno.bkgrounderaser.fragment.FansFragment;
import com.torveno.bkgrounderaser.fragment.MinePassedFragment;
import com.torveno.bkgrounderaser.fragment.MineReviewingFragment;
import com.torveno.bkgrounderaser.fragment.MomentsFragment;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseActivity {

    /**
     * Log tag shared by the sign-in and avatar paths.
     */
    private final String tag = "GOOGLELOGIN";
    @BindView(R.id.slv_loading_fragment_graffiti)
    SmileyLoadingView slvLoadingFragmentGraffiti;
    @BindView(R.id.fl_loading_fragment_graffiti)
    FrameLayout flLoadingFragmentGraffiti;
    /**
     * Created on the first tv_dynamic click and reused afterwards; null means it was never added,
     * which setUp and onBackPressed check before touching it.
     */
    private MomentsFragment momentsFragment;
    /**
     * Same lifecycle as momentsFragment, driven by tv_fans clicks.
     */
    private FansFragment fansFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.civ_head_icon)
    ImageView civHeadIcon;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tv_user_name)
    TextView tvNickName;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_liked)
    TextView tvLiked;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.aciv_user_background)
    AppCompatImageView acivUserBackground;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.coor)
    CoordinatorLayout coor;
    @BindView(R.id.view_pager)
    PerformDragViewPager viewPager;
    // fragment container
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Looked up in initToolbar by the same ids as the bound loading fields; showLoading and
     * hideLoading act only when both lookups returned a view.
     */
    private FrameLayout loadingContainer;
    private SmileyLoadingView loadingView;
    /**
     * Built in initAuth; signIn relies on it, so initGoogleLogin must run in onCreate before any
     * click can reach signIn.
     */
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before every later step because each one reads bound fields;
        // initToolbar also prepares the loading views that sign-in uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);

        // init toolbar
        initToolbar();

        // show user info for the current sign-in state
        updateUserInfo(isLoggedIn(), null);

        // init google login api
        initGoogleLogin();

        // init view pager
        setupViewPager();
    }

    private void onNavigationClicked(View view) {
        finish();
    }

    private void initToolbar() {
        // The toolbar's navigation button always finishes the activity, unlike onBackPressed,
        // which first checks for a visible moments or fans fragment.
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        loadingContainer = findViewById(R.id.fl_loading_fragment_graffiti);
        loadingView = findViewById(R.id.slv_loading_fragment_graffiti);
    }

    /**
     * Creates both tab fragments on each call; titles and fragments share indices, so position 0
     * is passed works and position 1 is reviewing works.
     */
    private void setupViewPager() {
        String[] titles = {
                getString(R.string.mine_passed_works),
                getString(R.string.mine_reviewing_works)
        };
        final MinePassedFragment minePassedFragment = new MinePassedFragment();
        MineReviewingFragment mineReviewingFragment = new MineReviewingFragment();
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(minePassedFragment);
        fragments.add(mineReviewingFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from fragments, so titles must have at least as many entries for
                // getPageTitle.
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tabs are built from getPageTitle, so their labels follow the titles array.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initGoogleLogin() {
        initAuth();
    }

    private void initAuth() {
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.google_login_client_id))
                        .requestEmail()
                        .build();

        // Google Sign In Client
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Firebase auth
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Any text other than the literal "登录" counts as logged in, so a nickname equal to that
     * literal reads as logged out.
     */
    private boolean isLoggedIn() {
        return !tvNickName.getText().equals("登录");
    }

    /**
     * The logged-in branch reads name and photo values from user, so it needs a non-null user; the
     * logged-out branch ignores user. Writing "登录" here is what makes isLoggedIn return false
     * afterwards.
     */
    private void updateUserInfo(boolean isLoggedIn, FirebaseUser user) {
        if (isLoggedIn) {
            tvDynamic.setVisibility(View.VISIBLE);
            tvFans.setVisibility(View.VISIBLE);
            tvLiked.setVisibility(View.VISIBLE);
            tvNickName.setText(user.getDisplayName());
            // The value is converted with toString and used as the URL for both the avatar and the
            // header background.
            String url = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null;
            loadAvatar(url);
        } else {
            tvDynamic.setVisibility(View.GONE);
            tvFans.setVisibility(View.GONE);
            tvLiked.setVisibility(View.GONE);
            tvNickName.setText("登录");

        }
    }

    @OnClick({R.id.tv_user_name, R.id.civ_head_icon, R.id.tv_dynamic, R.id.tv_fans, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_name:
                if (isLoggedIn()) {
                    // 弹出编辑昵称的Dialog
                    EditNickNameDialog editNickNameDialog = new EditNickNameDialog();
                    //设置接口回调
                    editNickNameDialog.setListener(nickName -> setNickName(view, nickName));
                    //通过Bundle传入当前昵称
                    Bundle bundle = new Bundle();
                    // The current text is passed under "nickName" so the dialog can show it; the
                    // callback writes the new name straight back into the clicked TextView.
                    bundle.putSerializable("nickName", ((TextView) view).getText().toString());
                    editNickNameDialog.setArguments(bundle);
                    editNickNameDialog.show(getSupportFragmentManager(), "EditNickNameDialog");
                } else {
                    signIn();
                }
                break;
            case R.id.civ_head_icon:
                if (isLoggedIn()) {
                    openImagePicker();
                } else {
                    signIn();
                }
                break;
            case R.id.tv_dynamic:
                // The first click adds the fragment to container under the tag "moments", which
                // onBackPressed looks up later; further clicks reuse the same instance.
                if (momentsFragment == null) {
                    momentsFragment = new MomentsFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, momentsFragment, "moments")
                            .commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(momentsFragment).commit();
                }
                break;
            case R.id.tv_fans:
                // Same pattern as moments, with the tag "fans".
                if (fansFragment == null) {
                    fansFragment = new FansFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fansFragment, "fans").commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(fansFragment).commit();
                }
                break;
            default:
        }
    }

    /**
     * Changes only the displayed text; because isLoggedIn reads that text, the new name also feeds
     * the login check.
     */
    private static void setNickName(View view, String nickName) {
        ((TextView) view).setText(nickName);
    }

    /**
     * One transaction covers both overlay fragments, and any that were never created are skipped;
     * onBackPressed calls this instead of finishing while either one is visible.
     */
    public void setUp() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (momentsFragment != null) {
            transaction.hide(momentsFragment);
        }
        if (fansFragment != null) {
            transaction.hide(fansFragment);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The field null check comes first, so the lookup by tag only runs once that fragment has
        // been added.
        if (momentsFragment != null && getSupportFragmentManager().findFragmentByTag("moments").isVisible()) {
            setUp();
        } else if (fansFragment != null && getSupportFragmentManager().findFragmentByTag("fans").isVisible()) {
            setUp();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cases match the request codes used by signIn (9001) and openImagePicker (9000);
        // other codes are handled only by super.
        switch (requestCode) {
            case 9001:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // Google Sign In was successful, authenticate with Firebase
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    firebaseAuthWithGoogle(account);
                } catch (ApiException e) {
                    // Google Sign In failed, update UI appropriately
                    Log.w(tag, "Google sign in failed", e);
                    // The overlay shown by signIn has to be hidden here, because onSignInComplete
                    // is never reached on this path.
                    updateUserInfo(false, null);
                    hideLoading();
                }
                break;
            case 9000:
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used; maxSelectNum(1) keeps the list to one. The
                // compressed path is read because the picker was asked to compress.
                if (images.size() > 0) {
                    String avatarPath = images.get(0).getCompressPath();
                    Log.d(tag, avatarPath);
                    // The new avatar is shown only locally through loadAvatar; nothing here
                    // changes the signed-in user's profile.
                    loadAvatar(avatarPath);
                }
                break;
            default:
        }
    }

    private void signIn() {
        // The overlay goes up before the sign-in screen starts and stays until onActivityResult or
        // onSignInComplete calls hideLoading.
        showLoading();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9001);
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(tag, "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // The finished task is forwarded to onSignInComplete, which handles both success and
        // failure.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> onSignInComplete(task));
    }

    private void onSignInComplete(Task task) {
        // Runs before the branch, so the overlay clears on either outcome; success reads the
        // current user from firebaseAuth, and failure resets the header to the logged-out view.
        hideLoading();
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Log.d(tag, "signInWithCredential:success");
            FirebaseUser user = firebaseAuth.getCurrentUser();
            updateUserInfo(true, user);
        } else {
            // Sign in failed, reset the user info
            Log.w(tag, "signInWithCredential:failure", task.getException());
            updateUserInfo(false, null);

        }
    }

    private void showLoading() {
        // If initToolbar found neither view this does nothing, and hideLoading checks the same
        // pair, so the two stay symmetric.
        if (loadingContainer != null && loadingView != null) {
            loadingContainer.setBackgroundColor(getResources().getColor(R.color.black));
            loadingContainer.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    private void hideLoading() {
        if (loadingContainer != null && loadingView != null) {
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    private void openImagePicker() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .theme(R.style.picture_Sina_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .compressSavePath(org.wysaid.myUtils.FileUtil.getPath())
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(100)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .isDragFrame(true)// 是否可拖动裁剪框
                .forResult(9000);//结果回调onActivityResult code
    }

    private void loadAvatar(String url) {
        // Skipped once the activity is no longer alive, so Glide is never started for a closed
        // screen. The same URL feeds both requests.
        if (isActivityAlive()) {
            // Load avatar
            Glide.with(context)
                    .load(url)
                    .into(civHeadIcon);

            // Load background image
            RequestOptions options = new RequestOptions();
            // Both transformations go into one options object that only the background request
            // uses; the avatar request loads the image unchanged.
            options.transforms(new Transformation[]{
                    new BlurTransformation(10, 1),
                    // semi-transparent black mask
                    new ColorFilterTransformation(Color.parseColor("#80000000"))
            });
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(acivUserBackground);
        }
    }
}
