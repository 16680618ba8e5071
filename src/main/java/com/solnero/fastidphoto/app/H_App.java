package com.solnero.fastidphoto.app;

import android.app.Application;

import com.bravotra.beauty.SdkInitializer;
import com.solnero.fastidphoto.base.permission.HiddenApiBypass;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.repository.database.DB;
import com.solnero.sensors.SensorsTrackerFactory;

/**
 * The application class the code calls; Hilt's generated Hilt_BaseApplication extends it.
 * onCreate runs the initialisers, once per process.
 */
public class H_App extends Application {

    private static H_App instance;
    /** Device advertising id; empty where none is read. */
    public static String oaid = "";

    /** A pay result waiting for its screen; -1 when none. */
    public int pendingState = -1;
    /** Set by CommonUtils.checkAppUpdate once it has run. */
    public boolean hasInitialized;
    private boolean initDone;

    public static H_App getInstance() {
        return instance;
    }

    public boolean isInitDone() {
        return initDone;
    }

    public void setInitDone(boolean initDone) {
        this.initDone = initDone;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtils.init(this, getPackageName());
        DB.getInstance().init(this);
        ImageSaver.getInstance().init(this);
        HiddenApiBypass.getInstance().init(this);
        SensorsTrackerFactory.init(this);
        SdkInitializer.initialize(this, "", "", "", "", false);
    }
}
