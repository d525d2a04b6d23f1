/*
 * Adapts an RxJava Subscriber to two callbacks: _onNext for each result and _onError for a single
 * message ready to show. onCompleted does nothing. onError turns an HTTP error into the server's
 * message or a status-code text, an IOException into a network-failure message, and anything else
 * into a generic failure text.
 */
package com.obdevo.app;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Hands a request's result to _onNext, and its failure to _onError with the server's message
 * where it sent one.
 */
public abstract class RxSubscribe<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The message is chosen in this order: a "msg" field in a JSON error body, then the whole
        // body text, then "服务器错误(code)" (a 500 gives "服务器错误(500)"), then the network text for an
        // IOException, then "请求失败".
        String msg = null;
        if (e instanceof HttpException) {
            try {
                // A missing or unreadable error body is caught by the outer catch, which leaves
                // msg null so the status-code text is used.
                String body = ((HttpException) e).response().errorBody().string();
                try {
                    JsonObject json = new Gson().fromJson(body, JsonObject.class);
                    msg = json.has("msg") ? json.get("msg").getAsString() : null;
                } catch (RuntimeException notJson) {
                    // A body that is not JSON, or a "msg" that is not a string, makes this fall
                    // back to the trimmed body text.
                    msg = body.trim();
                }
            } catch (Exception ignored) {
            }
            if (msg == null || msg.isEmpty()) msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof java.io.IOException) {
            msg = "网络连接失败，请检查网络";
        }
        _onError(msg != null ? msg : "请求失败");
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
