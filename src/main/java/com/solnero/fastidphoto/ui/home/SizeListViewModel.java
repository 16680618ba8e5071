/*
 * Loads the ID photo sizes for one category, publishes them through the sizes LiveData, and
 * rewrites the locally stored copy. loadHotSizes and loadPhotoSpecs each subscribe to a
 * SIZERepository stream and convert each item with toIDSize. Each then starts a delete-then-insert
 * rewrite of the stored rows and sets sizes without waiting for that rewrite. Every subscription,
 * including each per-row insert, is passed to addDisposable. Load errors go to NetWorkErrorHandler
 * and leave sizes unchanged, while storage errors are only printed.
 */
package com.solnero.fastidphoto.ui.home;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.bean.SizeResp;
import com.solnero.fastidphoto.model.http.lp.utils.NetWorkErrorHandler;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.repository.database.size.HotSize;
import com.solnero.repository.database.size.Size;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SizeListViewModel extends BaseViewModel
{

    /**
     * Public so that SizeListFragment can observe it. Each successful load replaces the whole
     * list, and setValue must be called on the main thread.
     */
    public MutableLiveData<List<IDSize>> sizes = new MutableLiveData<>();

    public void loadHotSizes()
    {
        Disposable subscribe = SIZERepository.getInstance().specClicks()
                .subscribe(new Consumer<List<HotSize>>()
                {
                    @Override
                    public void accept(List<HotSize> hotSizes) throws Exception
                    {
                        List<IDSize> resultSizes = new ArrayList<>();
                        for (HotSize hotSize : hotSizes)
                        {
                            // Conversion happens before replaceHotSizes assigns orderId, so the
                            // published IDSize objects are built from the items as received.
                            resultSizes.add(hotSize.toIDSize());
                        }
                        Log.d("yl", "HotSize实际行数：" + resultSizes.size());
                        // Starts the storage rewrite. Publishing on the next line does not wait
                        // for it.
                        replaceHotSizes(hotSizes);
                        sizes.setValue(resultSizes);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        NetWorkErrorHandler.handle(throwable);
                    }
                });
        addDisposable(subscribe);
    }

    public void loadPhotoSpecs(final int specId)
    {
        // CommonTransformer is applied to the SizeResp stream before subscribing; the hot-size
        // path has no such step.
        Disposable subscribe = SIZERepository.getInstance().photoSpecs(specId)
                .compose(new CommonTransformer<SizeResp>())
                .subscribe(new Consumer<SizeResp>()
                {
                    @Override
                    public void accept(SizeResp sizeResp) throws Exception
                    {
                        List<IDSize> resultSizes = new ArrayList<>();
                        // getData supplies both the published list and the rows stored for this
                        // spec. An empty list publishes an empty grid and still clears that spec's
                        // stored rows.
                        for (Size size : sizeResp.getData())
                        {
                            resultSizes.add(size.toIDSize());
                        }
                        Log.d("yl", "Size实际行数：" + resultSizes.size());
                        replaceSizesForSpec(specId, sizeResp.getData());
                        sizes.setValue(resultSizes);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        NetWorkErrorHandler.handle(throwable);
                    }
                });
        addDisposable(subscribe);
    }

    /**
     * Deletes the stored hot sizes first, and inserts the new ones only after the delete succeeds.
     * A failed delete prints the error and inserts nothing.
     */
    private void replaceHotSizes(final List<HotSize> hotSizes)
    {
        Disposable disposable = SIZERepository.getInstance().deleteHotSizeByOrderId()
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer deleteCount) throws Exception
                    {
                        Log.d("yl", "HotSize删除行数：" + deleteCount);
                        // orderId follows list position starting from 0, so three hot sizes get 0,
                        // 1 and 2. The value is written onto the same objects that were received.
                        int orderId = 0;
                        for (HotSize hotSize : hotSizes)
                        {
                            //排序是升序
                            hotSize.orderId = orderId;
                            // Each row is inserted through its own subscription. A failed insert
                            // only prints its error and does not affect the other rows.
                            Disposable insertDisposable = SIZERepository.getInstance().insert(hotSize)
                                    .subscribe(new Consumer<Long>()
                                    {
                                        @Override
                                        public void accept(Long id) throws Exception
                                        {
                                            Log.d("yl", "HotSize插入成功：" + id);
                                        }
                                    }, new Consumer<Throwable>()
                                    {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception
                                        {
                                            throwable.printStackTrace();
                                        }
                                    });
                            addDisposable(insertDisposable);
                            orderId++;
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        throwable.printStackTrace();
                    }
                });
        addDisposable(disposable);
    }

    /**
     * The parameter sizes shadows the LiveData field of the same name, so inside this method it
     * means the Size list. Rows for specId are deleted first, then each Size is inserted as given,
     * with no ordering field set.
     */
    private void replaceSizesForSpec(int specId, final List<Size> sizes)
    {
        Disposable disposable = SIZERepository.getInstance().deleteBySpec(specId)
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer deleteCount) throws Exception
                    {
                        Log.d("yl", "Size删除行数：" + deleteCount);
                        for (Size size : sizes)
                        {
                            // One subscription per row, as with hot sizes. Rows that did insert
                            // stay stored even if another row's insert fails.
                            Disposable insertDisposable = SIZERepository.getInstance().insert(size)
                                    .subscribe(new Consumer<Long>()
                                    {
                                        @Override
                                        public void accept(Long id) throws Exception
                                        {
                                            Log.d("yl", "Size插入成功：" + id);
                                        }
                                    }, new Consumer<Throwable>()
                                    {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception
                                        {
                                            throwable.printStackTrace();
                                        }
                                    });
                            addDisposable(insertDisposable);
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        throwable.printStackTrace();
                    }
                });
        addDisposable(disposable);
    }
}
