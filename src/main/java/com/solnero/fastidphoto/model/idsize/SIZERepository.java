/*
 * Central access to size data. Remote lookups go through a SizeApi built from the inherited
 * retrofitManager, and local storage goes through the DAO reached via DB.getInstance(). Network
 * methods fill a request bean, call buildDataSign last, and return Flowables. Database reads
 * subscribe on the io scheduler, observe on the main thread, and map Size or HotSize rows to
 * IDSize through toIDSize. Database writes return Singles that are subscribed on io only, so
 * callers pick their own observing thread.
 */
package com.solnero.fastidphoto.model.idsize;

import android.util.Log;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import com.solnero.fastidphoto.model.http.BaseRepository;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.SizeApi;
import com.solnero.fastidphoto.model.http.lp.bean.HotSizeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.HotSizeResp;
import com.solnero.fastidphoto.model.http.lp.bean.SizeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.SizeResp;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.size.HotSize;
import com.solnero.repository.database.size.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * 尺寸模块的统一调度
 */
public class SIZERepository extends BaseRepository {

    /**
     * Created once per instance from the retrofitManager that BaseRepository provides.
     */
    private SizeApi api = retrofitManager.create(SizeApi.class);
    private static SIZERepository instance;

    /**
     * Lazy singleton. The synchronized modifier stops two threads from each creating an instance.
     */
    public synchronized static SIZERepository getInstance() {
        if (instance == null) {
            instance = new SIZERepository();
        }
        return instance;
    }


    /**
     * 获取热门尺寸
     */
    public Flowable<List<HotSize>> specClicks() {
        HotSizeRequestBean bean = new HotSizeRequestBean();
        bean.buildDataSign();
        // CommonTransformer is applied before the map. The map keeps the response order, reducing
        // each Data entry to its HotSize spec.
        return api.specClicks(bean)
                .compose(new CommonTransformer())
                .map(new Function<HotSizeResp, List<HotSize>>() {
                    @Override
                    public List<HotSize> apply(HotSizeResp hotSizeResp) throws Exception {
                        List<HotSize> sizes = new ArrayList<>();
                        for (HotSizeResp.Data data : hotSizeResp.getData()) {
                            sizes.add(data.getSpec());
                        }
                        return sizes;
                    }
                });
    }

    /**
     * 根据类型获取尺寸
     *
     * @param tab 尺寸类型的index
     */
    public Flowable<SizeResp> photoSpecs(int tab) {
        SizeRequestBean bean = new SizeRequestBean();
        bean.setTab(tab);
        // One request asks for up to 500 sizes of the tab. buildDataSign runs after both setters
        // so it sees the tab and page size.
        bean.setPage_size(500);
        bean.buildDataSign();
        return api.photoSpecs(bean);
    }


    /**
     * 将证件照尺寸保存到本地数据库中
     *
     * @param size Size对象
     */
    public Single<Long> insert(Size size) {
        return DB.getInstance().getAppDatabase().sizeDao().insert(size).subscribeOn(Schedulers.io());
    }

    /**
     * 将热门尺寸保存到本地数据库中
     *
     * @param size HotSize对象
     */
    public Single<Long> insert(HotSize size) {
        return DB.getInstance().getAppDatabase().sizeDao().insert(size).subscribeOn(Schedulers.io());
    }

    /**
     * 根据spec删除尺寸
     *
     * @param spec 尺寸的spec
     */
    public Single<Integer> deleteBySpec(int spec) {
        return DB.getInstance().getAppDatabase().sizeDao().deleteSizeBySpec(spec).subscribeOn(Schedulers.io());
    }

    //根据order_id删除热门尺寸
    public Single<Integer> deleteHotSizeByOrderId() {
        return DB.getInstance().getAppDatabase().sizeDao().deleteHotSizeByOrderId().subscribeOn(Schedulers.io());
    }

    /**
     * 根据类型获取尺寸
     *
     * @param tab 尺寸类型的index
     */
    public Flowable<List<IDSize>> getSizeByTab(int tab) {
        return DB.getInstance().getAppDatabase().sizeDao().getSizeByTab(tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Size>, List<IDSize>>() {
                    @Override
                    public List<IDSize> apply(List<Size> hotSizes) throws Exception {
                        List<IDSize> list = new ArrayList<>();        //转换对象
                        for (Size temp : hotSizes) {
                            list.add(temp.toIDSize());
                        }
                        return list;
                    }
                });
    }
    public Flowable<List<IDSize>> getHotSize() {
        return DB.getInstance().getAppDatabase().sizeDao().getHotSize()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<HotSize>, List<IDSize>>() {
                    @Override
                    public List<IDSize> apply(List<HotSize> hotSizes) throws Exception {
                        List<IDSize> list = new ArrayList<>();        //转换对象
                        for (HotSize temp : hotSizes) {
                            list.add(temp.toIDSize());
                        }
                        return list;
                    }
                });
    }

    /**
     * 根据名字获取尺寸
     *
     * @param title 证件照尺寸的名字
     */
    public Flowable<IDSize> getIDSizeByTitle(String title) {
        Log.e("yl", "getIDSizeByTitle");
        return DB.getInstance().getAppDatabase().sizeDao().getSizeByName(title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Size, IDSize>() {
                    @Override
                    public IDSize apply(Size size) throws Exception {
                        Log.e("yl", "title=" + title + "/name" + size.name);
                        return size.toIDSize();
                    }
                });
    }

    /**
     * 查询所有尺寸
     */
    public Flowable<List<IDSize>> getSizeSearch() {
        return DB.getInstance().getAppDatabase().sizeDao().getSizeAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Size>, List<IDSize>>() {
                    @Override
                    public List<IDSize> apply(List<Size> sizes) throws Exception {
                        List<IDSize> result = new ArrayList<>();
                        for (Size temp : sizes) {
                            result.add(temp.toIDSize());
                        }
                        return result;
                    }
                });
    }

    /**
     * 根据spec获取尺寸
     *
     * @param spec 证件照尺寸的唯一标识
     */
    public Flowable<IDSize> getIDSizeBySpec(int spec) {
        return DB.getInstance().getAppDatabase().sizeDao().getSizeBySpec(spec)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Size, IDSize>() {
                    @Override
                    public IDSize apply(Size size) throws Exception {
                        return size.toIDSize();
                    }
                });
    }

    /**
     * 获取当前尺寸是该类型的第几个的位置idx
     *
     * @param iDsize 当前尺寸
     */
    public Flowable<Integer> getPositionOfThisType(IDSize iDsize) {
        // Scans every stored size, keeps those whose type equals the given size's type in DAO
        // order, and returns the position of the first equal one (by title, index and type) within
        // that filtered list. For example, with stored types [A1, B1, A2, A3] and target A2, A1 is
        // added without matching, B1 is skipped, and A2 is added as the second entry, so the
        // result is 1.
        return DB.getInstance().getAppDatabase().sizeDao().getSizeAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Size>, Integer>() {
                    @Override
                    public Integer apply(List<Size> sizes) throws Exception {
                        //首先根据Size转为IDSize
                        List<IDSize> idSizes = new ArrayList<>();
                        for (Size temp :
                                sizes) {
                            idSizes.add(temp.toIDSize());
                        }
                        //然后根据类型，依次放入新的列表
                        List<IDSize> resultThis = new ArrayList<>();
                        for (IDSize temp : idSizes) {
                            // A null type on the argument throws NullPointerException here.
                            if (iDsize.getType().equals(temp.getType())) {
                                resultThis.add(temp);
                                if (iDsize.equals(temp)) {
                                    return resultThis.size() - 1;
                                }
                            }
                        }
                        // When no match exists the result is 0, which cannot be told apart from
                        // matching the first size of the type.
                        return 0;
                    }
                });
    }

    //根据名字获取索引
    public int getTypeByName(String name) {
        // These codes match IDSizeType's constants, but any unknown name gives 5 (OTHER) here. A
        // null name throws.
        switch (name) {
            case "热门":
                return 1;
            case "常规":
                return 2;
            case "护照":
                return 3;
            case "考试":
                return 4;
            default:
                return 5;
        }
    }

    /**
     * The inverse of getTypeByName. Any code outside 1–4 gives "其他".
     */
    public String getTypeName(int type) {
        switch (type) {
            case 1:
                return "热门";
            case 2:
                return "常规";
            case 3:
                return "护照";
            case 4:
                return "考试";
            default:
                return "其他";
        }
    }
}
