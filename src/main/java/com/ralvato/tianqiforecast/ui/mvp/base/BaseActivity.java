/*
 * Base activity for screens that share one setup path. onCreate builds the presenter by reflection
 * from the subclass's type arguments and attaches it. It then wraps the subclass layout in a
 * common frame with a title bar, binds views, injects route arguments and registers with the event
 * bus, before calling handleIntent, initTitle and initView in that order. onDestroy detaches the
 * presenter, cancels Kalle requests tagged with the activity, unbinds the views and unregisters
 * from the bus. The class also offers status bar and title bar colour presets, hides the keyboard
 * on taps outside a focused text field, and records display cutout rectangles once per process.
 */
package com.ralvato.tianqiforecast.ui.mvp.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.ralvato.tianqiforecast.Event.Event;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.customview.TitleBarView;
import com.ralvato.tianqiforecast.utils.Logger;
import com.yanzhenjie.kalle.Kalle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V extends BaseView, T extends BasePAV<V>> extends AppCompatActivity implements BaseView {
  private FrameLayout flBaseContent;
  private LinearLayout llParent;
  protected TitleBarView titleBarBase;
  private Unbinder unbinder;
  /**
   * Created in onCreate by getInstance(this, 1), that is from type argument T of the subclass
   * declaration.
   */
  public T mPresenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Index 1 picks the second argument: for class X extends BaseActivity<XView, XPresenter> this
    // builds a new XPresenter through its no-arg constructor.
    mPresenter = getInstance(this, 1);
    mPresenter.attachView((V) this);
    //获取刘海屏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isCheckNotch) {
      getNotchParams();
      isCheckNotch = true;
    }

    // 渲染基类视图
    View baseView = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
    titleBarBase = baseView.findViewById(R.id.titleBar_base);
    flBaseContent = baseView.findViewById(R.id.fl_base_content);
    llParent = baseView.findViewById(R.id.ll_parent);
    // With attachToRoot true, inflate returns the root, so contentView is flBaseContent itself
    // holding the subclass layout as a child, not the subclass layout's own top view.
    View contentView = LayoutInflater.from(this).inflate(getLayoutId(), flBaseContent, true);
    setContentView(baseView);
    // Binding runs after setContentView so ButterKnife finds both the title bar and the subclass
    // views in the activity's hierarchy.
    unbinder = ButterKnife.bind(this);

    //ARouter注入
    ARouter.getInstance().inject(this);

    //EventBus
    EventBus.getDefault().register(this);

    initStatusBar();

    //处理intent数据，放在标题栏之前
    Intent intent = getIntent();
    if (intent != null) {
      handleIntent(intent);
    }

    //标题栏
    initTitle();

    //子View处理
    initView(contentView, savedInstanceState);
    setTitle();
  }

  /**
   * Edits the title bar's LayoutParams in place during onCreate, before the first layout pass, so
   * the status-bar-height top margin is applied without a requestLayout call.
   */
  private void setTitle() {
    if (titleBarBase != null) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBarBase.getLayoutParams();
      layoutParams.topMargin = getStatusBarHeight(this);
    }
  }

  /**
   * Applies the same status bar offset to any view whose parent is a LinearLayout; other parents
   * make the cast throw ClassCastException.
   */
  public void setTitle(View view) {
    if (view != null) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
      layoutParams.topMargin = getStatusBarHeight(this);
    }
  }


  public static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    // Looks up the platform's status_bar_height dimension by name in the android package;
    // getDimensionPixelSize converts it to pixels for the current density.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    return resources.getDimensionPixelSize(resourceId);
  }

  /**
   * 子View需要实现
   *
   * @return Layout Id
   */
  @LayoutRes
  protected abstract int getLayoutId();

  /**
   * 控件的基本设置/可根据需求重写/事件绑定等
   *
   * @param contentView
   */
  protected abstract void initView(View contentView, @Nullable Bundle savedInstanceState);

  /**
   * 处理intent数据
   */
  protected abstract void handleIntent(Intent intent);

  /**
   * 是否使用标题栏，默认为true
   *
   * @return
   */
  protected boolean haveTitleBar() {
    return true;
  }

  /**
   * 是否加载Title的返回按钮
   *
   * @return
   */
  protected boolean haveBackFromTitleBar() {
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.detachView();
    }
    Kalle.cancel(this);
    //解绑ButterKnife
    unbinder.unbind();
    //解绑EventBus
    EventBus.getDefault().unregister(this);
  }

  @Override
  public Context getContext() {
    return this;
  }

  /**
   * Reads the generic superclass of o's class and instantiates its type argument i through the
   * public no-arg constructor. Only the direct superclass is read. A superclass that isn't
   * parameterized, or an argument that isn't a plain class, ends in a caught ClassCastException
   * and a null result, as do instantiation and access failures.
   */
  public <T> T getInstance(Object o, int i) {
    Type type = o.getClass().getGenericSuperclass();
    try {

      return (T) ((Class) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
    } catch (java.lang.InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * 标题栏的安全处理
   */
  private void initTitle() {
    // When haveTitleBar returns false, the bar is hidden with GONE rather than removed, so
    // titleBarBase stays non-null and the setTitle overloads still work.
    if (haveTitleBar()) {
      titleBarBase.initView(getTitleType(), getActivityTitle(), haveBackFromTitleBar());
    } else {
      titleBarBase.setVisibility(View.GONE);
    }
  }

  public void setTitle(String title) {
    titleBarBase.setTitle(title);
  }

  @Override
  public void setTitle(@StringRes int res) {
    titleBarBase.setTitle(res);
  }

  /**
   * 默认为亮色
   */
  protected void initStatusBar() {
    StatusBarUtil.setLightMode(this);
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_ffffff), 0);

  }

  /**
   * 获取Activity的标题，显示在标题栏上
   * 如果调用的是带标题的跳转的话，需要自己重写这个方法，放入标题
   *
   * @return
   */
  protected String getActivityTitle() {
    // Returns null when the launching intent has no "title" extra.
    return getIntent().getStringExtra("title");
  }

  /**
   * 父类控件
   *
   * @return
   */
  protected TitleBarView getTitleBarView() {
    return titleBarBase;
  }

  public FrameLayout getFlBaseContent() {
    return flBaseContent;
  }

  public LinearLayout getLlParent() {
    return llParent;
  }

  /**
   * 点击输入框外部时隐藏键盘
   *
   * @param event
   * @return
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The event reaches the views first, so a tapped text field has taken focus before the check
    // below reads the current focus.
    boolean ret = super.dispatchTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (isNeedTouchKeyboard()) {
        View v = getCurrentFocus();
        if (isShouldHideKeyboard(v, event)) {
          hideKeyboard(v.getWindowToken());
        }
      }
    }
    return ret;
  }

  private void hideKeyboard(IBinder token) {
    if (token != null) {
      InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  private boolean isShouldHideKeyboard(View v, MotionEvent event) {
    if ((v != null) && (v instanceof EditText)) {
      int[] l = {0, 0};
      v.getLocationInWindow(l);
      int left = l[0],
          top = l[1],
          bottom = top + v.getHeight(),
          right = left + v.getWidth();
      // True when the tap lies outside the field or exactly on its edge; for a field with left 100
      // and width 200, the keyboard stays only for x strictly between 100 and 300.
      return !(event.getX() > left) || !(event.getX() < right)
          || !(event.getY() > top) || !(event.getY() < bottom);
    }
    return false;
  }

  /**
   * 是否需要在触摸的时候，隐藏键盘
   *
   * @return
   */
  protected boolean isNeedTouchKeyboard() {
    return true;
  }

  /**
   * 获取title的样式
   * 如有其他需求，可在子类中重写
   *
   * @return
   */
  protected int getTitleType() {
    return 0;
  }


  //******************************************************************************************************************
  //****************************************************刘海屏适配****************************************************
  //******************************************************************************************************************
  public static List<Rect> notchRects;
  /**
   * Static, so the check flag and notchRects are shared by all activities; notchRects stays null
   * unless the device reports at least one cutout rectangle.
   */
  private static boolean isCheckNotch;

  @TargetApi(Build.VERSION_CODES.P)
  public void getNotchParams() {
    // 安卓提供了一个获取刘海屏信息的类  DisplayCutout 但关联的是一个View 。
    final View decorView = getWindow().getDecorView();
    // Posted because the decor view has no root window insets until it is attached to the window.
    decorView.post(new Runnable() {
      @Override
      public void run() {
        DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
        if (cutout != null) {
          Logger.i("notch", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + cutout.getSafeInsetLeft());
          Logger.i("notch", "安全区域距离屏幕右部的距离 SafeInsetRight:" + cutout.getSafeInsetRight());
          Logger.i("notch", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + cutout.getSafeInsetTop());
          Logger.i("notch", "安全区域距离屏幕底部的距离 SafeInsetBottom:" + cutout.getSafeInsetBottom());
          // 获得刘海屏区域
          List<Rect> rects = cutout.getBoundingRects();
          // The list is stored only when it holds at least one rectangle; an empty or absent list
          // falls through to the not-a-notch log.
          if (rects != null && rects.size() > 0) {
            Logger.i("notch", "刘海屏数量:" + rects.size());
            notchRects = rects;
            for (Rect rect : rects) {
              // 打印刘海屏区域
              Logger.i("notch", "刘海屏区域：" + rect);
            }
            return;
          }
        }
        Logger.i("notch", "不是刘海屏");
      }
    });
  }

  /**
   * 白色背景标题栏
   */
  public void setTitleBarWhite() {
    //设置标题的颜色
    int color = ContextCompat.getColor(this, R.color.color_333333);
    // Title and right text turn dark grey and the back arrow turns black on a white bar; unlike
    // setTitleLight, this leaves the status bar untouched.
    titleBarBase.getTvTitle().setTextColor(color);
    titleBarBase.getTvRight().setTextColor(color);
    //返回箭头为黑色
    titleBarBase.getImgBack().setImageResource(R.drawable.ic_arraw_left_black);
    titleBarBase.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff));
  }

  public void setTitleBarColor(int color) {
    titleBarBase.getTvTitle().setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
    titleBarBase.getTvRight().setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
    titleBarBase.getImgBack().setImageResource(R.drawable.left_back_white);
    titleBarBase.setBackgroundColor(color);
    // setDarkMode gives light status bar icons for the coloured background, while setLightMode
    // elsewhere in this class gives dark icons on white.
    StatusBarUtil.setDarkMode(this);
    StatusBarUtil.setColor(this, color, 0);
  }

  public void setTitleLight() {
    setTitleBarWhite();
    StatusBarUtil.setLightMode(this);
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_ffffff), 0);

  }

  /**
   * Gives a black bar with a white title and back icon under a transparent status bar; the right
   * text colour is left unchanged.
   */
  public void setTitleBlack() {
    StatusBarUtil.setDarkMode(this);
    titleBarBase.getTvTitle().setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_transparent), 0);
    titleBarBase.setBackgroundColor(ContextCompat.getColor(this, R.color.color_000000));
    titleBarBase.getImgBack().setImageResource(R.drawable.left_back_white);
  }

  public void setTitleTransparent() {
    // setTitleBarWhite runs first. The lines after it override its title colour, background and
    // back icon.
    setTitleBarWhite();
    StatusBarUtil.setLightMode(this);
    titleBarBase.getTvTitle().setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
    StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_transparent), 0);
    titleBarBase.setBackgroundColor(ContextCompat.getColor(this, R.color.color_transparent));
    titleBarBase.getImgBack().setImageResource(R.drawable.left_back_white);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void EventBusEvent(Event event) {

  }

}
