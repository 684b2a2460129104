/*
 * Home presenter that only inherits attaching and detaching the view from BasePAV.
 */
package com.ralvato.tianqiforecast.ui.fragment.home;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

public class HomePresenter extends BasePAV<HomeContract.View> implements HomeContract.Presenter {
}
