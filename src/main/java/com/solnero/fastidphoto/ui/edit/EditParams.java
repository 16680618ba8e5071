/*
 * Holds one ID-photo editing session as a single process-wide object: the chosen size, source and
 * result paths, background colors, beauty levels, clothes state and four maps from background
 * color to image path (normal, normal pb, dressed, dressed pb). Screens fill it through setters,
 * most of which return the instance for chaining. startSave then runs SaveTask off the main
 * thread, which, depending on saveMode, hands images to ImageSaver and inserts Photo rows into the
 * database. Every path saved that way is recorded in savedPaths, so a later clearAllAsync deletes
 * only the leftover files. Call setSaveMode and setSaveCallback before startSave, since the task
 * reads the first while it runs and the second when it finishes.
 */
package com.solnero.fastidphoto.ui.edit;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solnero.fastidphoto.base.permission.FileUtils;
import com.solnero.fastidphoto.base.permission.LogSwitch;
import com.solnero.fastidphoto.model.facebeauty.BeautyParams;
import com.solnero.fastidphoto.model.http.ClothesBean;
import com.solnero.fastidphoto.model.http.ClothesChangeResult;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditParams {
    /**
     * volatile so that the double-checked getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile EditParams instance;
    private LinkedHashMap<String, String> normalPaths;
    private LinkedHashMap<String, String> normalPbPaths;
    private LinkedHashMap<String, String> dressedPaths;
    private LinkedHashMap<String, String> dressedPbPaths;
    private String originPath;
    private IDSize idSize;
    private int currentPosition;
    private int currentType;
    private String selectedBgColor;
    private String resPath;
    private String draftPath;
    private int sourceId;
    private boolean valid = true;
    /**
     * The five beauty levels are read from BeautyParams once, when the singleton is built; reset
     * and resetClothes leave them as they are.
     */
    private float blur = BeautyParams.getInstance().getBlurLevel();
    private float colorLevel = BeautyParams.getInstance().getColorLevel();
    private float beautyRed = BeautyParams.getInstance().getBeautyRed();
    private float beautyEye = BeautyParams.getInstance().getBeautyEye();
    private float cheekThinning = BeautyParams.getInstance().getCheekThinning();
    private String httpUrl;
    private String resPathClothes;    //用于换衣用得套头翻
    /**
     * Chooses what runSave stores: 1 to 4 each select a case there and 0 selects none. runSave
     * sets it back to 0 after any pass that gets past its validation.
     */
    private int saveMode = 0;
    private String bgColor;
    private int width;
    private int height;
    private boolean dressing;
    private boolean beautiful;
    private int clothesId;
    private String apiclothesId;//换衣api回传id
    private ClothesBean clothes;
    private ClothesChangeResult changeResult;
    private boolean clothesChanged = false;
    private float clothesScale;
    private float clothesX;
    private float clothesY;
    private int pbCount;
    private AppOrderResp orderResp;
    private Constants.CaptureSource cameraFacing = Constants.CaptureSource.FontCamera;
    private String tag;
    private int firstIndex = 0;
    private int secondIndex = 0;
    private int thirdIndex = 0;
    private SaveCallback saveCallback;
    private boolean changed;
    /**
     * Paths handed to ImageSaver during the current save, which deleteFiles skips; startSave
     * empties it before saving and clearAllAsync empties it after deleting.
     */
    private List<String> savedPaths = new ArrayList<>();
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    private int resultCode = 0;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    private boolean processing = false;

    public EditParams setSaveMode(int saveMode){
        this.saveMode = saveMode;
        return this;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    public ClothesBean getClothes() {
        return clothes;
    }

    public void setClothes(ClothesBean clothes) {
        this.clothes = clothes;
    }

    /**
     * The same state as dressing, which the save, the preview and the clothes page read.
     */
    public boolean isClothesChanged() {
        return dressing;
    }

    /**
     * Writes dressing, not the clothesChanged field, so it is interchangeable with setDressing.
     */
    public void setClothesChanged(boolean clothesChanged) {
        this.dressing = clothesChanged;
    }

    /**
     * The uploaded photos are the dressed ones exactly when the clothes were changed.
     */
    public boolean isPhotoClothes() {
        return dressing;
    }

    public boolean hasChanged(){
        return changed;
    }

    public void setChanged(boolean changed){
        this.changed = changed;
    }

    public Constants.CaptureSource getCameraFacing() {
        return cameraFacing;
    }

    public EditParams setCameraFacing(Constants.CaptureSource cameraFacing) {
        this.cameraFacing = cameraFacing;
        return this;
    }

    public int getThirdIndex() {
        return thirdIndex;
    }

    public EditParams setClothesId(int clothesId) {
        this.clothesId = clothesId;
        return this;
    }

    public String getApiclothesId() {
        return apiclothesId;
    }

    public EditParams setApiclothesId(String apiclothesId) {
        this.apiclothesId = apiclothesId;
        return this;
    }

    public void setChangeResult(ClothesChangeResult changeResult) {
        this.changeResult = changeResult;
    }

    public boolean isDressing() {
        return dressing;
    }

    /**
     * Together with beautiful, dressing decides whether save modes 2 and 4 use the dressed maps,
     * and it alone gates copying clothes fields into a Photo.
     */
    public EditParams setDressing(boolean dressing) {
        this.dressing = dressing;
        return this;
    }

    public boolean isBeautiful() {
        return beautiful;
    }

    /**
     * true is also what reset and resetClothes restore, which makes modes 2 and 4 take the dressed
     * maps after a reset.
     */
    public EditParams setBeautiful(boolean beautiful) {
        this.beautiful = beautiful;
        return this;
    }

    public LinkedHashMap<String, String> getDressedPaths() {
        return dressedPaths;
    }

    public EditParams setDressedPaths(LinkedHashMap<String, String> dressedPaths) {
        this.dressedPaths = dressedPaths;
        return this;
    }

    public LinkedHashMap<String, String> getDressedPbPaths() {
        return dressedPbPaths;
    }

    public EditParams setDressedPbPaths(LinkedHashMap<String, String> dressedPbPaths) {
        this.dressedPbPaths = dressedPbPaths;
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public EditParams setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public EditParams setOriginPath(String originPath) {
        this.originPath = originPath;
        return this;
    }

    public String getOriginPath(){
        return originPath;
    }

    public String getSelectedBgColor() {
        return selectedBgColor;
    }

    public EditParams setSelectedBgColor(String selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
        return this;
    }

    public String getBgColor() {
        return bgColor;
    }

    public EditParams setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public String getResPath() {
        return resPath;
    }

    public EditParams setResPath(String resPath) {
        this.resPath = resPath;
        return this;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public EditParams setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
        return this;
    }

    public EditParams setDraftPath(String draftPath) {
        this.draftPath = draftPath;
        return this;
    }

    public String getResPathClothes() {
        return resPathClothes;
    }

    public EditParams setResPathClothes(String resPathClothes) {
        this.resPathClothes = resPathClothes;
        return this;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public float getBlur(){
        return blur;
    }

    public EditParams setBlur(float blur) {
        this.blur = blur;
        return this;
    }

    public float getColorLevel2(){
        return colorLevel;
    }

    public EditParams setColorLevel(float colorLevel){
        this.colorLevel = colorLevel;
        return this;
    }

    public float getBeautyRed2() {
        return beautyRed;
    }

    public EditParams setBeautyRed(float beautyRed) {
        this.beautyRed = beautyRed;
        return this;
    }

    public float getBeautyEye2() {
        return beautyEye;
    }

    public EditParams setBeautyEye(float beautyEye) {
        this.beautyEye = beautyEye;
        return this;
    }

    public float getCheekThinning2() {
        return cheekThinning;
    }

    public EditParams setCheekThinning(float cheekThinning) {
        this.cheekThinning = cheekThinning;
        return this;
    }

    public int getPbCount() {
        return pbCount;
    }

    public void setPbCount(int pbCount) {
        this.pbCount = pbCount;
    }

    public int getWidth() {
        return width;
    }

    public EditParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public EditParams setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * one stops two racing first callers from each creating an instance.
     */
    public static EditParams getInstance() {
        if (instance == null) {
            synchronized (EditParams.class) {
                if (instance == null) {
                    instance = new EditParams();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are background colors and values are image file paths; the map itself is kept, not
     * copied, so later changes by the caller are seen by save and cleanup.
     */
    public EditParams setNormalPaths(LinkedHashMap<String, String> normalPaths) {
        this.normalPaths = normalPaths;
        return this;
    }

    public LinkedHashMap<String, String> getNormalPaths(){
        return normalPaths;
    }

    public LinkedHashMap<String, String> getNormalPbPaths() {
        return normalPbPaths;
    }

    public EditParams setNormalPbPaths(LinkedHashMap<String, String> normalPbPaths) {
        this.normalPbPaths = normalPbPaths;
        return this;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private EditParams() {

    }

    public EditParams setIdSize(IDSize idSize){
        this.idSize = idSize;
        return this;
    }

    public IDSize getIdSize(){
        return idSize;
    }

    public int getCurrentType() {
        return currentType;
    }

    public EditParams setCurrentType(int currentType) {
        this.currentType = currentType;
        return this;
    }

    /**
     * Ready when a size is set and either originPath is non-empty, or resPath, the size title and
     * a non-empty background color list are all present. Example: originPath "", resPath set,
     * title set and an empty color list give false; any non-empty originPath with a size gives
     * true.
     */
    public boolean isSizeReady(){
        return !(idSize == null
                ||(TextUtils.isEmpty(originPath)
                &&
                (TextUtils.isEmpty(resPath)
                || (TextUtils.isEmpty(idSize.getTitle())
                || idSize.getBgcolor() == null
                || idSize.getBgcolor().size() <= 0))));
    }

    /**
     * Same rule as isSizeReady, applied to the given size instead of the stored one, while still
     * reading this session's originPath and resPath.
     */
    public boolean isSizeReadyFor(IDSize idSize){
        return !(idSize == null
                || (TextUtils.isEmpty(originPath)
                && (TextUtils.isEmpty(resPath)
                || (TextUtils.isEmpty(idSize.getTitle())
                || idSize.getBgcolor() == null
                || idSize.getBgcolor().size() <= 0))));
    }

    /**
     * The dressed maps are not required here, though runSave needs them in modes 2 and 4 while
     * dressing or beautiful is set.
     */
    public boolean hasAllData() {
        return idSize != null && normalPaths != null && normalPbPaths != null;
    }

    public AppOrderResp getOrderResp() {
        return orderResp;
    }

    public void setOrderResp(AppOrderResp orderResp) {
        this.orderResp = orderResp;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Clears the session before a new edit: size, dimensions, paths, all four maps, clothes
     * offsets, the callback and the first two indexes. currentPosition and sourceId become -1, and
     * originPath becomes an empty string rather than null. The chosen clothes, clothesId, beauty
     * levels, currentType, pbCount, thirdIndex, cameraFacing and orderResp are kept. No files are
     * deleted; the maps are only dropped.
     */
    public EditParams reset(){
        this.draftPath = null;
        resPathClothes = null;
        this.apiclothesId = null;
        this.valid = false;
        width = 0;
        height = 0;
        selectedBgColor = "";
        bgColor = "";
        idSize = null;
        currentPosition = -1;
        httpUrl = null;
        sourceId = -1;
        resPath = null;
        saveCallback = null;
        normalPaths = null;
        dressing = false;
        beautiful = true;
        clothesScale = 0;
        clothesX = 0;
        clothesY = 0;
        savedPaths.clear();
        normalPbPaths = null;
        dressedPaths = null;
        dressedPbPaths = null;
        originPath = "";
        saveMode = 0;
        secondIndex = firstIndex = 0;
        return this;
    }

    /**
     * Like reset, but keeps the size, width, height, currentPosition and indexes, and also drops
     * the chosen clothes, so the same size can be edited again from its starting state.
     */
    public EditParams resetClothes() {
        this.valid = false;
        clothes = null;
        draftPath = null;
        resPathClothes = null;
        this.apiclothesId = null;
        bgColor = "";
        selectedBgColor = "";

        httpUrl = null;
        sourceId = -1;
        resPath = null;
        saveCallback = null;
        normalPaths = null;
        dressing = false;
        beautiful = true;
        clothesScale = 0;
        clothesX = 0;
        clothesY = 0;
        savedPaths.clear();
        normalPbPaths = null;
        dressedPaths = null;
        dressedPbPaths = null;
        originPath = "";
        saveMode = 0;
        return this;
    }

    /**
     * Deletes the image files of all four maps on a new thread, keeping those recorded in
     * savedPaths by the last save. The fields are read when the thread runs, not at the call, and
     * the maps themselves are left in place.
     */
    public void clearAllAsync() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                deleteFiles(normalPaths);
                deleteFiles(normalPbPaths);
                deleteFiles(dressedPaths);
                deleteFiles(dressedPbPaths);
                saveMode = 0;
                // After this, savedPaths is empty, so a further cleanup without a new save would
                // delete every path in the maps.
                savedPaths.clear();
            }
        }.start();
    }

    // Deletes the files of the map, except those that were saved as photos
    private void deleteFiles(LinkedHashMap<String, String> paths) {
        LogSwitch.log("deleteData");
        // A null map is ignored and null values are skipped.
        if (paths != null) {
            Set<Map.Entry<String, String>> entries = paths.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String path = entry.getValue();
                if (savedPaths.contains(path)) {
                    LogSwitch.log(path);
                } else {
                    if (path != null) {
                        // Each deletion fails on its own, so one bad file does not stop the loop.
                        try {
                            LogSwitch.log("delete==" + path);
                            FileUtils.deleteFile(new File(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Read only when the save finishes, on the main thread, so it can be set any time before then;
     * reset and resetClothes set it to null.
     */
    public void setSaveCallback(SaveCallback callback) {
        this.saveCallback = callback;
    }

    /**
     * savedPaths is emptied first so that only this save's files are protected from cleanup; the
     * work runs on an AsyncTask and the callback fires on the main thread.
     */
    public void startSave() {
        savedPaths.clear();
        new SaveTask().execute();
    }

    public interface SaveCallback {
        void onSaveFinished(boolean success);
    }

    /**
     * Raw AsyncTask: doInBackground yields the Boolean from runSave, and onPostExecute passes it
     * to notifyResult on the main thread.
     */
    class SaveTask extends AsyncTask {

        public SaveTask() {
            super();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return runSave(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            notifyResult((Boolean) o);
        }

        // Save modes: 1 and 2 store a single photo, 3 and 4 one photo per background color;
        // 2 and 4 use the dressed images when dressing or beautifying
        protected Boolean runSave(Object... params) {
            // With no size, or a size without background colors, nothing can be stored, so every
            // mode fails here.
            if (idSize == null || idSize.getBgcolor() == null || idSize.getBgcolor().isEmpty()) {
                return false;
            }
            // Modes 1 and 3 need both normal maps. Modes 2 and 4 need both dressed maps only while
            // dressing or beautifying.
            if ((EditParams.this.saveMode == 1 || 3 == EditParams.this.saveMode)
                            && (normalPaths == null || normalPbPaths == null)) {
                return false;
            } else {
                if ((EditParams.this.saveMode == 4 || EditParams.this.saveMode == 2) && (dressing || beautiful)) {
                    if (dressedPaths == null || dressedPbPaths == null) {
                        return false;
                    }
                }
            }

            // Example: mode 4 with dressing false and beautiful true inserts one Photo per entry
            // of dressedPaths, without clothes fields, since dressing is false.
            if (1 == EditParams.this.saveMode) {
                insertPhoto(normalPaths, normalPbPaths, false);
            } else if (3 == EditParams.this.saveMode) {
                insertPhotoList(normalPaths, normalPbPaths, false);
            } else if (2 == EditParams.this.saveMode) {
                if (dressing || beautiful) {
                    insertPhoto(dressedPaths, dressedPbPaths, true);
                } else {
                    insertPhoto(normalPaths, normalPbPaths, false);
                }
            } else if (4 == EditParams.this.saveMode) {
                if (dressing || beautiful) {
                    insertPhotoList(dressedPaths, dressedPbPaths, true);
                } else {
                    insertPhotoList(normalPaths, normalPbPaths, false);
                }
            }
            // Any mode outside 1 to 4, including 0, writes nothing yet still returns true. The
            // mode returns to 0, so a repeated startSave stores nothing until setSaveMode is
            // called again.
            EditParams.this.saveMode = 0;
            return true;
        }

        /**
         * The callback receives false when runSave's validation failed and true otherwise.
         */
        protected void notifyResult(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (saveCallback != null) {
                saveCallback.onSaveFinished(aBoolean);
            }
        }
    }

    /**
     * Builds one Photo per map entry in the map's insertion order, taking the background color
     * from the key, and inserts them in one batch after all images are handed to ImageSaver. A pb
     * image is attached only when pbPaths has the same key; otherwise pbPath stays unset. Unlike
     * insertPhoto, it copies no clothes scale, offset or clothesId.
     */
    private void insertPhotoList(LinkedHashMap<String, String> paths, LinkedHashMap<String, String> pbPaths, boolean dressed){
        Photo photo;
        ArrayList<Photo> photos = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = paths.entrySet();
        String path, pbPath;
        for (Map.Entry<String, String> entry : entries) {
            photo = new Photo();
            photo.bgColor = entry.getKey();
            photo.title = idSize.getTitle();
            photo.originPath = this.originPath;
            photo.currentPosition = currentPosition;
            photo.currentType = currentType;
            photo.resPath = resPath;
            photo.httpUrl = httpUrl;
            photo.pbCount = pbCount;
            photo.width = width;
            photo.height = height;
            photo.blur = blur;
            photo.colorLevel = colorLevel;
            photo.cheekingLevel = cheekThinning;
            photo.source_id = sourceId;
            photo.createTime = System.currentTimeMillis();
            path = entry.getValue();
            // The main image goes through saveImage and the pb image through saveToGallery; both
            // paths are recorded so that cleanup keeps them.
            ImageSaver.getInstance().saveImage(path);
            savedPaths.add(path);
            photo.path = path;
            // dressed alone is not enough: maps chosen only because beautiful was set carry no
            // clothes data.
            if (dressed && dressing) {
                photo.resPathClothes = resPathClothes;
                photo.isDressing = true;
                photo.apiclothesId = apiclothesId;
            }
            photo.isBeautiful = beautiful;
            String key = entry.getKey();
            if (pbPaths.containsKey(key)) {
                pbPath = pbPaths.get(key);
                ImageSaver.getInstance().saveToGallery(pbPath);
                savedPaths.add(pbPath);
                photo.pbPath = pbPath;
            }
            photos.add(photo);
        }
        DB.getInstance().getAppDatabase().photoDao().insert(photos);
    }

    /**
     * Stores at most one Photo, for the current bgColor, including the clothes transform when
     * dressed and dressing are both set. Nothing is inserted and no image is saved when
     * selectedBgColor is null or not in the size's color list.
     */
    protected void insertPhoto(LinkedHashMap<String, String> paths, LinkedHashMap<String, String> pbPaths, boolean dressed){
        Photo photo = new Photo();
        photo.bgColor = bgColor;
        photo.title = idSize.getTitle();
        photo.originPath = this.originPath;
        photo.currentPosition = currentPosition;
        photo.currentType = currentType;
        photo.resPath = resPath;
        photo.httpUrl = httpUrl;
        photo.pbCount = pbCount;
        photo.width = width;
        photo.height = height;
        photo.blur = blur;
        photo.colorLevel = colorLevel;
        photo.cheekingLevel = cheekThinning;
        photo.source_id = sourceId;
        photo.createTime = System.currentTimeMillis();
        if (dressed && dressing) {
            photo.clothesScale = clothesScale;
            photo.clothesX = clothesX;
            photo.clothesY = clothesY;
            photo.clothesId = clothesId;
            photo.resPathClothes = resPathClothes;
            photo.isDressing = true;
            photo.apiclothesId = apiclothesId;
        }
        photo.isBeautiful = beautiful;
        // Only stored when the selected background color belongs to the size
        if (selectedBgColor != null && idSize.getBgcolor() != null && idSize.getBgcolor().contains(selectedBgColor)) {
            String path;
            String pbPath;
            // The lookup uses bgColor while the check above uses selectedBgColor. When bgColor is
            // missing from a map, that path stays unset but the row is still inserted; for
            // example, a listed selectedBgColor with bgColor absent from both maps gives a row
            // with neither path.
            if (paths.containsKey(bgColor)) {
                path = paths.get(bgColor);
                photo.path = path;
                savedPaths.add(path);
                ImageSaver.getInstance().saveImage(path);
            }
            if (pbPaths.containsKey(bgColor)) {
                pbPath = pbPaths.get(bgColor);
                photo.pbPath = pbPath;
                savedPaths.add(pbPath);
                ImageSaver.getInstance().saveToGallery(pbPath);
            }
            DB.getInstance().getAppDatabase().photoDao().insert(photo);
        }
    }

}
