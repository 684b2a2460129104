/*
 * Supplies the main screen's tabs and runs its version check; both report back through the view.
 */
package com.ralvato.tianqiforecast.ui.activity.main;

import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.entity.TabData;
import com.ralvato.tianqiforecast.entity.Version;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

import java.util.ArrayList;

public class MainPresenter extends BasePAV<MainContract.View> implements MainContract.Presenter {

    @Override
    public void requestTabData(ArrayList<TabData> tabDatas) {

        // Appends "tag_home", "tag_room" and "tag_my" in that order without clearing the list, so
        // a second call would add them again. initTab then runs before this method returns.
        tabDatas.add(new TabData("tag_home", "首页", "", "", R.drawable.tab1, R.drawable.tab1_press));
        tabDatas.add(new TabData("tag_room", "动态", "", "", R.drawable.tab2, R.drawable.tab2_press));
        tabDatas.add(new TabData("tag_my", "我的", "", "", R.drawable.tab5, R.drawable.tab5_press));
        mView.initTab();
    }

    @Override
    public void version() {
        // No request parameters are sent; the parsed Version goes straight to the view, which
        // compares it with the installed version code.
        Api.updateVersion(mView.getContext(), null, new ApiCallback<Version>() {
            @Override
            public void onSuccess(Version version, HttpEntity<Version> entity) {
                mView.version(version);
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }
}
