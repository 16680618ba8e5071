/*
 * Backs the album screen by exposing LiveData for popular ID sizes, size-search results, stored
 * photos and a Boolean outcome, plus throttled click handlers that forward each button to the
 * bound view. Photos are read from the database on an io thread, rows whose image file is gone are
 * dropped, and the result is posted on the main thread. On failure an empty list is posted, so
 * observers get a list rather than a stale one. deletePhoto removes a row and its files on a bare
 * thread and reports nothing, while deleteFilesAsync runs an AsyncTask that toggles loading and
 * publishes its Boolean to deleteResult.
 */
package com.solnero.fastidphoto.ui.album;

import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import com.solnero.fastidphoto.base.permission.FileUtils;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumViewModel extends BaseViewModel<AlbumActions> {
    public MutableLiveData<List<IDSize>> hotSizes = new MutableLiveData<>();
    public MutableLiveData<Boolean> busy = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    public MutableLiveData<IDSize> selectedSize = new MutableLiveData<>();
    public MutableLiveData<List<Photo>> photos = new MutableLiveData<>();
    public MutableLiveData<List<IDSize>> sizeSearchResults = new MutableLiveData<>();

    /**
     * Each ClickGuard wraps an OnClickAction that calls getView() with no null check, so a view
     * must be attached before any of these buttons can fire.
     */
    public ClickGuard moreAction = new ClickGuard(new OnClickAction() {
        @Override
        public void onAction() {
            getView().more();
        }
    });

    public ClickGuard previousAction = new ClickGuard(new OnClickAction() {
        @Override
        public void onAction() {
            getView().pre();
        }
    });

    public ClickGuard nextAction = new ClickGuard(new OnClickAction() {
        @Override
        public void onAction() {
            getView().next();
        }
    });

    public ClickGuard deleteAction = new ClickGuard(new OnClickAction() {
        @Override
        public void onAction() {
            getView().delete();
        }
    });

    public ClickGuard exportAction = new ClickGuard(new OnClickAction() {
        @Override
        public void onAction() {
            getView().export();
        }
    });

    public ClickGuard editAction = new ClickGuard(new OnClickAction() {
        @Override
        public void onAction() {
            getView().edit();
        }
    });

    /**
     * No scheduler is applied here, so the callback runs on whatever thread the repository's
     * source emits on. Null or empty lists are ignored, which leaves the previous hotSizes value
     * in place, and errors are only printed.
     */
    void loadHotSizes() {
        addDisposable(SIZERepository.getInstance()
                .getHotSize()
                .subscribe(new Consumer<List<IDSize>>() {
                    @Override
                    public void accept(List<IDSize> idSizes) throws Exception {
                        if (idSizes != null && !idSizes.isEmpty()) {
                            hotSizes.setValue(idSizes);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Example: with three rows where one image was removed from disk outside the app, observers
     * receive a two-item list.
     */
    public void loadPhotos() {
        addDisposable(DB.getInstance().getAppDatabase()
                .photoDao()
                .getAll()
                .flatMap(new Function<List<Photo>, Publisher<List<Photo>>>() {
                    @Override
                    public Publisher<List<Photo>> apply(List<Photo> photos) throws Exception {
                        // 过滤 文件不存在的情况
                        for (Iterator<Photo> iter = photos.iterator(); iter.hasNext(); ) {
                            Photo photo = iter.next();
                            File f = new File(photo.path);
                            if (!f.exists()) {
                                // Removal goes through the iterator because removing from the list
                                // while iterating it would throw ConcurrentModificationException.
                                iter.remove();
                            }
                        }
                        return Flowable.just(photos);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Photo>>() {
                    // observeOn puts this on the main thread, which setValue requires; the file
                    // checks above stay on the io scheduler.
                    @Override
                    public void accept(List<Photo> photos) throws Exception {
                        if (photos != null) {
                            AlbumViewModel.this.photos.setValue(photos);
                        } else {
                            AlbumViewModel.this.photos.setValue(new ArrayList<>());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, including one from the database read or a file check, clears
                        // the list instead of keeping earlier photos.
                        AlbumViewModel.this.photos.setValue(new ArrayList<>());

                    }
                }));
    }

    /**
     * A null photo is ignored. Otherwise the database row is deleted first, then the main image,
     * the pbPath image and a sibling .png built from path. Nothing is written to LiveData here, so
     * the photos list stays unchanged until loadPhotos runs again.
     */
    void deletePhoto(Photo photo) {
        if (photo == null) {
            return;
        }
        // A raw Thread is not added through addDisposable, so this work keeps running after the
        // view model is cleared.
        new Thread() {
            @Override
            public void run() {
                super.run();
                DB.getInstance().getAppDatabase().photoDao().delete(photo);
                try {
                    FileUtils.deleteFile(new File(photo.path));
                    FileUtils.deleteFile(new File(photo.pbPath));
                    // Example: the path /a/b/img.jpg yields /a/b/img, and then /a/b/img.png. If
                    // the path has no dot, lastIndexOf returns -1 and substring throws
                    // StringIndexOutOfBoundsException. That is not an IOException, so this catch
                    // does not handle it.
                    String utilPath = photo.path.substring(0, photo.path.lastIndexOf("."));
                    FileUtils.deleteFile(new File(utilPath + ".png"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A null photo is ignored; otherwise one task runs for the photo, and its Boolean reaches
     * deleteResult.
     */
    public void deleteFilesAsync(Photo photo) {
        if (photo == null) {
            return;
        }
        new DeleteFilesTask().execute(photo);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, so setLoading and
     * deleteResult.setValue are called there, while doInBackground runs on a worker thread.
     */
    class DeleteFilesTask extends AsyncTask<Photo, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        protected Boolean doInBackground(Photo... photos) {
            // Both path and pbPath are passed to saveToGallery. A failed copy or any exception
            // from either call makes the result false.
            try {
                boolean saved = ImageSaver.getInstance().saveToGallery(photos[0].path);
                // The pbPath save is evaluated before the && test, so it runs even when the first
                // save failed. Example: saved=false and a second result of true give false.
                return ImageSaver.getInstance().saveToGallery(photos[0].pbPath) && saved;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            setLoading(false);
            onDeleteFinished(result);
        }

        /**
         * Called from onPostExecute, this still invokes the AsyncTask base onPostExecute before
         * posting the result.
         */
        protected void onDeleteFinished(Boolean result) {
            super.onPostExecute(result);
            deleteResult.setValue(result);
        }
    }

    /**
     * Unlike loadHotSizes, every emitted list is written to sizeSearchResults, including null or
     * empty ones, and errors are only printed.
     */
    public void loadSizeSearch() {
        addDisposable(SIZERepository.getInstance()
                .getSizeSearch()
                .subscribe(new Consumer<List<IDSize>>() {
                    @Override
                    public void accept(List<IDSize> idSizes) throws Exception {
                        sizeSearchResults.setValue(idSizes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

}
