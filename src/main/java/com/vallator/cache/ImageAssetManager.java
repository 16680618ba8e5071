/*
 * Loads and caches the bitmaps of a template's media assets by asset id in two byte-bounded LRU
 * caches: a main cache and a background cache used for priority ids and preloads. loadResource
 * picks the cache; on a miss the path locks the asset, asks the ResourceHandler first, and
 * otherwise decodes the file under basePath, remembering paths that failed. Bitmaps that leave
 * either cache are recycled by it, and the returned wrappers come from small object pools and go
 * back through recycle(). File decoding needs a non-empty basePath set through setBasePath.
 */
package com.vallator.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.vallator.anim.MediaAsset;
import com.vallator.anim.ResourceHandler;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.LayerInfoProvider;
import com.alvaza.utils.internal.ObjectPools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageAssetManager {
    private LruCache<String, BitmapEx> lruCache; //图片缓存
    private final Map<String, BitmapEx> bitmapMap = new HashMap<>();//图片缓存
    /**
     * Static, so all instances share it; it guards writes to the main cache and the map-based
     * eviction.
     */
    private final static Object memoryLock = new Object(); // 图片缓存锁
    /**
     * Asset paths that failed to open or decode; decodeAsset skips them until clear() empties the
     * list.
     */
    private ArrayList<String> failedNames;// 图片加载失败集合
    /**
     * Ids served from the background cache by loadResource; null means every id uses the main
     * cache.
     */
    private ArrayList<String> priorityNames = null;// 优先加载
    private Map<String, MediaAsset> mediaById;// Assets
    private ResourceHandler resourceHandler;// 资源外界加载处理器
    private String basePath;// 相对路径
    private final Context context;// 上下文
    private LayerInfoProvider composition;

    private final int maxCacheBytes;// 最大本地缓存字节大小
    private final int maxBackgroundBytes; // 最大缓存背景字节大小
    private final static Object backgroundLock = new Object();// 后台图片缓存锁
    private final int reducedCacheBytes; // 低端机情况
    private final int reducedBackgroundBytes;// 低端机情况
    private LruCache<String, BitmapEx> backgroundCache;// 后台缓存
    private boolean lowMemory;// 是否低内存
    /**
     * When false, bitmapMap replaces lruCache and nothing is evicted by size, only by evictCaches.
     */
    private boolean useLruCache = true; // 可以修改为false，只使用hashmap缓存，则无法做到内存回收

    private ImageAssetManager(Context context) {
        this.context = context;
        //最大使用内存
        final long maxMemorySize = Runtime.getRuntime().maxMemory();
        // 缓存: maxMemory/8，限制在10MB~60MB之间
        maxCacheBytes = (int) Math.max(Math.min(60 * 1024 * 1024f, maxMemorySize / 8L), 10 * 1024 * 1024f);
        // 后台缓存: maxMemory/20，限制在8MB~20MB之间
        maxBackgroundBytes = (int) Math.max(Math.min(20 * 1024 * 1024f, maxMemorySize / 20L), 8 * 1024 * 1024f);
        LogUtil.i("ImageAssetManager", "ImageAssetManager: " + maxCacheBytes / 1024f / 1024 + " bg:" + maxBackgroundBytes / 1024f / 1024);
        // Used instead of the full limits when lowMemory is set, e.g. 16 MB and 6.4 MB for the 256
        // MB case.
        reducedCacheBytes = maxCacheBytes / 2;// 一半
        reducedBackgroundBytes = maxBackgroundBytes / 2;// 一半
    }

    public ImageAssetManager(Context context, ResourceHandler resourceHandler, Map<String, MediaAsset> assets, boolean lowMemory) {
        this(context);
        this.failedNames = new ArrayList<>();// 加载失败的图片名
        this.lowMemory = lowMemory; // 是否低内存
        if (useLruCache) {
            // Must run before any load, because every load path reads lruCache or backgroundCache.
            createCaches();
        }
        this.mediaById = assets;// Assets
        setResourceHandler(resourceHandler); // setResourceHandler
    }

    private AEFragmentInfo.LayerInfo findLayerInfo(String id) {
        AEFragmentInfo.LayerInfo layerInfo = null;
        if (composition != null) {
            layerInfo = composition.getLayerInfo(id);
        }
        return layerInfo;
    }

    private void createCaches() {
        //对图片进行缓存处理
        int maxCacheMemoryByte = lowMemory ? reducedCacheBytes : maxCacheBytes;
        // Capacity is in bytes, because sizeOf reports each bitmap's byte count rather than
        // counting entries.
        lruCache = new LruCache<String, BitmapEx>(maxCacheMemoryByte) {
            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, BitmapEx value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, BitmapEx value) {
                int byteCount = 0;
                // A recycled bitmap counts as 0 bytes, so it no longer holds capacity.
                if (null != value && !value.isRecycled()) {
                    byteCount = value.getByteCount();
                }
                return byteCount;
            }

            protected void onEntryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                // Called on eviction, explicit removal, evictAll and replacement by a put under
                // the same key, so the old bitmap is recycled in each case; wrappers already
                // handed out still point at it.
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    // Locks on the bitmap itself, the same monitor evictCaches uses when recycling
                    // map entries.
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };
        // Same size and recycle rules as the main cache, with the smaller background limit.
        int bgCacheMemorySize = lowMemory ? reducedBackgroundBytes : maxBackgroundBytes;
        backgroundCache = new LruCache<String, BitmapEx>(bgCacheMemorySize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, BitmapEx value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, BitmapEx value) {
                int byteCount = 0;
                if (null != value && !value.isRecycled()) {
                    byteCount = value.getByteCount();
                }
                return byteCount;
            }

            protected void onEntryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };
    }

    public void setComposition(LayerInfoProvider composition) {
        this.composition = composition;
    }

    /**
     * set need load pic ids
     *
     * @param ids ids
     */
    public void setPriorityNames(ArrayList<String> ids) {
        priorityNames = ids;
    }

    /**
     * 设置资源文件目录
     *
     * @param basePath 目录
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
        if (!TextUtils.isEmpty(basePath)) {
            // Appends a trailing slash so decodeAsset can concatenate basePath and the asset path
            // directly, e.g. "/sdcard/tpl" becomes "/sdcard/tpl/".
            if (this.basePath.charAt(this.basePath.length() - 1) != '/') {
                this.basePath = this.basePath + "/";
            }
        }
    }

    /**
     * Set resource handler 设置资源处理器
     *
     * @param resourceHandler 资源处理器
     */
    public void setResourceHandler(ResourceHandler resourceHandler) {
        this.resourceHandler = resourceHandler;
    }

    public void preload(String id) {
        // Fills the background cache; the returned wrapper is not kept.
        loadFromBackground(id);
    }

    public void release(String id) {
        // Goes through the main-cache path, which decodes the asset if it is not cached, and
        // recycles only the pooled wrapper; the bitmap stays in the cache.
        ResourceHandler.Resource<?> cacheResource = loadFromCache(id);
        if (cacheResource != null) {
            cacheResource.recycle();
        }
    }

    /**
     * 获取资源，优先加载的id从后台缓存获取
     *
     * @param id       id
     */
    public ResourceHandler.Resource<?> loadResource(String id) {
        return priorityNames != null && priorityNames.contains(id) ? loadFromBackground(id) : loadFromCache(id);
    }

    private ResourceHandler.Resource<?> loadFromCache(String id) {
        //Load content from cache优先从缓存获取
        BitmapEx bitmap = useLruCache? lruCache.get(id) : bitmapMap.get(id);
        if (bitmap != null) {
            return PooledBitmapResource.obtain(bitmap, findLayerInfo(id)); // Bitmap cache
        }

        // get model data获取模板数据
        MediaAsset asset = mediaById.get(id);
        if (asset == null) {
            return null;
        }

        ResourceHandler.Resource<?> resource;
        // Locking the asset object makes concurrent misses for one asset wait, and the recheck
        // below lets the later callers take the bitmap the first one cached instead of decoding it
        // again.
        synchronized (asset) {
            bitmap = useLruCache ? lruCache.get(id) : bitmapMap.get(id);
            if (bitmap != null) {
                return PooledBitmapResource.obtain(bitmap, findLayerInfo(id)); // Bitmap cache
            }
            if (resourceHandler != null) {
                resource = resourceHandler.resourceFor(asset);
                LogUtil.i("ImageAssetManager", "resourceForIdByMedia: " + id + " " + asset + " resource: " + resource);
                if (resource != null) {
                    if (resource.getValue() != null) {
                        // Only bitmap wrappers are cached; other resource kinds, such as group
                        // resources, are returned without caching and are requested from the
                        // handler again next time.
                        if (resource instanceof PooledBitmapResource) {
                            //put cache
                            putCache(id, ((PooledBitmapResource) resource).getBitmap());
                        }
                        return resource;
                    } else {
                        // A resource without a value goes back to its pool and the file decode is
                        // used instead.
                        resource.recycle();
                    }
                }
            }
            //no memory cache,then read resources 没有内存缓存的话从文件获取
            return decodeAsset(asset, false);
        }
    }

    private ResourceHandler.Resource<?> loadFromBackground(String id) {
        // Load content from memory cache
        BitmapEx bitmap = backgroundCache.get(id);
        if (bitmap != null) {
            return PooledBitmapResource.obtain(bitmap, findLayerInfo(id)); // Bitmap cache
        }
        ResourceHandler.Resource<?> resource;
        // get model data
        MediaAsset asset = mediaById.get(id);
        if (asset == null) {
            return null;
        }

        synchronized (asset) {
            bitmap = backgroundCache.get(id);
            if (bitmap != null) {
                return PooledBitmapResource.obtain(bitmap, findLayerInfo(id)); // Bitmap cache
            }
            if (resourceHandler != null) { // user defined resources
                resource = resourceHandler.backgroundResourceFor(asset);
                if (resource != null) {
                    if (resource.getValue() != null) {
                        if (resource instanceof PooledBitmapResource) {
                            //put cache
                            putBackground(id, ((PooledBitmapResource) resource).getBitmap());
                        }
                        return resource;
                    } else {
                        resource.recycle();
                    }
                }
            }
            // no memory cache ,then read resources
            return decodeAsset(asset, true);
        }
    }

    private ResourceHandler.Resource<?> decodeAsset(MediaAsset asset, boolean isBackground) {
        LogUtil.i("ImageAssetManager", "readJPGById: " + isBackground + " " + basePath);
        // Without a base path nothing can be located, so this returns null and nothing is marked
        // failed.
        if (TextUtils.isEmpty(basePath))
            return null;
        String assetName = asset.getPath();
        String fileName = basePath + assetName;
        synchronized (failedNames) {
            // Failures are keyed by asset path, not id, so assets sharing one path share the
            // failure.
            if (failedNames.contains(assetName)) {
                LogUtil.w("ImageAssetManager", "readJPGById: failed: " + assetName);
                return null;
            }
        }
        InputStream stream = null;
        BitmapEx bitmap = null;
        try {
            // A leading slash selects the file system; otherwise the path is relative to the app's
            // assets.
            if (basePath.startsWith("/")) {
                stream = new FileInputStream(fileName);
            } else {
                stream = context.getAssets().open(fileName);
            }
            bitmap = decodeStream(stream);
        } catch (IOException e) {
            Log.w("ImageAssetManager", "readJPGById>Unable to open", e);
            synchronized (failedNames) {
                failedNames.add(assetName);
            }
            return null;
        } catch (Exception ex) {
            Log.w("ImageAssetManager", "readJPGById:  exception:" + ex);
            synchronized (failedNames) {
                failedNames.add(assetName);
            }
        } finally {
            // Close stream
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtil.w("ImageAssetManager", "readJPGById: close " + e);
                }
            }
        }
        if (bitmap == null) {
            LogUtil.w("ImageAssetManager", "readJPGById: bitmap is null, " + fileName);
            return null;
        } else {
            if (isBackground) {
                //create mem cache save
                putBackground(asset.getId(), bitmap);
            } else {
                // save mem cache
                putCache(asset.getId(), bitmap);
            }
        }
        return PooledBitmapResource.obtain(bitmap, findLayerInfo(asset.getId()));
    }


    private BitmapEx decodeStream(final InputStream stream) throws Exception {
        BitmapEx bitmap;
        BitmapExFactory.Options options = new BitmapExFactory.Options();
        // Decode options mark the source as density 160 with scaling enabled; the resulting size
        // depends on BitmapExFactory.
        options.inScaled = true;
        options.inDensity = 160;
        bitmap = BitmapExFactory.decodeStream(stream, null, options);
        return bitmap;
    }


    /**
     * 清空缓存、加载状态及资源处理器
     */
    public void clear() {
        evictCaches();
        //置空集合
        if (priorityNames != null) {
            // After this, loadResource routes every id to the main cache until new priority names
            // are set.
            priorityNames.clear();
            priorityNames = null;
        }
        if (failedNames != null) {
            synchronized (failedNames) {
                // Failed paths become eligible for decoding again.
                failedNames.clear();
            }
        }
        if (resourceHandler != null) {
            resourceHandler.clear();
        }

    }

    public void evictCaches() {
        //清空图片集合
        synchronized (memoryLock) {
            if (useLruCache) {
                // evictAll runs entryRemoved for each entry, so every cached bitmap is recycled.
                if (lruCache.size() > 0)
                    lruCache.evictAll();
            } else {
                if (bitmapMap.size() > 0) {
                    Iterator<Map.Entry<String, BitmapEx>> iterator = bitmapMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        BitmapEx value = iterator.next().getValue();
                        if (value != null) {
                            synchronized (value) {
                                value.recycle();
                            }
                        }
                        // The map path recycles by hand, since a HashMap has no removal callback.
                        iterator.remove();
                    }
                    bitmapMap.clear();
                }
            }
        }
        if (backgroundCache.size() > 0) {
            synchronized (backgroundLock) {
                backgroundCache.evictAll();
            }
        }

    }

    /**
     * @param context context
     * @return is same context
     */
    public boolean isSameContext(Context context) {
        // True when both contexts are null, or when the stored context equals the argument.
        return context == null && this.context == null || this.context.equals(context);
    }

    private BitmapEx putCache(String id, BitmapEx bitmap) {
        synchronized (memoryLock) {
            // Null or recycled bitmaps are skipped; LruCache.put would throw on a null value.
            if (bitmap != null && !bitmap.isRecycled()) {
                // Returns the bitmap previously stored under the id; in LRU mode it has already
                // been recycled by entryRemoved.
                return useLruCache ? lruCache.put(id, bitmap) : bitmapMap.put(id, bitmap);
            } else {
                return null;
            }
        }
    }

    private BitmapEx putBackground(String id, BitmapEx bitmap) {
        synchronized (backgroundLock) {
            if (bitmap != null && !bitmap.isRecycled()) {
                return backgroundCache.put(id, bitmap);
            } else {
                return null;
            }
        }

    }


    /**
     * 资源
     */
    public static class PooledBitmapResource extends ResourceHandler.Resource {
        private BitmapEx bitmap;
        private AEFragmentInfo.LayerInfo layerInfo;
        /**
         * 对象池
         */
        static ObjectPools.Pool<PooledBitmapResource> pool = new ObjectPools.Pool<>(20);

        /**
         * 得到实体
         *
         * @return 实体
         */
        public BitmapEx getBitmap() {
            return bitmap;
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }
        @Override
        public Object getValue() {
            return getBitmap();
        }

        /**
         * 回收
         */
        @Override
        public void recycle() {
            // Drops the references so a pooled wrapper does not keep the bitmap alive; the wrapper
            // must not be used after this, because obtain may hand it to another caller.
            bitmap = null;
            layerInfo = null;
            pool.release(this);
        }

        /**
         * 从对象池获取实例
         *
         * @param bitmap Bitmap
         */
        public static PooledBitmapResource obtain(BitmapEx bitmap, AEFragmentInfo.LayerInfo layerInfo) {
            // Reuses a pooled wrapper when one is available, otherwise allocates a new one; both
            // carry the given bitmap and layer info.
            PooledBitmapResource instance = pool.acquire();
            if (instance == null) {
                instance = new PooledBitmapResource(bitmap, layerInfo);
            } else {
                instance.layerInfo = layerInfo;
                instance.bitmap = bitmap;
            }
            return instance;
        }

        private PooledBitmapResource(BitmapEx bitmap, AEFragmentInfo.LayerInfo layerInfo) {
            this.layerInfo = layerInfo;
            this.bitmap = bitmap;
        }
    }

    /**
     * 资源
     */
    public static class PooledGroupResource extends ResourceHandler.Resource {
        private MGroup group;
        private AEFragmentInfo.LayerInfo layerInfo;
        /**
         * 对象池
         */
        static ObjectPools.Pool<PooledGroupResource> pool = new ObjectPools.Pool<>(20);

        /**
         * 得到场景
         *
         * @return 场景
         */
        public MGroup getGroup() {
            return group;
        }
        @Override
        public Object getValue() {
            return getGroup();
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }
        /**
         * 回收
         */
        @Override
        public void recycle() {
            // Same release rule as the bitmap wrapper: clear the references, then return the
            // wrapper to its pool.
            group = null;
            layerInfo = null;
            pool.release(this);
        }

        /**
         * 从对象池获取实例
         *
         * @param group MGroup
         */
        public static PooledGroupResource obtain(MGroup group, AEFragmentInfo.LayerInfo layerInfo) {
            PooledGroupResource instance = pool.acquire();
            if (instance == null) {
                instance = new PooledGroupResource(group, layerInfo);
            } else {
                instance.layerInfo = layerInfo;
                instance.group = group;
            }
            return instance;
        }

        private PooledGroupResource(MGroup group, AEFragmentInfo.LayerInfo layerInfo) {
            this.group = group;
            this.layerInfo = layerInfo;
        }
    }
}
