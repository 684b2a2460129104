/*
 * Presenter for the video screen with no behaviour beyond BasePAV.
 */
package com.ralvato.tianqiforecast.ui.fragment.video;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

public class VideoPresenter extends BasePAV<VideoContract.View> implements VideoContract.Presenter{
}
