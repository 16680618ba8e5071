/*
 * Turns a picked photo into an edited ID photo and publishes each outcome through LiveData. The
 * upload and resize paths compress the source, send it through the repository, check the reply,
 * and download the returned image with Glide. They copy that image into the photos directory and
 * shrink copies over 512000 bytes to fit 320x480. Paths, sizes and ids go into the EditParams
 * singleton, which the preview and clothes paths read later. The shared needsCompress flag is set
 * by the last upload or resize call and decides whether a clothes result is shrunk the same way.
 */
package com.solnero.fastidphoto.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.base.permission.FileUtils;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.model.http.ClothesBean;
import com.solnero.fastidphoto.model.http.IDPhotoRepository;
import com.solnero.fastidphoto.model.http.ResponseBeanNew;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.utils.GradientImageUtils;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.fastidphoto.utils.ImageUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;

/**
 * View model bound to a TouchControl view. It owns one repository and four LiveData channels:
 * upload, specification, clothes and gradient bitmap.
 */
public class EditPresenter extends BaseViewModel<TouchControl> {

    /**
     * 数据仓库
     */
    private IDPhotoRepository repository = new IDPhotoRepository();

    /**
     * 上传图片结果
     */
    private MutableLiveData<Boolean> uploadResult = new MutableLiveData<>();

    /**
     * 更改尺寸结果
     */
    public MutableLiveData<Boolean> specificationResult = new MutableLiveData<>();

    /**
     * 更改服装结果
     */
    public MutableLiveData<Boolean> clothesResult = new MutableLiveData<>();

    /**
     * 渐变色计算结果
     */
    public MutableLiveData<Bitmap> bitmapResult = new MutableLiveData<>();

    /**
     * 是否需要压缩（320*480），默认不需要
     */
    private boolean needsCompress = false;

    /**
     * 使用选中的背景颜色渐变色，生成预览图
     *
     * @param colorIndex 背景色色号
     */
    public void loadPreviewBitmap(String colorIndex) {
        // Stores the colour in the singleton before the worker thread starts, so it is recorded
        // even when no preview can be drawn.
        EditParams.getInstance().setSelectedBgColor(colorIndex).setBgColor(colorIndex);
        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap idPhoto = null;
                // An http url is only stored after a generate or resize call succeeds, so before
                // that no bitmap is decoded and nothing is posted. The local copy at resPath is
                // decoded, not the url.
                if (EditParams.getInstance().getHttpUrl() != null) {
                    idPhoto = BitmapFactory.decodeFile(EditParams.getInstance().getResPath());
                }
                if (idPhoto != null) {
                    Bitmap scaledBitmap = GradientImageUtils.applyGradient(idPhoto, colorIndex);
                    // postValue is used because this runs on a plain background thread, not the
                    // main thread.
                    bitmapResult.postValue(scaledBitmap);
                    // Frees the decoded source's pixel memory once the gradient result has been
                    // posted.
                    if (!idPhoto.isRecycled()) {
                        idPhoto.recycle();
                    }
                }
            }
        }.start();
    }

    /**
     * 上传尺寸、图片，并获取提交结果
     *
     * @param path    原图绝对路径
     * @param titleId 证件类型
     * @param colorId 默认颜色
     */
    public MutableLiveData<Boolean> generateCustomPhoto(Context context, String path, String titleId, String colorId,String requestId) {
        // With an empty path or a missing file nothing is subscribed, and the returned LiveData
        // keeps whatever value it already held.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // 压缩原图，然后上传
                addDisposable(Flowable.fromCallable(ImageUtils.compressForUpload(context, file))
                        .flatMap(new Function<String, Publisher<ResponseBeanNew>>() {
                            @Override
                            public Publisher<ResponseBeanNew> apply(String path) throws Exception {
                                // This is the path returned by the upload compression. A missing
                                // or zero-length result becomes a "compress failed" error, which
                                // the error consumer turns into false.
                                File fileCompress = new File(path);
                                if (fileCompress.exists() && fileCompress.length() != 0) {
                                    return repository.getIDPhotoCustomOrMarriageCertificate(fileCompress, titleId, colorId,requestId);
                                }
                                return Flowable.error(new Throwable("compress failed"));
                            }
                        })
                        .flatMap(new Function<ResponseBeanNew, Publisher<Boolean>>() {
                            @Override
                            public Publisher<Boolean> apply(ResponseBeanNew responseBeanNew) throws Exception {
                                // The reply must carry exactly two photo_size entries, read as
                                // width then height, and code 10000. Any other reply becomes an
                                // error and yields false.
                                if ((responseBeanNew.getPhoto_size() == null) || (responseBeanNew.getPhoto_size().size() != 2) || (responseBeanNew.getCode() != 10000)) {
                                    return Flowable.error(new Throwable("get failed"));
                                }
                                String uriResult = responseBeanNew.getPhoto_image();
                                // The singleton is updated before the download and copy. If the
                                // copy later fails, EditParams already holds the new url, source
                                // id and size while false is emitted.
                                EditParams.getInstance().setHttpUrl(uriResult);
                                EditParams.getInstance().setSourceId(responseBeanNew.getSource_id());
                                EditParams.getInstance().setWidth(responseBeanNew.getPhoto_size().get(0));
                                EditParams.getInstance().setHeight(responseBeanNew.getPhoto_size().get(1));
                                // 获取绝对路径
                                String resolvedPath = resolveImagePath(context, uriResult);
                                String fileName = "origin_" + System.currentTimeMillis() + ".png";
                                String resFile = ImageSaver.getInstance().getPhotosDir() + "/" + fileName;
                                // The copy goes into the app's photos directory under a
                                // timestamped name, so later steps work on a local file rather
                                // than Glide's cache.
                                boolean res = FileUtils.copyFileToPath(new File(resolvedPath), resFile);
                                String compressedFileName = "origin_" + System.currentTimeMillis() + ".png";
                                ImageSaver.getInstance().getPhotosDir();
                                if (res) {
                                    File fileRes = new File(resFile);
                                    // Set true before the size check and reset in the else branch,
                                    // so afterwards it matches whether the copy was shrunk.
                                    needsCompress = true;
                                    // Example: a 600000-byte copy exceeds 512000 and is re-encoded
                                    // as PNG within 320x480, and resPath points to that new file.
                                    // A 400000-byte copy is used as is.
                                    if (fileRes.length() > 512000L) {
                                        File fileResCompress = new Compressor(context).setMaxWidth(320).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.PNG).setDestinationDirectoryPath(ImageSaver.getInstance().getPhotosDir()).compressToFile(fileRes, compressedFileName);
                                        EditParams.getInstance().setResPath(fileResCompress.getAbsolutePath());
                                    } else {
                                        needsCompress = false;
                                        EditParams.getInstance().setResPath(resFile);
                                    }
                                    // true only means the copy succeeded. A failed copy emits
                                    // false without an error.
                                    return Flowable.just(true);
                                }
                                return Flowable.just(false);
                            }
                        })
                        .compose(new CommonTransformer<>())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // Success and copy-failure results both land here as the emitted
                                // Boolean.
                                uploadResult.setValue(aBoolean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error in the chain, including validation, compression or
                                // download failure, reports false.
                                uploadResult.setValue(false);
                            }
                        }));
            }
        }
        // The same LiveData instance is returned from both generate methods, so an observer sees
        // results from either one.
        return uploadResult;
    }

    /**
     * 上传证件、尺寸、图片，并获取结果已更新的EditParams
     *
     * @param path      原图绝对路径
     * @param sizeIndex 证件尺寸
     */
    public MutableLiveData<Boolean> generateIdPhoto(Context context, String path, String sizeIndex) {
        // Follows the same flow as generateCustomPhoto, but the repository call takes only the
        // size index, with no title, colour or request id.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // 压缩原图，然后上传
                addDisposable(Flowable.fromCallable(ImageUtils.compressForUpload(context, file))
                        .flatMap(new Function<String, Publisher<ResponseBeanNew>>() {
                            @Override
                            public Publisher<ResponseBeanNew> apply(String path) throws Exception {
                                File fileCompress = new File(path);
                                if (fileCompress.exists() && fileCompress.length() != 0) {
                                    return repository.getIDPhotoNew(fileCompress, sizeIndex);
                                }
                                return Flowable.error(new Throwable("compress failed"));
                            }
                        })
                        .flatMap(new Function<ResponseBeanNew, Publisher<Boolean>>() {
                            @Override
                            public Publisher<Boolean> apply(ResponseBeanNew responseBeanNets) throws Exception {
                                if ((responseBeanNets.getPhoto_size() == null) || (responseBeanNets.getPhoto_size().size() != 2) || (responseBeanNets.getCode() != 10000)) {
                                    return Flowable.error(new Throwable("get failed"));
                                }
                                // Logs the returned width and height after validation, so both
                                // entries are known to exist.
                                Log.e("yl",responseBeanNets.getPhoto_size().get(0)+"/"+responseBeanNets.getPhoto_size().get(1));
                                String uriResult = responseBeanNets.getPhoto_image();
                                EditParams.getInstance().setHttpUrl(uriResult);
                                EditParams.getInstance().setSourceId(responseBeanNets.getSource_id());
                                EditParams.getInstance().setWidth(responseBeanNets.getPhoto_size().get(0));
                                EditParams.getInstance().setHeight(responseBeanNets.getPhoto_size().get(1));
                                // 获取绝对路径
                                String resolvedPath = resolveImagePath(context, uriResult);
                                String fileName = "origin_" + System.currentTimeMillis() + ".png";
                                String resFile = ImageSaver.getInstance().getPhotosDir() + File.separator + fileName;
                                boolean res = FileUtils.copyFileToPath(new File(resolvedPath), resFile);
                                String compressedFileName = "origin_" + System.currentTimeMillis() + ".png";
                                ImageSaver.getInstance().getPhotosDir();
                                if (res) {
                                    File fileRes = new File(resFile);
                                    // Here needsCompress is set only inside the large-file branch.
                                    // The end state is the same as in the custom variant.
                                    if (fileRes.length() > 512000L) {
                                        needsCompress = true;
                                        File fileResCompress = new Compressor(context).setMaxWidth(320).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.PNG).setDestinationDirectoryPath(ImageSaver.getInstance().getPhotosDir()).compressToFile(fileRes, compressedFileName);
                                        EditParams.getInstance().setResPath(fileResCompress.getAbsolutePath());
                                    } else {
                                        needsCompress = false;
                                        EditParams.getInstance().setResPath(resFile);
                                    }
                                    return Flowable.just(true);
                                }
                                return Flowable.just(false);
                            }
                        })
                        .compose(new CommonTransformer<>())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                uploadResult.setValue(aBoolean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Logs the failure message before reporting false, so compression,
                                // validation and download errors can be told apart in the log.
                                Log.e("throwable","message:"+throwable.getMessage());
                                uploadResult.setValue(false);
                            }
                        }));
            }
        }
        return uploadResult;
    }

    /**
     * 更换尺寸
     *
     * @param context 上下文
     * @param titleId 更换尺寸的证件
     * @param sizeId  更换尺寸
     */
    public MutableLiveData<Boolean> updateSpecification(Context context, int titleId, String sizeId) {
        // No local file is uploaded. The server is asked to re-render at titleId and sizeId, and
        // the reply goes through the same validate, download, copy and compress steps as the
        // generate methods.
        addDisposable(repository.changeSpecification(titleId, sizeId)
                .flatMap(
                        resultStr -> {
                            if ((resultStr.getPhoto_size() == null) || (resultStr.getPhoto_size().size() != 2) || (resultStr.getCode() != 10000)) {
                                return Flowable.error(new Throwable("get failed"));
                            }
                            String uriResult = resultStr.getPhoto_image();
                            EditParams.getInstance().setHttpUrl(uriResult);
                            EditParams.getInstance().setSourceId(resultStr.getSource_id());
                            EditParams.getInstance().setWidth(resultStr.getPhoto_size().get(0));
                            EditParams.getInstance().setHeight(resultStr.getPhoto_size().get(1));
                            // 获取绝对路径
                            String resolvedPath = resolveImagePath(context, uriResult);
                            String fileName = "origin_" + System.currentTimeMillis() + ".png";
                            String resFile = ImageSaver.getInstance().getPhotosDir() + File.separator + fileName;
                            boolean res = FileUtils.copyFileToPath(new File(resolvedPath), resFile);
                            String compressedFileName = "origin_" + System.currentTimeMillis() + ".png";
                            ImageSaver.getInstance().getPhotosDir();
                            if (res) {
                                File fileRes = new File(resFile);
                                if (fileRes.length() > 512000L) {
                                    needsCompress = true;
                                    File fileResCompress = new Compressor(context).setMaxWidth(320).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.PNG).setDestinationDirectoryPath(ImageSaver.getInstance().getPhotosDir()).compressToFile(fileRes, compressedFileName);
                                    EditParams.getInstance().setResPath(fileResCompress.getAbsolutePath());
                                } else {
                                    needsCompress = false;
                                    EditParams.getInstance().setResPath(resFile);
                                }
                                return Flowable.just(true);
                            }
                            return Flowable.just(false);
                        }
                )
                .compose(new CommonTransformer<>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Resize results go to their own LiveData, separate from the upload
                        // result.
                        specificationResult.setValue(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        specificationResult.setValue(false);
                    }
                }));
        return specificationResult;
    }

    /**
     * 加载服装列表
     */
    public void loadClothes() {
        // The request is subscribed on the io scheduler, and the result is written only to the
        // singleton, with no LiveData notification.
        addDisposable(repository.getClothes()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ClothesBean>() {
                    @Override
                    public void accept(ClothesBean clothesBean) throws Exception {
                        EditParams.getInstance().setClothes(clothesBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure stores null, so readers of the clothes list must treat null as
                        // not available.
                        EditParams.getInstance().setClothes(null);
                    }
                }));
    }

    /**
     * 更改服装
     */
    public void changeClothes(Context context, String photoPath, String sizeIndex, String clothesName) {
        // defer puts the file read, Base64 encoding and parseInt at subscription time. An
        // IOException or NumberFormatException then becomes an error that emits false instead of
        // being thrown to the caller.
        addDisposable(Flowable.defer(() -> repository.changeClothes(Integer.parseInt(sizeIndex), Base64.encodeToString(Files.readAllBytes(new File(photoPath).toPath()), Base64.NO_WRAP), clothesName))
                .flatMap(
                        resultStr -> {
                            // Success needs code 10000 and a non-null image. Unlike the other
                            // replies, photo_size is not checked here.
                            if ((resultStr.getCode() == 10000) && (resultStr.getPhoto_image() != null)) {
                                EditParams.getInstance().setChangeResult(resultStr);
                                // The remote image url is kept as the draft path, next to the
                                // whole response object stored just above.
                                EditParams.getInstance().setDraftPath(resultStr.getPhoto_image());
                                // 获取绝对路径
                                String resolvedPath = resolveImagePath(context, resultStr.getPhoto_image());
                                String fileName = "origin_" + System.currentTimeMillis() + ".png";
                                String resFile = ImageSaver.getInstance().getPhotosDir() + File.separator + fileName;
                                boolean res = FileUtils.copyFileToPath(new File(resolvedPath), resFile);
                                String compressedFileName = "origin_" + System.currentTimeMillis() + ".png";
                                ImageSaver.getInstance().getPhotosDir();
                                if (res) {
                                    File fileRes = new File(resFile);
                                    // Uses the flag left by the last generate or resize call
                                    // rather than this file's own size. The clothes image is
                                    // therefore scaled the same way as the base photo it replaces.
                                    if (needsCompress) {
                                        File fileResCompress = new Compressor(context).setMaxWidth(320).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.PNG).setDestinationDirectoryPath(ImageSaver.getInstance().getPhotosDir()).compressToFile(fileRes, compressedFileName);
                                        // Written to resPathClothes, not resPath, so the base
                                        // photo path stays available.
                                        EditParams.getInstance().setResPathClothes(fileResCompress.getAbsolutePath());
                                    } else {
                                        EditParams.getInstance().setResPathClothes(resFile);
                                    }
                                    return Flowable.just(true);
                                }
                            } else {
                                // A rejected reply clears the stored change result. A failed copy
                                // after an accepted reply leaves it set while still emitting
                                // false.
                                EditParams.getInstance().setChangeResult(null);
                            }
                            // Reached both on a rejected reply and on a failed copy, so false
                            // alone does not tell the two apart.
                            return Flowable.just(false);
                        }
                )
                .compose(new CommonTransformer<>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        clothesResult.setValue(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        clothesResult.setValue(false);
                    }
                }));
    }

    /**
     * 设置全模块的不可用和可用状态
     */
    public void setLoading3(boolean loading) {
        // Sets the loading state and disables touch on the view for as long as loading is true.
        // Passing false re-enables both.
        setLoading(loading);
        getView().setCanTouchable(!loading);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Returns the absolute path of Glide's downloaded file, or null if the download fails, is
     * interrupted, runs out of memory or yields no existing file. Callers must handle the null.
     */
    private String resolveImagePath(Context context, String uri) {
        String resultPath = null;
        try {
            // 按原始尺寸获取图片文件
            File file = Glide.with(context).download(uri).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (file != null && file.exists()) {
                resultPath = file.getAbsolutePath();
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Stays null unless the downloaded file exists on disk.
        return resultPath;
    }
}
