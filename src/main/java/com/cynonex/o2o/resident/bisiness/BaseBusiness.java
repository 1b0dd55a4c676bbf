package com.cynonex.o2o.resident.bisiness;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.ApiEvent;
import unnamed.AppConfig;
import unnamed.EventBus2;
import unnamed.AppPreferences;

/**
 * Does the work of one posted ApiEvent: process() starts it, and responseSuccess() or
 * responseError() hands the event back to the screens with its result.
 */
public abstract class BaseBusiness {
    private static Retrofit retrofit;
    private static String retrofitUrl;

    private final ApiEvent event;

    public BaseBusiness(ApiEvent event) {
        this.event = event;
    }

    public ApiEvent getEvent() {
        return event;
    }

    /** Runs process(); an exception it throws comes back as a failed event. */
    public final void start() {
        try {
            process();
        } catch (RuntimeException e) {
            responseError(e);
        }
    }

    protected abstract void process();

    public void abort() {
    }

    /** Retrofit on AppConfig.serverUrl; every request carries the stored login token. */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null || !AppConfig.serverUrl.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            String token = AppPreferences.getInstance().getToken();
                            if (token != null) {
                                builder.header("token", token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.serverUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitUrl = AppConfig.serverUrl;
        }
        return retrofit;
    }

    /**
     * Runs the request. A reply becomes the event's response and goes to callback.onResponse; when
     * that returns true the event is handed back as a success, otherwise the callback has answered
     * it itself. A failed request goes to callback.onError; when that returns false the event is
     * handed back with the error.
     */
    protected <T> Subscription startRest(Observable<T> call, final RestCallback<T> callback) {
        return startRest(call, callback, false);
    }

    /** As startRest(call, callback), with the callbacks run on the main thread when onMainThread. */
    protected <T> Subscription startRest(Observable<T> call, final RestCallback<T> callback,
                                         boolean onMainThread) {
        if (onMainThread) {
            call = call.observeOn(AndroidSchedulers.mainThread());
        }
        return call.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (!callback.onError()) {
                    responseError(e);
                }
            }

            @Override
            public void onNext(T response) {
                event.setResponse(response);
                if (callback.onResponse(response)) {
                    responseSuccess();
                }
            }
        });
    }

    protected void responseSuccess() {
        event.setResult(0, "");
        EventBus2.getInstance().deliver(event);
    }

    protected void responseError(int code, String msg) {
        event.setResult(code, msg);
        EventBus2.getInstance().deliver(event);
    }

    /** Maps a failure to the app's error codes (see ErrorMessageUtil). */
    protected void responseError(Throwable e) {
        int code = -2;
        if (e instanceof SocketTimeoutException) {
            code = -3;
        } else if (e instanceof JsonParseException) {
            code = -4;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            code = -9;
        } else if (e instanceof IOException) {
            code = -8;
        }
        responseError(code, String.valueOf(e.getMessage()));
    }

    public interface RestCallback<T> {
        /** Returns true to have the event handed back as a success. */
        boolean onResponse(T response);

        /** Returns true when it has answered the event itself. */
        boolean onError();
    }
}
