/*
 * Base class for fragments that pair with a presenter. onCreateView inflates the subclass layout,
 * binds views with ButterKnife, creates the presenter by reflection and attaches this fragment to
 * it, then calls handleIntent with the arguments and then initView. onDestroyView detaches the
 * presenter and unbinds, so bound views and the presenter's view are valid only between those two
 * callbacks. isVisible is a plain flag set by the tab code through the visibility methods.
 */
package com.ralvato.tianqiforecast.ui.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载布局、绑定控件、按泛型创建 Presenter
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePAV<V>> extends Fragment implements BaseView {
    /**
     * The presenter is null until onCreateView runs, and it is recreated each time the view is
     * created.
     */
    public T mPresenter;
    private Unbinder unbinder;
    /**
     * 当前是否在前台显示（由切换 tab 时设置）
     */
    protected boolean isVisible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        try {
            // Reads the second type argument of the direct superclass. A subclass must therefore
            // extend BaseFragment directly, naming a concrete presenter class with an accessible
            // no-argument constructor. Any failure in the cast or in newInstance is rethrown as
            // IllegalStateException.
            mPresenter = (T) ((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The presenter is attached before handleIntent and initView, so those hooks can already
        // use it with its view set.
        mPresenter.attachView((V) this);
        handleIntent(getArguments());
        initView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before unbinding, so its mView is null from here on.
        mPresenter.detachView();
        unbinder.unbind();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void handleIntent(Bundle bundle);

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 标题栏下移状态栏高度，父布局须为 LinearLayout
     */
    public void setTitle(View view) {
        ((BaseActivity) requireActivity()).setTitle(view);
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * onVisible and onInvisible only set the flag, the same as setVisible(true) and
     * setVisible(false).
     */
    public void onVisible() {
        isVisible = true;
    }

    public void onInvisible() {
        isVisible = false;
    }
}
