/*
 * The presenter fills a list that the caller passes in and fetches the latest version. The view
 * builds its tabs from that list and handles the version result.
 */
package com.ralvato.tianqiforecast.ui.activity.main;

import com.ralvato.tianqiforecast.entity.TabData;
import com.ralvato.tianqiforecast.entity.Version;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

import java.util.ArrayList;

public class MainContract {

    interface View extends BaseView {
        void initTab();

        void version(Version entity);
    }

    interface Presenter extends BasePresenter<View> {
        void requestTabData(ArrayList<TabData> tabDatas);

        void version();
    }

}
