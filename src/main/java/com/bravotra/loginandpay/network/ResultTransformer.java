/*
 * For use with compose(): subscribes upstream on the io scheduler, checks each response's code
 * there, and delivers results on the Android main thread.
 */
package com.bravotra.loginandpay.network;

import com.bravotra.loginandpay.model.entity.BaseResp;
import com.bravotra.loginandpay.network.exception.ApiException;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换，并把失败的结果（code 不为 10000）转成 ApiException
 */
public class ResultTransformer<T extends BaseResp> implements FlowableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T resp) {
                        // Throwing inside map ends the stream with onError, so a response with
                        // code 0, for example, reaches subscribers as ApiException(0, message) and
                        // never as an item.
                        if (!resp.isSuccess()) {
                            throw new ApiException(resp.getCode(), resp.getMessage());
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
