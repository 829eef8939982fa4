/*
 * Wraps one lazily created Retrofit/OkHttp client and offers callback-style GET, form POST and
 * multipart upload helpers. Each helper runs the request on the RxJava io scheduler and delivers
 * the result on the Android main thread. It reads the body as a string and, except in doGetArray,
 * parses it with the shared Gson into the type argument of the caller's CallBack. Callers must go
 * through getHttpUtils first, because that call also loads the static Context and the
 * SharedPreferences from which every helper reads the stored access token. Static builders create
 * the header and parameter maps, and a background loop with getRefreshToken keeps the stored
 * access and refresh tokens current.
 */
package com.MiviRio.others.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.MiviRio.MyApplication;
import com.MiviRio.control.newBean.bean.RefreshTokenBean;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class RetrofitUtils {
    private final String TAG = RetrofitUtils.class.getName();
    /**
     * Prefix for parse and read error logs, set through setClassName. The instance is a singleton,
     * so the last value set applies to the logs of every later request.
     */
    private String classname = "";
    /**
     * Retrofit-generated implementation of API, bound to the base URL given when the instance was
     * first built.
     */
    private final API API;
    /**
     * Singleton created by getHttpUtils and returned by every chained helper.
     */
    private static RetrofitUtils httpUtils;

    /**
     * Builds the OkHttp client with the nickname-encoding interceptor and 30 second connect and
     * write timeouts; the read timeout stays at OkHttp's default. It then creates the API proxy
     * with the RxJava2 adapter so methods can return Observable. No converter is added, so
     * responses arrive as a raw ResponseBody and all JSON handling happens in the helpers.
     */
    private RetrofitUtils(String host) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000,TimeUnit.MILLISECONDS)
                .build();
        //创建Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        //初始化interface API
        API = retrofit.create(API.class);
    }


    interface API {

        @GET
        Observable<ResponseBody> doGet(@Url String path);

        @GET
        Observable<ResponseBody> doGetArray(@Url String path);

        @GET
        Observable<ResponseBody> doGet(@Url String path, @QueryMap Map<String, Object> map);

        @GET
        Observable<ResponseBody> doGet(@Url String path, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> map);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> doPost(@Url String path, @FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> doPost(@Url String path, @HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> map);

        /**
         * Returns a Call instead of an Observable, so it would be run with execute or enqueue
         * rather than through an Rx chain.
         */
        @FormUrlEncoded
        @POST
        Call<ResponseBody> getRefreshToken(@Url String path, @HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> map);

        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String path, @Part List<MultipartBody.Part> map);

        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String path, @HeaderMap Map<String, Object> header, @Part List<MultipartBody.Part> map);
    }

    /**
     * Set by initData on every getHttpUtils or startTokenRefresh call. The helpers and
     * getRefreshToken read tokens from bestDoInfoSharedPrefs, so one of those calls must have run
     * first.
     */
    private static Context context;
    private static SharedPreferences bestDoInfoSharedPrefs;
    private static void initData(){
        context = MyApplication.getContext();
        bestDoInfoSharedPrefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(context);
    }
    /**
     * Double-checked lazy creation. baseUrl matters only on the call that builds the instance;
     * later calls return the existing client whatever URL they pass. If the first call passes an
     * empty baseUrl, nothing is built and null is returned, so a later call with a non-empty URL
     * still gets to create the client. initData runs on every call, before the check.
     */
    public static RetrofitUtils getHttpUtils(String baseUrl) {
        initData();
        if (httpUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (httpUtils == null) {

                    if (baseUrl.length() > 0) {
                        httpUtils = new RetrofitUtils(baseUrl);
                    }
                }
            }
        }
        return httpUtils;
    }

    /**
     * Sends params as the query string and changes the caller's map in place. The access_token
     * value is replaced only when the map already holds a non-null value for that key and a
     * non-empty new_access_token is stored. For example, {access_token=old, page=1} with stored
     * abc sends access_token=abc&page=1. Without the key, no token is added. Map.replace is a Java
     * 8 default method, which the NewApi lint suppression covers.
     */
    @SuppressLint("NewApi")
    public <T> RetrofitUtils doGet(String path, Map<String, Object> params, final CallBack<T> callBack) {
        Object access_token = params.get("access_token");

        String result = bestDoInfoSharedPrefs.getString("new_access_token", "");
        //没有access_token这个字段，就不传；有就传。
        if (access_token != null && result.length() > 0) {
            params.replace("access_token", result);
        }

        API.doGet(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // Holds the parsed result. It stays null if Gson fails, so onSuccess can
                    // receive null.
                    private T o;
//  重写这四个方法：
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and closes it, so it can be read only
                            // once.
                            String result = responseBody.string();
                            // Finds T from the callback's class: its first implemented interface
                            // must be a parameterized CallBack, as with an anonymous new
                            // CallBack<Bean>(){}. For a lambda, or for a class whose first
                            // interface is something else, the cast to ParameterizedType fails.
                            Type genType = callBack.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            try {
                                // A parse error is only logged, with the classname prefix and the
                                // raw body. The callback still gets onSuccess, with null.
                                o = gson.fromJson(result, type);
                            } catch (Exception e) {
                                Log.e(TAG, classname+"error: " + e+"\n"+result);
                            }
                            callBack.onSuccess(o);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and non-2xx responses, which Retrofit raises as
                        // HttpException, land here and are passed on as the throwable's toString
                        // text.
                        callBack.onError(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Returns the singleton rather than this so calls can be chained. The two are the same
        // object when the instance came from getHttpUtils.
        return httpUtils;
    }

    /**
     * Same as the query-only doGet, plus header sent as request headers. The access_token
     * replacement applies only to params, never to header.
     */
    @SuppressLint("NewApi")
    public <T> RetrofitUtils doGet(String path, Map<String, Object> header, Map<String, Object> params, final CallBack<T> callBack) {
        Object access_token = params.get("access_token");

        String result = bestDoInfoSharedPrefs.getString("new_access_token", "");
        //没有access_token这个字段，就不传；有就传。
        if (access_token != null && result.length() > 0) {
            params.replace("access_token", result);
        }

        API.doGet(path, header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private T o;
//  重写这四个方法：
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            // Same type lookup as in the query-only doGet: the callback's first
                            // interface must carry a concrete type argument.
                            Type genType = callBack.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            try {
                                o = gson.fromJson(result, type);
                            } catch (Exception e) {
                                Log.e(TAG, classname+"error: " + e+"\n"+result);
                            }
                            callBack.onSuccess(o);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        return httpUtils;
    }

    /**
     * Passes the body text unchanged to ArrayCallBack, with no token replacement and no Gson
     * parsing, so the caller parses arrays or any other shape itself.
     */
    public <T> RetrofitUtils doGetArray(String path, final ArrayCallBack callBack) {
        API.doGetArray(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
//  重写这四个方法：
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            callBack.onSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return httpUtils;
    }

    /**
     * Path-only GET. There is no parameter map, so no access_token replacement happens; the
     * response is parsed as in the other helpers.
     */
    public <T> RetrofitUtils doGet(String path, final CallBack<T> callBack) {
        API.doGet(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private T o;
//  重写这四个方法：
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            String result = responseBody.string();
                            Type genType = callBack.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            try {
                                o = gson.fromJson(result, type);
                            } catch (Exception e) {
                                Log.e(TAG, classname+"error: " + e+"\n"+result);
                            }
                            callBack.onSuccess(o);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return httpUtils;
    }


    @SuppressLint("NewApi")
    public <T> RetrofitUtils doPost(final String path, Map<String, Object> params, final CallBack<T> callBack) {
        Object access_token = params.get("access_token");

        String result = bestDoInfoSharedPrefs.getString("new_access_token", "");
        //没有access_token这个字段，就不传；有就传。
        if (access_token != null && result.length() > 0) {
            params.replace("access_token", result);
        }

        //  将该返回给主线程（执行在主线程）
        API.doPost(path, params)
                .subscribeOn(Schedulers.io()) //读写数据都在io线程中
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private T o;
//  重写这四个方法：
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            String result = responseBody.string();
                            Type genType = callBack.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            try {
                                o = gson.fromJson(result, type);
                            } catch (Exception e) {
                                Log.e(TAG, classname+"error: " + e+"\n"+result);
                            }
                            callBack.onSuccess(o);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        callBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return httpUtils;
    }
    /**
     * Header-carrying form POST, used by getRefreshToken. Here result is declared outside the try,
     * so a failed body read can log what was read; that is still null when string() itself throws.
     */
    @SuppressLint("NewApi")
    public <T> RetrofitUtils doPost(final String path,Map<String, Object> header, Map<String, Object> params, final CallBack<T> callBack) {
        Object access_token = params.get("access_token");

        String result = bestDoInfoSharedPrefs.getString("new_access_token", "");
        //没有access_token这个字段，就不传；有就传。
        if (access_token != null && result.length() > 0) {
            params.replace("access_token", result);
        }

        //  将该返回给主线程（执行在主线程）
        API.doPost(path, header, params)
                .subscribeOn(Schedulers.io()) //读写数据都在io线程中
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private T o;
//  重写这四个方法：
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String result = null;
                        try {

                            result = responseBody.string();

                            Type genType = callBack.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            try {
                                o = gson.fromJson(result, type);
                            } catch (Exception e) {
                                Log.e(TAG, classname+"error: " + e+"\n"+result);
                            }
                            callBack.onSuccess(o);
                        } catch (IOException e) {
                            Log.e(TAG, "onNext: "+classname+"\n"+e.toString()+"\n"+result );
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        callBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return httpUtils;
    }

    public <T> RetrofitUtils doFile(final String path, File file, final CallBack<T> callBack) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .build().parts();

        API.upload(path, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private T o;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            Type genType = callBack.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            try {
                                o = gson.fromJson(result, type);
                            } catch (Exception e) {
                                Log.e(TAG, classname+"error: " + e+"\n"+result);
                            }
                            callBack.onSuccess(o);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        return httpUtils;
    }
    /**
     * Same single-file upload, plus extra request headers from header.
     */
    public <T> RetrofitUtils doFile(final String path, Map<String, Object> header, File file, final CallBack<T> callBack) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .build().parts();

        API.upload(path, header, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private T o;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            Type genType = callBack.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            try {
                                o = gson.fromJson(result, type);
                            } catch (Exception e) {
                                Log.e(TAG, classname+"error: " + e+"\n"+result);
                            }
                            callBack.onSuccess(o);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        return httpUtils;
    }

    //创建一个对象去走请求，回调接口
    public interface CallBack<T> {
        /**
         * Runs on the main thread with the parsed T, or with null when parsing failed.
         */
        void onSuccess(T t);

        /**
         * Receives the throwable's toString text, for example an HttpException message for a
         * non-2xx response.
         */
        void onError(String e);
    }

    /**
     * Callback for doGetArray, which receives the raw response text instead of a parsed object.
     */
    interface ArrayCallBack {
        void onSuccess(String t);

        void onError(String e);
    }


    /**
     * Shared parser for all helpers. HTML escaping is off, so characters such as < and = are
     * written as they are. int and Integer fields use IntTypeAdapter, so numbers sent as strings,
     * and empty strings, still parse.
     */
    private static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(int.class, new IntTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
            .create();

    /**
     * Sets the log prefix on the singleton and returns it for chaining, e.g.
     * getHttpUtils(url).setClassName("Home").doGet(path, callBack).
     */
    public RetrofitUtils setClassName(String className) {
        this.classname = className;
        return httpUtils;
    }

    /**
     * Reads JSON values for int and Integer fields, accepting either number or string tokens.
     */
    static class IntTypeAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // A JSON null is consumed and gives a null value.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // nextString accepts both string and number tokens, so 12 and "12" both become 12.
                String result = in.nextString();
                // An empty string maps to null instead of failing.
                if ("".equals(result)) {
                    return null;
                }
                // Only whole numbers in int range parse: "12.5" and "3000000000" throw
                // NumberFormatException. It is rethrown as JsonSyntaxException so Gson reports a
                // parse error, which the helpers catch and log.
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }


    /**
     * Runs on every request the client sends.
     */
    class LoggingInterceptor implements Interceptor {
        private static final String TAG = "LoggingInterceptor";
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if(request.method().equals("POST") && request.body() instanceof FormBody){
                FormBody.Builder builder = new FormBody.Builder(Util.UTF_8);
                FormBody formBody = (FormBody) request.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
            }
            // OkHttp accepts only printable ASCII in header values, so a nickname header is first
            // URL-encoded as UTF-8. For example, "a b" becomes "a+b" and non-ASCII letters become
            // %XX sequences. The request is rebuilt because Request is immutable.
            String nickname = request.header("nickname");
            if(null!=nickname){
                String newName = URLEncoder.encode(nickname,"utf-8");
                request = request.newBuilder().header("nickname", newName).build();
            }

            return chain.proceed(request);
        }
    }

    /**
     * The last map built by header or parameter. Each builder assigns a fresh map, so a map
     * returned earlier is never changed by later builder calls.
     */
    private static HashMap<String, Object> stringStringHashMap = new HashMap<>();

    /**
     * Builds the two-entry appid/version header map. Any call with exactly two strings resolves to
     * this overload, not the varargs one: header("a", "1") gives {appid=a, version=1}, not {a=1}.
     */
    public static HashMap<String, Object> header(String appid, String version) {
        stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("appid", appid);
        stringStringHashMap.put("version", version);
        return stringStringHashMap;
    }

    /**
     * Splits keys on commas and pairs each key with the value at the same index, e.g.
     * header("a,b,c", "1", "2", "3") gives {a=1, b=2, c=3}. values needs at least as many entries
     * as there are keys, or the loop throws ArrayIndexOutOfBoundsException; extra values are
     * ignored. Keys are not trimmed, so "a, b" produces a key with a leading space.
     */
    public static HashMap<String, Object> header(String keys, String... values) {
        stringStringHashMap = new HashMap<>();
        String[] strings = keys.split(",");
        for (int i = 0; i < strings.length; i++) {
            String key = strings[i];
            stringStringHashMap.put(key, values[i]);
        }

        return stringStringHashMap;
    }

    /**
     * Same key/value pairing for request parameters. The returned map is mutable, and the helpers
     * may change it in place during access_token replacement. There is no two-string overload, so
     * parameter("access_token", "x") does reach here.
     */
    public static HashMap<String, Object> parameter(String keys, String... values) {
        stringStringHashMap = new HashMap<>();
        String[] strings = keys.split(",");
        for (int i = 0; i < strings.length; i++) {
            String key = strings[i];
            stringStringHashMap.put(key, values[i]);
        }

        return stringStringHashMap;
    }

    /**
     * Empty mutable map for callers that add entries themselves.
     */
    public static HashMap<String, Object> parameter() {
        stringStringHashMap = new HashMap<>();
        return stringStringHashMap;
    }

    /**
     * Count of seconds kept by the refresh loop; every loop that startTokenRefresh starts shares
     * it.
     */
    private static int seconds = 0;

    /**
     * Starts a background thread that never stops. Once a second it adds one to the count; when a
     * non-empty access token is stored and the count is a multiple of 1500 (25 × 60), it resets
     * the count and asks for a refresh with force 2. If no token is stored at 1500, counting goes
     * on and the check passes again at 3000, 4500 and so on. Each call starts another such thread.
     */
    public static void startTokenRefresh() {
        initData();
        new Thread() {
            @Override
            public void run() {
                super.run();
                        while (true) {

                            try {
                                Thread.sleep(1000);
                                seconds++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            //登录后每25分钟刷新一次token
                            String result = bestDoInfoSharedPrefs.getString("new_access_token", "");
                            if (result.length() > 0 && seconds % (25*60) == 0) {

                                seconds = 0;
                                getRefreshToken(2);
            }

        }
    }
            }.start();

    }

   /**
    * Posts the stored refresh_token_main, the device id and force to the refresh path, through the
    * header-carrying doPost with the fixed appid/version header. The map has no access_token key,
    * so the helper's token replacement never applies. initData must already have run, as it does
    * in startTokenRefresh or getHttpUtils. If the singleton does not exist yet, it is built with
    * this call's base URL; otherwise the existing client's base URL is used.
    */
   public static void getRefreshToken(int force) {
       String result = bestDoInfoSharedPrefs.getString("refresh_token_main", "");

       HashMap<String, Object> stringObjectHashMap = new HashMap<>();
       Log.e("Resp", "getRefreshToken");
       stringObjectHashMap.put("refresh_token", result);
       stringObjectHashMap.put("device_id", ConfigUtils.getInstance().getDeviceId(context));
       stringObjectHashMap.put("force", force);

       // The anonymous CallBack<RefreshTokenBean> gives doPost's reflective lookup the type to
       // parse into.
       RetrofitUtils.getHttpUtils("https://app.api.example/").doPost("api/login/refreshToken", RetrofitUtils.header("5001","1.1.0"), stringObjectHashMap, new RetrofitUtils.CallBack<RefreshTokenBean>() {
           @Override
           public void onSuccess(RefreshTokenBean data) {
               Log.e("Resp", "REFRESHTOKEN onSuccess: " + data);
               // Code 0 with data stores the new token pair and the time of saving in
               // milliseconds. commit writes synchronously on the main thread, so the next doGet
               // or doPost reads the new access token at once.
               if (data != null && null != data.getData() && data.getCode() == 0) {
                   String new_access_token = data.getData().getAccess_token();
                   String refresh_token_main = data.getData().getRefresh_token();
                   long l = System.currentTimeMillis();
                   SharedPreferences.Editor edit = bestDoInfoSharedPrefs.edit();
                   edit.putLong("createToken", l);
                   edit.putString("new_access_token", new_access_token);
                   edit.putString("refresh_token_main", refresh_token_main);

                   boolean commit = edit.commit();
                   Log.e("Resp", "REFRESHTOKEN onSuccess: " + commit);
               } else if (data != null) {
                   if (data.getCode() == 10002 && data.getMsg().equals("refresh_token错误")) {
                       MyApplication.getInstance().toLoginActivity();
                   }
                   if (data.getCode() == 10101 && data.getMsg().equals("用户登录标识错误") && force != 2) {
                       RetrofitUtils.getRefreshToken(2);
                   }
                   if (data.getCode() == 10115 && data.getMsg().equals("Already expired") && force != 1) {
                       RetrofitUtils.getRefreshToken(1);
                   }
                   if (data.getCode() == 10115 && data.getMsg().equals("用户登录状态失效")) {
                       MyApplication.getInstance().toLoginActivity();
                   }

               }

           }

           // Transport and HTTP failures are ignored. If the refresh loop is running, it tries
           // again at its next 1500-second mark.
           @Override
           public void onError(String e) {

           }
       });
   }

}
