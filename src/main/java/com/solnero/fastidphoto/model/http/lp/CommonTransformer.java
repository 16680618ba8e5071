package com.solnero.fastidphoto.model.http.lp;

import android.util.Log;

import b.a.Flowable;
import b.a.FlowableTransformer;
import b.a.a.b.AndroidSchedulers;
import b.a.d.Function;
import b.a.i.Schedulers;

import com.solnero.fastidphoto.model.http.lp.bean.TimeStamp;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

import org.a.Publisher;

public class CommonTransformer<T>  implements FlowableTransformer<T,T> {

    private final  LogAndPayApi logAndPayApi=LoginAndPayRepository.getInstance().getRetrofitManager().create(LogAndPayApi.class);

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {

        if (!TimeStampUtil.invalid()){

            Log.e("yl","获取时间戳");
        return logAndPayApi.getTimeStamp().a((Function<TimeStamp, Publisher<T>>) timeStamp -> {
            if (timeStamp.isSuccess()) {
                Log.e("yl","获取时间戳success");
                TimeStampUtil.save(timeStamp.getUtctime());
            }else{
                Log.e("yl","获取时间戳fail");
            }
            return upstream;
        }).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
        }else{
            return upstream.b(Schedulers.b()).a(AndroidSchedulers.mainThread());
        }

    }

}
