/*
 * Finds every activity that accepts ACTION_SEND with text/plain and sorts the results into two
 * caller-owned lists. The query runs inside an RxJava Observable composed with the project's
 * RxSchedulers. On delivery, both lists are cleared and refilled in place. Targets receives the
 * known messaging and social packages in a fixed priority order, and recentTargets receives every
 * other entry.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {




    /**
     * Both lists must be non-null and are changed only when a result arrives. If no share activity
     * is found, nothing is emitted and both lists keep their old contents.
     */
    public static void loadShareTargets(final List<Share> targets, final List<Share> recentTargets) {
        io.reactivex.Observable.<List<Share>>create(e -> queryShareTargets(e))
                .compose(RxSchedulers.<List<Share>>applySchedulers()).subscribe(new SimpleObserver<List<Share>>() {
            @Override
            public void onNext(List<Share> sharesList) {
                filterShareTargets(sharesList);
            }

            public void filterShareTargets(List<Share> shares) {
                // The base observer's onNext runs first, before the lists are rebuilt.
                super.onNext(shares);
                // Lists are cleared only when non-empty, since clearing an empty list does
                // nothing.
                if (ListUtils.isNotEmpty(targets)) {
                    targets.clear();
                }
                if (ListUtils.isNotEmpty(recentTargets)) {
                    recentTargets.clear();
                }
                // Each match is inserted at the front, so the last package listed ends up first
                final List<Share> filterShares = new ArrayList<>();
                moveToFront(shares, filterShares, "com.sina.weibo");
                moveToFront(shares, filterShares, "com.qzone");
                moveToFront(shares, filterShares, "com.tencent.mobileqq");
                moveToFront(shares, filterShares, "com.facebook.mlite");
                moveToFront(shares, filterShares, "com.twitter.android");
                moveToFront(shares, filterShares, "com.skype.raider");
                moveToFront(shares, filterShares, "com.viber.voip");
                moveToFront(shares, filterShares, "com.tencent.mm");
                moveToFront(shares, filterShares, "com.kakao.talk");
                moveToFront(shares, filterShares, "jp.naver.line.android");
                moveToFront(shares, filterShares, "com.whatsapp");
                moveToFront(shares, filterShares, "com.facebook.orca");
                moveToFront(shares, filterShares, "com.instagram.android");
                // For example, with WhatsApp and com.facebook.katana both installed, katana is
                // moved last, so it ends up at index 0 and WhatsApp comes after it.
                moveToFront(shares, filterShares, "com.facebook.katana");
                // Matches were removed from shares as they moved, so targets and recentTargets
                // never hold the same entry.
                targets.addAll(filterShares);
                recentTargets.addAll(shares);
            }
        });
    }

    /**
     * Each ResolveInfo becomes one Share with icon, label, package and activity class name. A
     * package with several send activities yields several entries.
     */
    private static void queryShareTargets(io.reactivex.ObservableEmitter<List<Share>> e) throws Exception {
        final List<Share> shareList = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        if (resolveInfoList != null) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                Share share = new Share();
                share.setIcon(resolveInfo.loadIcon(pm));
                share.setName(resolveInfo.loadLabel(pm).toString());
                share.setPkgName(resolveInfo.activityInfo.packageName);
                share.setLauncherClassName(resolveInfo.activityInfo.name);
                shareList.add(share);
            }
        }
        // An empty result returns without emitting and without calling onComplete.
        if (!ListUtils.isNotEmpty(shareList)) {
            return;
        }
        e.onNext(shareList);
    }

    /**
     * Moves only the first entry whose package equals pkgName from shares to index 0 of
     * filterShares. Later entries from the same package stay in shares.
     */
    private static void moveToFront(List<Share> shares, List<Share> filterShares, String pkgName) {
        Share share = null;
        for (int i = 0; i < shares.size(); i++) {
            share = shares.get(i);
            if (share != null && !TextUtils.isEmpty(share.getPkgName()) && share.getPkgName().equals(pkgName)) {
                filterShares.add(0, share);
                shares.remove(share);
                break;
            }
        }
    }
}
