/*
 * Sends the app's HTTP calls through the Kalle client, and initConfig must run first because it
 * installs timeouts, logging, the JsonConverter and the shared gson field. Each public endpoint
 * method joins a path onto getBaseApi and hands it to sendRequest. That method adds channelSource
 * and, when logged in, userId, signs the joined parameters with MD5, attaches token and sign
 * headers, and sends a JSON POST body or a GET query. sendArrayRequest does the same for a list
 * body, and download fetches a file into a cleared directory. Results reach the caller through the
 * ApiCallback it passed.
 */
package com.ralvato.tianqiforecast.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.ralvato.tianqiforecast.base.BaseApplication;
import com.ralvato.tianqiforecast.entity.ADShow;
import com.ralvato.tianqiforecast.entity.CircleData;
import com.ralvato.tianqiforecast.entity.ShopData;
import com.ralvato.tianqiforecast.entity.User;
import com.ralvato.tianqiforecast.entity.UserInfo;
import com.ralvato.tianqiforecast.entity.Version;
import com.ralvato.tianqiforecast.utils.FileUtil;
import com.ralvato.tianqiforecast.utils.Logger;
import com.ralvato.tianqiforecast.utils.MD5Util;
import com.ralvato.tianqiforecast.utils.SystemUtil;
import com.ralvato.tianqiforecast.utils.UserUtils;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.FormBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.OkHttpConnectFactory;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.Url;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.download.Callback;
import com.yanzhenjie.kalle.download.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Api {

    //连接超时 时间
    private static final int CONNECTION_TIMEOUT = 20;
    //读取超时 时间
    private static final int READ_TIMEOUT = 200;

    /**
     * Created in initConfig; the POST branch of sendRequest logs through it, so no request may be
     * sent before initConfig has run.
     */
    private static Gson gson;
    private static String DEVICE_DATA;
    private static String UM_CHANNEL;
    private static String APP_VERSION;

    public static void initConfig(Context context){
        gson = new Gson();
        DEVICE_DATA = SystemUtil.getDeviceData();
        APP_VERSION = SystemUtil.getAppVersionName();
        // Both timeouts are in seconds, 20 to connect and 200 to read; every Kalle request made
        // after setConfig uses this setup, and the JsonConverter decodes replies into HttpEntity.
        KalleConfig config = KalleConfig.newBuilder()
                .connectFactory(OkHttpConnectFactory.newBuilder().build())
                .connectionTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS) // 连接服务器创建Socket的超时时间。
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS) // 从服务器读取数据的超时时间。
                .network(new BroadcastNetwork(BaseApplication.getInstance()))//添加了监测断网广播
                .addInterceptor(new LoggerInterceptor("log_tag_http", false))
                .converter(new JsonConverter(BaseApplication.getInstance())) //解析
                .build();
        Kalle.setConfig(config);
    }

    /**
     * @param context        上下文
     * @param isLoading      是否显示加载框
     * @param requestMethod  请求方法
     * @param requestUrl     请求地址
     * @param apiCallback    请求回调
     */
    private static void sendRequest(Context context, boolean isLoading, RequestMethod requestMethod, String requestUrl, ApiCallback apiCallback) {
        // Passes null parameters; sendRequest then creates a map, so the common parameters are
        // still sent and signed.
        sendRequest(context, isLoading, requestMethod, requestUrl, null, apiCallback);
    }

    /**
     * @param context        上下文
     * @param isLoading      是否显示加载框
     * @param requestUrl     请求地址
     * @param apiCallback    请求回调
     */
    private static void sendRequest(Context context, boolean isLoading, String requestUrl, ApiCallback apiCallback) {
        // Defaults to POST with no caller parameters.
        sendRequest(context, isLoading, RequestMethod.POST, requestUrl, null, apiCallback);
    }

    /**
     * @param context        上下文
     * @param isLoading      是否显示加载框
     * @param requestUrl     请求地址
     * @param params         请求参数
     * @param apiCallback    请求回调
     */
    private static void sendRequest(Context context, boolean isLoading, String requestUrl, HashMap<String, Object> params, ApiCallback apiCallback) {
        // POST shortcut that keeps the caller's parameter map.
        sendRequest(context, isLoading, RequestMethod.POST, requestUrl, params, apiCallback);
    }

    /**
     * 复制参数，GET 请求按 key 排序
     */
    private static LinkedHashMap<String, Object> addCommParams(RequestMethod requestMethod, HashMap<String, Object> params) {
        // Copies into a new LinkedHashMap so the order set here is the order later signed and
        // sent; only POST and GET copy entries, so any other method starts from an empty map.
        LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
        if (params != null) {
            if (requestMethod == RequestMethod.POST) {
                mParams.putAll(params);
            } else if (requestMethod == RequestMethod.GET) {
                mParams.putAll(params);
            }
        }
        // Only GET is re-ordered by key, e.g. {uid=7, a=1} becomes a, uid; POST keeps the
        // HashMap's iteration order.
        if (requestMethod == RequestMethod.GET) {
            mParams = sortParams(mParams);
        }
        return mParams;
    }

    /**
     * 将映射参数顺序处理成拼接参数
     */
    private static Params buildParamsGET(LinkedHashMap<String, Object> mParams) {
        // Entries with null values are dropped and the rest are added as toString() in map order,
        // which for GET is sorted key order.
        Params.Builder builder = Params.newBuilder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            Object value = param.getValue();
            if (value == null) {
                continue;
            }
            builder.add(param.getKey(), value.toString());
        }
        return builder.build();
    }

    /**
     * 将参数处理成表单请求体
     */
    private static FormBody buildFormBody(LinkedHashMap<String, Object> mParams) {
        // Same null-skipping and toString rules as the GET builder, but the result is a
        // form-encoded body.
        FormBody.Builder builder = FormBody.newBuilder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            Object value = param.getValue();
            if (value == null) {
                continue;
            }
            builder.param(param.getKey(), value.toString());
        }
        return builder.build();
    }

    /**
     * 将普通参数拼接成字符串
     */
    private static String getUrlParams(LinkedHashMap<String, Object> mParams) {
        // Joins key=value pairs with an & after each one, skipping nulls and applying no URL
        // encoding; {a=1, b=null, c=x} gives "a=1&c=x&", and that trailing & lets the caller
        // append key=… directly.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            result.append(entry.getKey()).append("=").append(value.toString()).append("&");

        }
        return result.toString();
    }

    /**
     * 将所有参数按key的字符串顺序排序
     */
    private static LinkedHashMap<String, Object> sortParams(LinkedHashMap<String, Object> requestParams) {
        // String.compareTo orders by UTF-16 code unit and is case-sensitive, so "Z" sorts before
        // "a"; the same map instance is cleared, refilled in sorted order and returned.
        List<Map.Entry<String, Object>> infoIds = new ArrayList<>(requestParams.entrySet());
        Collections.sort(infoIds, (o1, o2) -> ((o1.getKey()).compareTo(o2.getKey())));
        requestParams.clear();
        for (Map.Entry<String, Object> entry : infoIds) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        return requestParams;
    }


    /**
     * 请求处理
     *
     * @param context        上下文
     * @param isLoading      是否显示加载框
     * @param requestMethod  请求方法
     * @param requestUrl     请求地址
     * @param originParams   传递参数
     * @param apiCallback    请求回调
     */
    private static void sendRequest(Context context, boolean isLoading, RequestMethod requestMethod, String requestUrl, HashMap<String, Object> originParams, ApiCallback apiCallback) {
        /** callback 处理*/
        apiCallback.setContext(context);
        // Context is set first because setShowLoading checks it to decide whether a dialog can be
        // shown at once.
        apiCallback.setShowLoading(isLoading);

        /** 添加公共参数 */
        if (originParams == null) {
            // Created when the caller passes null; a caller's own map is changed in place by the
            // puts below.
            originParams = new HashMap<>();
        }
        // Added to every request; if getAppName returns null, getUrlParams leaves the entry out of
        // the signed string.
        originParams.put("channelSource", getAppName(context));
        // userId is added only for a logged-in user, so anonymous requests are signed without it.
        if (UserUtils.isLogin()) {
            originParams.put("userId",UserUtils.getUser().getUserId());
        }
        LinkedHashMap<String, Object> params = addCommParams(requestMethod, originParams);

        /**  验证拼接*/
        String urlParams = getUrlParams(params);
        // The sign input is the joined parameters followed by key= and the fixed signing key,
        // relying on the trailing & from getUrlParams; for {a=1} it is "a=1&key=" plus the key,
        // and an empty map leaves only the key part.
        String verifyKey = urlParams + "key=YOUR_SIGN_KEY";
        Logger.d("log_tag_http", urlParams);
        //签名
        String sign;
        // A token header goes out on every request, empty when no user is logged in.
        String token ="";
        if(UserUtils.isLogin()){
            token = UserUtils.getUser().getToken();
        }else {
            token = "";
        }
        // The sign covers only the parameters and key, not the token or URL, and is sent as the
        // sign header.
        sign = MD5Util.md5(verifyKey);

        /** 发送请求，GET 以外的方法都按 POST 发送 */
        switch (requestMethod) {
            // default is listed first, but Java still matches case GET by value, so only GET takes
            // the second branch and every other method is posted as a JSON object.
            default:
                Logger.printJson("log_tag_http", gson.toJson(params));
                // The body is serialized from the same ordered map that was signed, so the JSON
                // key order matches the signed string.
                String json = new Gson().toJson(params);
                JSONBody bodyJSON = new JSONBody(json);
                Kalle.post(requestUrl)
                        .tag(context)
                        .body(bodyJSON)
                        .addHeader("token", token)
                        .addHeader("sign", sign)
                        .perform(apiCallback);
                break;
            case GET:
                // A params entry, if the caller put one, is removed only after signing, so it
                // counts toward the sign but is not sent.
                params.remove("params");
                // Query entries go in sorted key order with nulls skipped, matching the signed
                // string apart from any removed params entry.
                Kalle.get(Url.newBuilder(requestUrl).addQuery(buildParamsGET(params)).build())
                        .addHeader("token", token)
                        .addHeader("sign", sign)
                        .tag(context)
                        .perform(apiCallback);
                break;
        }
    }


    /**
     * 请求处理
     * @param context        上下文
     * @param isLoading      是否显示加载框
     * @param requestMethod   请求方法
     * @param requestUrl      请求地址
     * @param originParams    传递参数
     * @param apiCallback    请求回调
     */
    private static void sendArrayRequest(Context context, boolean isLoading, RequestMethod requestMethod, String requestUrl, ArrayList<ADShow> originParams, ApiCallback apiCallback) {
        /** callback 处理*/
        apiCallback.setContext(context);
        // As in sendRequest, the context is set before this call so the dialog check can use it.
        apiCallback.setShowLoading(isLoading);

        // Unlike sendRequest, no channelSource or userId is added; the body is the list serialized
        // as a JSON array.
        String token;
        if(UserUtils.isLogin()){
            token = UserUtils.getUser().getToken();
        }else {
            token = "";
        }
        JSONBody bodyJSON = new JSONBody(new Gson().toJson(originParams));
        String json = new Gson().toJson(originParams);
        // The sign input is the JSON text followed by &key= and the key; the & is written here
        // because the JSON has no trailing separator.
        String verifyKey = json + "&key=YOUR_SIGN_KEY";
        Logger.d("log_tag_http", json);
        String sign = MD5Util.md5(verifyKey);
        Kalle.post(requestUrl)
                .tag(context)
                .body(bodyJSON)
                .addHeader("token", token)
                .addHeader("sign", sign)
                .perform(apiCallback);
    }


    /**
     * Resolves the application label resource from the package info to text; any failure,
     * including a label given as a literal string so labelRes is 0, is printed and null is
     * returned.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 文件下载
     */
    public static Canceller download(Context aty, String url, String fileName, Download.ProgressBar progressBar, Callback callback) {
        // Downloads are saved into an apk folder under FileUtil's root path.
        String directory = FileUtil.getRootPath().getAbsolutePath() + File.separator + "BaiFenZhiLiu" + File.separator + "apk";//用于保存下载文件的目录

        // If the directory can be prepared it is emptied first, so each download removes files
        // left there earlier; otherwise nothing starts and null is returned instead of a
        // Canceller.
        if (FileUtil.initDirectory(directory)) {
            FileUtil.delAllFile(directory);
            return Kalle.Download.get(url)
                    .sslSocketFactory(null)
                    .tag(aty)
                    .directory(directory)
                    .fileName(fileName)
                    .onProgress(progressBar)
                    .perform(callback);
        }
        return null;
    }

    /**
     * Endpoint wrappers: each appends a path to getBaseApi and posts through sendRequest, and the
     * boolean picks whether a loading dialog is shown, true for user actions such as login and
     * false for background calls such as shopList.
     */
    public static void login(Context aty, HashMap<String, Object> originParam, ApiCallback<User> callback) {
        sendRequest(aty, true, RequestMethod.POST, ApiUtil.getBaseApi() + "login", originParam, callback);
    }

    public static void shopList(Context aty, HashMap<String, Object> originParam, ApiCallback<ShopData> callback) {
        sendRequest(aty, false, RequestMethod.POST, ApiUtil.getBaseApi() + "shopList", originParam, callback);
    }
    
    public static void getCode(Context aty, HashMap<String, Object> originParam, ApiCallback<String> callback){
        sendRequest(aty, true, RequestMethod.POST, ApiUtil.getBaseApi() + "sendSms", originParam, callback);
    }

    public static void register(Context aty, HashMap<String, Object> originParam, ApiCallback<String> callback){
        sendRequest(aty, true, RequestMethod.POST, ApiUtil.getBaseApi() + "register", originParam, callback);
    }

    public static void findPass(Context aty, HashMap<String, Object> originParam, ApiCallback<String> callback){
        sendRequest(aty, true, RequestMethod.POST, ApiUtil.getBaseApi() + "resetPassword", originParam, callback);
    }

    public static void userInfo(Context aty, HashMap<String, Object> originParam, ApiCallback<UserInfo> callback){
        sendRequest(aty, true, RequestMethod.POST, ApiUtil.getBaseApi() + "userInfo", originParam, callback);
    }

    public static void circleList(Context aty, HashMap<String, Object> originParam, ApiCallback<CircleData> callback){
        sendRequest(aty, true, RequestMethod.POST, ApiUtil.getBaseApi() + "trendsList", originParam, callback);
    }

    /**
     * Goes through sendArrayRequest, so the list is posted as a JSON array without common
     * parameters.
     */
    public static void adShow(Context aty, ArrayList<ADShow> originParam, ApiCallback<String> callback){
        sendArrayRequest(aty, false, RequestMethod.POST, ApiUtil.getBaseApi() + "advertShow", originParam, callback);
    }

    public static void adClick(Context aty, HashMap<String, Object> originParam, ApiCallback<CircleData> callback){
        sendRequest(aty, false, RequestMethod.POST, ApiUtil.getBaseApi() + "advertClick", originParam, callback);
    }

    public static void adInstall(Context aty, HashMap<String, Object> originParam, ApiCallback<String> callback){
        sendRequest(aty, false, RequestMethod.POST, ApiUtil.getBaseApi() + "intallLog", originParam, callback);

    }

    /**
     * The Version type in the callback is what ApiCallback re-parses the reply's data field into.
     */
    public static void updateVersion(Context aty, HashMap<String, Object> originParam, ApiCallback<Version> callback) {
        sendRequest(aty, false, RequestMethod.POST, ApiUtil.getBaseApi() + "upgradeByAppName", originParam, callback);
    }

    public static void feedback(Context aty, HashMap<String, Object> originParam, ApiCallback<String> callback) {
        sendRequest(aty, true, RequestMethod.POST, ApiUtil.getBaseApi() + "feedback", originParam, callback);
    }

    public static void appUp(Context aty, HashMap<String, Object> originParam, ApiCallback<String> callback) {
        sendRequest(aty, false, RequestMethod.POST, ApiUtil.getBaseApi() + "startupLog", originParam, callback);
    }

}
