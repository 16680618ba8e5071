/*
 * Applied to a Flowable, it subscribes on the io scheduler and delivers results on the Android
 * main thread. When TimeStampUtil.invalid() returns false, it first fetches the server time and
 * saves it, then subscribes to the original Flowable.
 */
package com.solnero.fastidphoto.model.http.lp;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.solnero.fastidphoto.model.http.lp.bean.TimeStamp;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

import org.reactivestreams.Publisher;

public class CommonTransformer<T>  implements FlowableTransformer<T,T> {

    private final  LogAndPayApi logAndPayApi=LoginAndPayRepository.getInstance().getRetrofitManager().create(LogAndPayApi.class);

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {

        if (!TimeStampUtil.invalid()){

            Log.e("yl","获取时间戳");
        // The upstream runs whether or not the time reply reports success. Only an error from the
        // time request itself ends the chain before the upstream starts.
        return logAndPayApi.getTimeStamp().flatMap((Function<TimeStamp, Publisher<T>>) timeStamp -> {
            if (timeStamp.isSuccess()) {
                Log.e("yl","获取时间戳success");
                TimeStampUtil.save(timeStamp.getUtctime());
            }else{
                Log.e("yl","获取时间戳fail");
            }
            return upstream;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }else{
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

    }

}
