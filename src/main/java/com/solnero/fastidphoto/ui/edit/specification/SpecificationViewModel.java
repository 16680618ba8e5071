/*
 * Loads size lists for the picker from SIZERepository, either hot sizes or one category, and
 * publishes each result through sizes. Each subscription is registered with addDisposable.
 */
package com.solnero.fastidphoto.ui.edit.specification;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.SIZERepository;

import java.util.List;

public class SpecificationViewModel extends BaseViewModel {

    // 数据流
    public MutableLiveData<List<IDSize>> sizes = new MutableLiveData<>();

    public void loadHotSizes() {
        addDisposable(
                SIZERepository.getInstance().getHotSize()
                        .subscribe(this::onSizesLoaded, this::onError)
        );
    }

    public void loadSizesByTab(int type) {
        addDisposable(
                SIZERepository.getInstance().getSizeByTab(type)
                        .subscribe(this::onSizesLoaded, this::onError)
        );
    }

    private void onSizesLoaded(List<IDSize> list) {
        // setValue is only valid on the main thread. Each result replaces the previous one, so the
        // last load to finish is what the list shows.
        sizes.setValue(list);
    }

    /**
     * Failures are only logged, and sizes keeps its previous value.
     */
    private void onError(Throwable e) {
        e.printStackTrace();
    }
}
