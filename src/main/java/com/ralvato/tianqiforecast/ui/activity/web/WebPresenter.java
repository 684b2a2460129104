/*
 * Presenter for WebActivity that adds no behaviour.
 */
package com.ralvato.tianqiforecast.ui.activity.web;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

public class WebPresenter extends BasePAV<WebContract.View> implements WebContract.Presenter {
}
