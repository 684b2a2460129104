/*
 * Declares a city screen wired to CityPresenter through the MVP base activity; it inflates
 * activity_city, ignores its start intent, sets up no views and tells the base class it has no
 * title bar.
 */
package com.ralvato.tianqiforecast.ui.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;

public class CityActivity extends BaseActivity<CityContract.View,CityPresenter> implements CityContract.View {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected boolean haveTitleBar() {
        return false;
    }
}
