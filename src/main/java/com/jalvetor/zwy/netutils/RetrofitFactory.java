/*
 * On first getInstance, builds one OkHttp client and one HttpApi on BASE_URL, converting with Gson
 * and returning RxJava 2 Observables. An interceptor reads the token anew on every request, so a
 * login or logout takes effect without rebuilding the client. toSubscribe runs a call on the io
 * scheduler and gives its results to the observer on the main thread, which is where
 * OnSuccessAndFaultSub touches its dialog. The constants beside it are shared labels for the
 * delivery ways and a default position.
 */
package com.jalvetor.zwy.netutils;

import android.text.TextUtils;

import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.netapi.HttpApi;
import com.jalvetor.zwy.utils.ShareUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the one Retrofit client of the app. Every request carries the saved login token
 * (ShareUtils "userToken") in its Authorization header.
 */
public class RetrofitFactory {
    /** The backend's address: the system property zwy.baseUrl, or this machine. */
    public static String BASE_URL = System.getProperty("zwy.baseUrl", "http://127.0.0.1:8080/");
    //配送方式
    public static final String BASE_ZITI = "自提";
    public static final String BASE_YOUJI = "邮寄";
    public static final String BASE_PEISONG = "配送";
    //未定位时的默认经纬度
    public static String latitude = "0";
    public static String longitude = "0";

    private static RetrofitFactory instance;
    private final HttpApi httpApi;

    private RetrofitFactory() {
        // A connection has 15 seconds and each read 30; a request that goes past either fails and
        // reaches the observer's onError.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // Read from storage on each request. An empty token adds no header, so
                        // calls made before login go out without Authorization. Otherwise the
                        // stored text is sent as it is, with no prefix added.
                        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("Authorization", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Gson fills typed return values by field name, and the RxJava 2 adapter lets HttpApi
        // methods return Observables that toSubscribe can run.
        httpApi = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    /**
     * Synchronized, so the client is built once even when first called from two threads.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    /**
     * subscribeOn keeps the network work off the main thread and observeOn brings results back to
     * it. The observer is not kept here, so disposing it is left to the caller.
     */
    public void toSubscribe(Observable<ResponseBody> observable, DisposableObserver<ResponseBody> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
