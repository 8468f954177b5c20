package com.rallalio.mylibrary.net.observer;

import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Code 200 goes to onSuccess with the data; any other code, and a transport error, to onFail.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            onFail(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(String msg);
}
