/*
 * Base presenter that holds its view between attachView and detachView. mView is null before the
 * first attach and after detach, so subclass code that runs later, such as async callbacks, has to
 * check it.
 */
package com.ralvato.tianqiforecast.ui.mvp.base;

/**
 * Presenter 基类：持有 View
 */
public class BasePAV<V extends BaseView> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
