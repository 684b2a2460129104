/*
 * Main screen that shows a bottom tab bar and swaps one fragment per tab in a single container.
 * The presenter fills the tab list and calls initTab back. Then the launch intent's tag picks a
 * tab, falling back to the first. Each fragment is added once under its tag and afterwards only
 * hidden and shown, with oldFragment and currentTag tracking the visible one. Startup also checks
 * the version, registers a package-change receiver, may prompt for usage access and logs the
 * signing fingerprint. A second back press within two seconds leaves the app.
 */
package com.ralvato.tianqiforecast.ui.activity.main;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralvato.tianqiforecast.Event.LogoutEvent;
import com.ralvato.tianqiforecast.Event.UpVersionEvent;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.cache.SystemCache;
import com.ralvato.tianqiforecast.entity.TabData;
import com.ralvato.tianqiforecast.entity.Version;
import com.ralvato.tianqiforecast.receiver.PackageReceiver;
import com.ralvato.tianqiforecast.service.AppUpService;
import com.ralvato.tianqiforecast.ui.customview.TabLayoutView;
import com.ralvato.tianqiforecast.ui.dialog.CommDialog;
import com.ralvato.tianqiforecast.ui.fragment.circle.CircleFragment;
import com.ralvato.tianqiforecast.ui.fragment.home.HomeFragment;
import com.ralvato.tianqiforecast.ui.fragment.my.MyFragment;
import com.ralvato.tianqiforecast.ui.fragment.video.VideoFragment;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseFragment;
import com.ralvato.tianqiforecast.utils.CheckNetWorkUtil;
import com.ralvato.tianqiforecast.utils.DialogUtil;
import com.ralvato.tianqiforecast.utils.SystemUtil;
import com.ralvato.tianqiforecast.utils.ToastUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/move/main")
public class MainActivity extends BaseActivity<MainContract.View, MainPresenter> implements MainContract.View, TabLayoutView.OnTabLayoutClickListener {
    @BindView(R.id.tabLayout)
    TabLayoutView tabLayout;

    private RxPermissions rxPermissions;

    private FragmentManager manager;

    /**
     * Tag of the tab shown now; it is null until the first selection, so the first changeFragment
     * call always goes through.
     */
    private String currentTag;

    /**
     * True for two seconds after a first back press; exitHandler resets it.
     */
    private boolean isExit;

    /**
     * Filled by MainPresenter.requestTabData; the index used by selectTab(int) is a position in
     * this list.
     */
    private ArrayList<TabData> tabDatas = new ArrayList<>();

    /**
     * The fragment shown last, hidden on the next switch; it starts null, including after the
     * activity is recreated.
     */
    private BaseFragment oldFragment;

    @SuppressLint("HandlerLeak")
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        manager = getSupportFragmentManager();
        // requestTabData appends the tabs and calls initTab before returning, so the list and tab
        // bar are ready before selectTab reads them below.
        mPresenter.requestTabData(tabDatas);
        registerInstallAppBroadcastReceiver();
        // After recreation the manager brings back the earlier fragments, but oldFragment is null,
        // so changeFragment would not hide the one that was showing. Hiding them all here leaves
        // only the tab selected below visible.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            List<Fragment> mFragments = manager.getFragments();
            for (int index = 0; index < mFragments.size(); index++) {
                transaction.hide(mFragments.get(index));
            }
            transaction.commit();
        }
        // A missing or unknown tag selects the first tab.
        String tabTag = handleTag(getIntent());
        selectTab(tabTag);
        // handVersion is false at startup, so an up-to-date result shows nothing.
        mPresenter.version();
        setPermission();
        // Logs the signing certificate's SHA-1 at error level under the tag "sha1".
        Log.e("sha1", sHA1(this));
    }


    CommDialog dialog;

    CommDialog permissionDialog;

    private void setPermission() {
        // The usage-access prompt shows only on first launch, and SystemCache.setLaunched() is
        // called only when its button is tapped. The update service starts on every launch
        // regardless.
        if (SystemCache.isFirstLaunch()) {
            // The dialog is kept in a field so that its own button listener can dismiss it.
            permissionDialog = DialogUtil.showCommDialog(getSupportFragmentManager(), "为保证软件正常运行，在打开的界面找到当前应用，打开相应的权限！", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system screen where usage access is granted, which
                    // UsageStatsManager queries such as getUsageStatsList rely on.
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    SystemCache.setLaunched();
                    permissionDialog.dismiss();
                }
            });
        }
        startService(new Intent(this, AppUpService.class));
    }

    PackageReceiver receiver;

    private void registerInstallAppBroadcastReceiver() {
        // Package add, replace and remove broadcasts carry a package: URI, so the filter needs the
        // "package" data scheme to match them at all.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        receiver = new PackageReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only set in initView; the null check covers a destroy before
        // registration happened.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Returns yearly-interval usage records from the same moment one year earlier up to now; what
     * comes back depends on usage access being granted.
     */
    public static List<UsageStats> getUsageStatsList(final Context context) {
        UsageStatsManager usageStatsManager = getUsageStatsManager(context);
        Calendar cal = Calendar.getInstance();
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.YEAR, -1);  // yearlong
        long startTime = cal.getTimeInMillis();
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, startTime, endTime);
    }

    private static UsageStatsManager getUsageStatsManager(Context context) {
        return (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }


    @Override
    public void initTab() {
        tabLayout.initTabView(tabDatas);
        tabLayout.setOnTabLayoutClickListener(this);
    }

    @Override
    public void version(Version version) {
        // Example: a server number of 12 against a local version code of 11 shows the dialog; 11
        // or less, or a null version, takes the else branch.
        if (version != null && version.getNumber() > SystemUtil.getAppVersionCode()) {
            dialog = DialogUtil.showCommDialog(getSupportFragmentManager(), "升级提示", "最新版本 " + version.getVersion() + "   " + version.getContent(), "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing the upgrade prompt exits the app rather than only dismissing the
                    // dialog.
                    exitApp();
                }
            }, "升级", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the download link to whichever app handles ACTION_VIEW for that URI;
                    // this listener does not dismiss the dialog.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(version.getDownloadLink()));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
            });
        }else {
            // Only upVersionEvent sets handVersion, so the up-to-date toast appears for that
            // requested check and not for the startup one. It is cleared after a single use.
            if (handVersion){
                ToastUtil.show("当前已是最新版本");
                handVersion = false;
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Uses the same tag resolution as at launch. If the tag matches the tab already shown,
        // changeFragment returns early, but the tab bar is still set to that tab.
        String tabTag = handleTag(intent);
        selectTab(tabTag);
    }

    @Override
    protected boolean haveTitleBar() {
        return false;
    }

    @Override
    public boolean onTabLayoutClick(TabData tabData) {
        // Always returns true, so selectTab(int) also moves the tab bar's highlight.
        changeFragment(tabData);
        return true;
    }

    public void changeFragment(TabData tabData) {
        if (tabData == null) {
            return;
        }
        String tag = tabData.getTag();
        if (TextUtils.equals(currentTag, tag)) {
            //上次选择的还是选择的内容，直接返回
            return;
        }
        setTitleTransparent();
        FragmentTransaction transaction = manager.beginTransaction();
        //新的要显示的fragment
        BaseFragment innerFragment = (BaseFragment) manager.findFragmentByTag(tag);
        if (oldFragment != null) {
            //如果有上一个fragment，就先让他隐藏
            transaction.hide(oldFragment);
            // onInvisible and onVisible are called alongside hide and show so the fragment knows
            // its visibility changed.
            oldFragment.onInvisible();
        }
        if (innerFragment == null) {
            //如果要显示的fragment没有添加过，就添加，并且会显示。添加后实例化内部用来执行一些操作
            innerFragment = createFragment(tabData);
            transaction.add(R.id.fl_fragment_container, innerFragment, tag);
            // A newly added fragment is marked through setVisible(true), not onVisible.
            innerFragment.setVisible(true);
        } else {
            transaction.show(innerFragment);
            innerFragment.onVisible();
        }
        // commit() throws once the state has been saved, so the fallback is chosen before it. It
        // still switches tabs, but the change may be lost if the activity is restored.
        try {
            if (manager.isStateSaved()) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            transaction.commitAllowingStateLoss();
        }
        // The bookkeeping is updated after whichever commit ran, so the next switch hides this
        // fragment.
        oldFragment = innerFragment;
        currentTag = tag;
    }

    private BaseFragment createFragment(TabData tabData) {
        // Any tag without a case, such as "tag_unknown", yields a HomeFragment.
        BaseFragment fragment = null;
        String tag = tabData.getTag();
        if (TextUtils.equals(tag, "tag_home")) {
            fragment = new HomeFragment();
        } else if (TextUtils.equals(tag, "tag_room")) {
            fragment = new CircleFragment();
        } else if (TextUtils.equals(tag, "tag_smart")) {
            fragment = new VideoFragment();
        } else if (TextUtils.equals(tag, "tag_my")) {
            fragment = new MyFragment();
        } else {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    private void selectTab(int index) {
        // Guards against an empty list or an index past the end; callers pass only 0 or a position
        // found in the list.
        if (tabDatas != null && tabDatas.size() > 0 && index < tabDatas.size()) {
            if (onTabLayoutClick(tabDatas.get(index))) {
                tabLayout.selectTab(index);
            }
        }
    }

    public void selectTab(String key) {
        // Example with the presenter's list (tag_home, tag_room, tag_my): key "tag_my" stops the
        // loop at index 2, while "tag_smart", "" or null leaves indexGot false and selects index
        // 0.
        boolean indexGot = false;
        if (!TextUtils.isEmpty(key)) {
            if (tabDatas != null && tabDatas.size() > 0) {
                for (int i = 0; i < tabDatas.size(); i++) {
                    TabData tabData = tabDatas.get(i);
                    if (TextUtils.equals(key, tabData.getTag())) {
                        indexGot = true;
                        selectTab(i);
                        break;
                    }
                }
            }
        }
        if (!indexGot) {
            selectTab(0);
        }
    }

    /**
     * The "tag" extra wins. Only when it is null or empty does the data URI's "tag" query
     * parameter apply, as in "?tag=tag_room". The result can still be null, which selectTab treats
     * like no tag.
     */
    public String handleTag(Intent intent) {
        String tag;
        if (intent != null) {
            tag = intent.getStringExtra("tag");
            if (TextUtils.isEmpty(tag)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    tag = uri.getQueryParameter("tag");
                }
            }
        } else {
            tag = "";
        }
        return tag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to exit() and not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // Example: a first press at 0 ms sets isExit and shows a toast; a second press before 2000
        // ms exits, and one after that starts the cycle again.
        if (!isExit) {
            isExit = true;
            ToastUtil.showCenter(getResources().getString(R.string.continue_to_exit));
            exitHandler.sendEmptyMessageDelayed(0, 2000); // 利用handler延迟发送更改状态信息
        } else {
            exitApp();
        }
    }

    /**
     * Brings up the launcher, calls notRun on the CheckNetWorkUtil singleton, then finishes.
     */
    public void exitApp() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        CheckNetWorkUtil.getInstance().notRun();
        finish();
    }

    /**
     * 获取签名证书 SHA1
     */
    public static String sHA1(Context context) {
        try {
            // GET_SIGNATURES fills info.signatures; only the first certificate is hashed.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, and a single digit gets a
                // leading 0: bytes 0x0A and 0xFF become "0A:FF:".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon; a 20-byte SHA-1 digest gives 59 characters.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup or the SHA1 algorithm lookup fails.
        return null;
    }

    /**
     * True only between an upVersionEvent and the next up-to-date answer handled by version().
     */
    boolean handVersion = false;

    /**
     * Finishes this screen when a LogoutEvent is posted, with delivery on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOutEvent(LogoutEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upVersionEvent(UpVersionEvent event) {
        // The flag is set before the request, so version() sees it when the answer arrives.
        handVersion = true;
        mPresenter.version();
    }
}
