/*
 * Adapts Kalle's simple callback to the app's HttpEntity envelope. onResponse re-parses the data
 * field into the subclass's type argument and calls onSuccess; otherwise it calls onFail, shows a
 * toast, and on code 401 logs the user out and opens the login route. Transport exceptions become
 * a failed HttpEntity with a localized message fed back through onResponse, so onFail covers both
 * kinds of failure. A loading dialog is shown from setShowLoading or onStart and dismissed in
 * onResponse or onCancel.
 */
package com.ralvato.tianqiforecast.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.belvelix.commen.ARouteConfig;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.ui.dialog.ProgressDialog;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;
import com.ralvato.tianqiforecast.utils.DialogUtil;
import com.ralvato.tianqiforecast.utils.Logger;
import com.ralvato.tianqiforecast.utils.ToastUtil;
import com.ralvato.tianqiforecast.utils.UserUtils;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiCallback<T> extends Callback<HttpEntity<T>, HttpEntity> {

    private boolean isShowLoading;
    private Context context;
    private static Gson gson = new Gson();
    /**
     * Created from the context when loading is requested; the show and dismiss paths share this
     * one instance.
     */
    private ProgressDialog loadingDialog;

    public ApiCallback() {
    }

    /**
     * Api.sendRequest later sets the context and flag again through the setters, so values given
     * here can be replaced.
     */
    public ApiCallback(Context ctx, boolean isShowLoading) {
        this.context = ctx;
        this.isShowLoading = isShowLoading;
        if (isShowLoading) {
            loadingDialog = DialogUtil.getProgressDialog(ctx);
        }
    }

    @Override
    public Type getSucceed() {
        // Both outcomes are decoded as the raw HttpEntity class; the typed data is recovered later
        // in onResponse through getType.
        return HttpEntity.class;
    }

    @Override
    public Type getFailed() {
        return HttpEntity.class;
    }

    @Override
    public void onStart() {
        // The dialog is shown only on an Activity that is not finishing; an application context
        // never gets one.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (isShowLoading && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onCancel() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onResponse(SimpleResponse<HttpEntity<T>, HttpEntity> response) {
        // Success needs a non-null decoded body whose isSuccess is true; a 2xx reply with
        // isSuccess false takes the failure branch.
        if (response != null && response.succeed() != null && response.succeed().isSuccess()) {
            HttpEntity<T> httpResult = response.succeed();
            /**
             * 按泛型类型重新解析 data
             */
            T data = null;
            boolean parsed = true;
            if (httpResult != null) {
                try {
                    // The data field was decoded without T, so Gson leaves it as generic maps and
                    // lists; writing it back to JSON and parsing with getType turns it into T,
                    // e.g. a map into a User.
                    String json = gson.toJson(httpResult.getData());
                    data = gson.fromJson(json, getType());
                } catch (Exception e) {
                    Logger.d("log_tag_http", "数据解析异常 ：" + e.getMessage());
                    parsed = false;
                }
            }
            // On a parse failure, onFail gets the envelope's code with the data-error text even
            // though the server reported success.
            if (parsed) {
                onSuccess(data, httpResult);
            } else {
                onFail(httpResult.getCode(), context.getString(R.string.http_data_error));
                ToastUtil.showCenter(R.string.http_data_error);
            }
        } else {
            /** 失败处理 */
            HttpEntity httpResult = response.succeed();
            // Prefers the decoded body, which carries the server's msg when isSuccess was false;
            // otherwise it takes the failure entity built by the converter or by onException.
            if (httpResult == null) {
                httpResult = response.failed();
            }
            String msg = httpResult.getMsg();
            int code = httpResult.getCode();
            onFail(code, msg);
            // An empty message falls back to the generic network-error toast.
            if (!TextUtils.isEmpty(msg)){
                ToastUtil.showCenter(msg);
            } else {
                ToastUtil.showCenter(R.string.tip_net_error);
            }
            // Code 401 clears the stored user and opens the login route, after onFail has already
            // run.
            if (code == 401) {
                UserUtils.Logout();
                ARouter.getInstance().build(ARouteConfig.getLogin()).navigation();
            }
            Logger.e("log_tag_http", "请求失败 --- 原因 ： 服务器返回msg ：" + msg);
        }
        // Dismissal happens only after the subclass callbacks have run, and only when loading was
        // requested.
        if (isShowLoading) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onException(Exception e) {
        String msg;
        HttpEntity httpResult = new HttpEntity();
        // The checks run in order and map each Kalle exception type to a string resource; anything
        // else gets the unknown-error text.
        if (e instanceof NetworkError) {
            msg = context.getString(R.string.http_exception_network);
        } else if (e instanceof URLError) {
            msg = context.getString(R.string.http_exception_url);
        } else if (e instanceof HostError) {
            msg = context.getString(R.string.http_exception_host);
        } else if (e instanceof ConnectTimeoutError) {
            msg = context.getString(R.string.http_exception_connect_timeout);
        } else if (e instanceof WriteException) {
            msg = context.getString(R.string.http_exception_write);
        } else if (e instanceof ReadTimeoutError) {
            msg = context.getString(R.string.http_exception_read_timeout);
        } else {
            msg = context.getString(R.string.http_exception_unknow_error);
        }
        httpResult.setErrorMsg(msg);
        Logger.e("log_tag_http", "请求失败： " + msg + " --- 异常 ： " + e.getMessage());
        ToastUtil.showCenter(R.string.tip_net_error);
        // Re-enters onResponse with only a failed entity, so the failure branch runs, onFail is
        // called and the dialog is dismissed.
        onResponse(SimpleResponse.<HttpEntity<T>, HttpEntity>newBuilder()
                .failed(httpResult)
                .build());
    }

    /**
     * 请求成功的回调.
     *
     * @param httpResult 数据
     */
    public abstract void onSuccess(T t, HttpEntity<T> httpResult);

    /**
     * 错误的回调.
     *
     * @param msg 错误信息
     */
    public abstract void onFail(int code, String msg);

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * When context is a BaseActivity that is not finishing, the dialog is created if needed and
     * shown right away, before the request starts; setContext must come first for this check.
     */
    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
        if (isShowLoading) {
            if (context instanceof BaseActivity) {
                if (!((BaseActivity) context).isFinishing()){
                    if (loadingDialog == null) {
                        loadingDialog = DialogUtil.getProgressDialog(context);
                    }
                    loadingDialog.show();
                }

            }
        }
    }

    /**
     * T is read from the direct superclass, so the callback must be a class that directly extends
     * ApiCallback with a concrete argument, such as new ApiCallback<User>() {…}.
     */
    private Type getType() {
        Type superClass = getClass().getGenericSuperclass();
        return ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }
}
