/*
 * Binds the city contract view to BasePAV without adding any methods.
 */
package com.ralvato.tianqiforecast.ui.activity.city;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

public class CityPresenter extends BasePAV<CityContract.View> implements CityContract.Presenter {
}
