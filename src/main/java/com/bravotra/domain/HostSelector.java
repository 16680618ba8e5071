/*
 * Probes groups of backend hosts in parallel and records, for each group, which URL answered,
 * preferring the primary host over the fallback. Callers pick groups with setGroups, may set the
 * scheme and extra headers, then call detectFastest. Each candidate gets a HEAD request on a
 * shared cached pool, and each task writes into the concurrent results map. A watcher thread calls
 * the callback after a bounded wait, after which getResult reads each group's pair of URL and
 * success flag. The host table, selected groups, headers and results all live on the single
 * INSTANCE, so every caller shares them.
 */
package com.bravotra.domain;

import android.util.Pair;
import android.util.SparseArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 按组探测可用的域名（主域名优先，失败时使用备用域名）
 *
 */

public enum HostSelector {

    /**
     * Single shared instance; its constructor fills the host table once.
     */
    INSTANCE;

    /**
     * Called from the watcher thread that detectFastest starts, not from the caller's thread.
     */
    public interface FinishCallback {
        void onFinish();
    }

    /**
     * A constant added here needs a matching entry in the constructor; without one, hostsByGroup
     * returns null and detectFastest fails when it reads the list size.
     */
    public enum HostGroup {
        app_xunjiepdf_com,
        xunjieoss_xunjiepdf_com,
        h5_daotudashi_com,
        user_api_hudunsoft_com,
        voice_xunjiepdf_com,
        tj_huduntech_com,
        kuaishouapi_yiyongcad_com,
        wallpaper_yiyongcad_com,
        iconvert_api_xunjietupian_com,
        videoeditor_yiyongcad_com,
        certificate_yiyongcad_com,
        vesystem_pptbest_com,
        aesystem_pptbest_com,
        pesystem_pptbest_com,
        paper_xunjiepdf_com,
        www_xunjiepdf_com,
        www_xunjieshipin_com,
        logo_haidongxinxi_com,
        tj2_sjhfrj_com,
        xiaomaai_nnxieli_com,
        clip_video_yiyongcad_com,
    }

    /**
     * Replaces, rather than appends to, the groups probed by the next detectFastest; with no
     * groups nothing is probed and the callback runs after a zero wait.
     */
    public void setGroups(HostGroup... groups) {
        selectedGroups.clear();
        Collections.addAll(selectedGroups, groups);
    }

    /**
     * Picks the scheme prefixed to every probed and recorded URL; the default is HTTPS.
     */
    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    /**
     * Headers are set after X-Domain on each probe, so a key named X-Domain here replaces the host
     * value.
     */
    public void addHeader(String key, String value) {
        extraHeaders.put(key, value);
    }

    /**
     * Uses a 2-second connect timeout per probe.
     */
    public void detectFastest(final FinishCallback callback) {
        detectFastest(2, callback);
    }

    /**
     * Submits the probes and returns at once; results arrive asynchronously, and completion is
     * signalled only through the callback.
     */
    public void detectFastest(final int connectTimeoutSeconds, final FinishCallback callback) {
        final ExecutorService pool = Executors.newCachedThreadPool();
        for (int i = 0; i < selectedGroups.size(); ++i) {
            final HostGroup group = selectedGroups.get(i);
            final ArrayList<String> hosts = hostsByGroup.get(group.ordinal());
            // 最后一项是校验标记，其余是候选域名
            final String tag = hosts.get(hosts.size() - 1);
            // Loops over the candidates only, leaving out the tag at the end; with the three-entry
            // lists the constructor builds, that is j = 0 and j = 1.
            for (int j = 0; j < hosts.size() - 1; ++j) {
                // Skips fallbacks when the group already holds a success. Probes run
                // asynchronously and this class never clears results, so this check mostly sees
                // successes left by an earlier run rather than by the primary probe just
                // submitted.
                if (j > 0) {
                    Pair<String, Boolean> result = results.get(group.ordinal());
                    if (result != null && result.second) {
                        break;
                    }
                }
                final String url = (useHttps ? "https://" : "http://") + hosts.get(j);
                // Copies j into a final local so that each task sees its own candidate index.
                final int index = j;
                pool.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (probeHost(url, hosts.get(index), tag, connectTimeoutSeconds)) {
                            // A primary success overwrites any entry, while a fallback success
                            // only fills an empty slot or replaces a recorded failure, so the
                            // primary wins when both succeed.
                            if (index == 0) {
                                results.put(group.ordinal(), new Pair<>(url, true));
                            } else {
                                Pair<String, Boolean> previous = results.putIfAbsent(group.ordinal(), new Pair<>(url, true));
                                if (previous != null && !previous.second) {
                                    results.replace(group.ordinal(), previous, new Pair<>(url, true));
                                }
                            }
                        } else {
                            if (hosts.size() - 2 == index) {
                                results.putIfAbsent(group.ordinal(), new Pair<>((useHttps ? "https://" : "http://") + hosts.get(0), false));
                            }
                        }
                    }
                });
            }
        }
        // Rejects new tasks but lets the submitted probes run to completion.
        pool.shutdown();
        // Waits on a separate thread so that detectFastest does not block its caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits the connect timeout per group, e.g. 3 groups at 2 seconds give 6
                    // seconds. The callback runs even if probes are still pending, so some
                    // results may still be null.
                    pool.awaitTermination(selectedGroups.size() * connectTimeoutSeconds, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }).start();
    }

    /**
     * Returns null for a group not yet probed, or one whose probes had not finished when read;
     * otherwise first is the URL with its scheme and second tells whether it answered.
     */
    public Pair<String, Boolean> getResult(HostGroup group) {
        return results.get(group.ordinal());
    }

    /**
     * Treats a host as reachable on HTTP 200 to a HEAD request. For the 20-201 tag it probes the
     * /health path and also requires the x-machineid response header to equal the tag; other tags
     * check only the status. Any exception, such as a connect timeout, yields false, and the
     * finally block disconnects the connection.
     */
    private boolean probeHost(String urlStr, String host, String tag, int timeoutSeconds) {
        HttpURLConnection urlConnection = null;
        try {
            if ("20-201".equals(tag)) {
                urlStr = urlStr + "/health";
            }
            urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
            // Only the connect phase is bounded here; no read timeout is set.
            urlConnection.setConnectTimeout(timeoutSeconds * 1000);
            urlConnection.setRequestMethod("HEAD");
            // Sends the bare host name, without scheme or path.
            urlConnection.setRequestProperty("X-Domain", host);
            for (Map.Entry<String, String> item : extraHeaders.entrySet()) {
                urlConnection.setRequestProperty(item.getKey(), item.getValue());
            }
            urlConnection.connect();
            int code = urlConnection.getResponseCode();
            if ("20-201".equals(tag)) {
                String machineID = urlConnection.getHeaderField("x-machineid");
                return 200 == code && null != machineID && machineID.equals(tag);
            }
            return 200 == code;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
        return false;
    }

    private boolean useHttps = true;
    /**
     * A plain HashMap that the pool threads read, so add headers before detectFastest starts.
     */
    private final Map<String, String> extraHeaders = new HashMap<>();
    private final int maxRetries = 2;
    /**
     * Keyed by HostGroup ordinal and written from pool threads; entries persist from one run to
     * the next.
     */
    private final ConcurrentHashMap<Integer, Pair<String, Boolean>> results = new ConcurrentHashMap<>();

    private final ArrayList<HostGroup> selectedGroups = new ArrayList<>();

    /**
     * Each list holds the primary host, then the fallback host, then the tag that probeHost
     * checks.
     */
    private final SparseArray<ArrayList<String>> hostsByGroup = new SparseArray<>();

    /**
     * Runs once, when INSTANCE is created, and gives each of the 21 HostGroup constants its list.
     */
    HostSelector() {
        hostsByGroup.append(HostGroup.app_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("app.alpha-service.example", "app2.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.xunjieoss_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("oss.alpha-service.example", "oss2.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.h5_daotudashi_com.ordinal(), new ArrayList<>(Arrays.asList("h5.beta-service.example", "api2.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.user_api_hudunsoft_com.ordinal(), new ArrayList<>(Arrays.asList("user.api.gamma-service.example", "user2.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.voice_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("voice.alpha-service.example", "voice2.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.tj_huduntech_com.ordinal(), new ArrayList<>(Arrays.asList("tj.delta-service.example", "tj2.fallback-service.example", "-1")));
        hostsByGroup.append(HostGroup.kuaishouapi_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("kuaishouapi.epsilon-service.example", "kuaishouapi2.fallback-service.example", "-2")));
        hostsByGroup.append(HostGroup.wallpaper_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("wallpaper.epsilon-service.example", "wallpaper.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.iconvert_api_xunjietupian_com.ordinal(), new ArrayList<>(Arrays.asList("iconvert-api.zeta-service.example", "iconvert-api.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.videoeditor_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("videoeditor.epsilon-service.example", "videoeditor.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.certificate_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("certificate.epsilon-service.example", "certificate.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.vesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("vesystem.eta-service.example", "vesystem.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.aesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("aesystem.eta-service.example", "aesystem.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.pesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("pesystem.eta-service.example", "pesystem.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.paper_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("paper.alpha-service.example", "paper.fallback-service.example", "-3")));
        hostsByGroup.append(HostGroup.www_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("www.alpha-service.example", "www-alpha.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.www_xunjieshipin_com.ordinal(), new ArrayList<>(Arrays.asList("www.theta-service.example", "www-theta.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.logo_haidongxinxi_com.ordinal(), new ArrayList<>(Arrays.asList("logo.iota-service.example", "logo.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.tj2_sjhfrj_com.ordinal(), new ArrayList<>(Arrays.asList("tj2.kappa-service.example", "tj2-kappa.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.xiaomaai_nnxieli_com.ordinal(), new ArrayList<>(Arrays.asList("assistant.lambda-service.example", "assistant.fallback-service.example", "20-201")));
        hostsByGroup.append(HostGroup.clip_video_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("clip-video.epsilon-service.example", "clip-video.fallback-service.example", "20-201")));
    }
}
