/*
 * Settings presenter whose logout delegates to UserUtils.Logout.
 */
package com.ralvato.tianqiforecast.ui.activity.set;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;
import com.ralvato.tianqiforecast.utils.UserUtils;

public class SetPresenter extends BasePAV<SetContract.View> implements SetContract.Presenter {
    @Override
    public void logout() {
        UserUtils.Logout();
    }
}
