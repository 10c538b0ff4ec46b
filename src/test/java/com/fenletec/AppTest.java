package com.fenletec;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.fenletec.activity.MainActivity;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the tests that start the app as Android does: Root first, then MainActivity from the
 * launcher intent, with the runtime permissions granted as a user grants them at the prompts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected MainActivity start() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * As on a device, the public folders (Pictures, where the camera is told to write, and
     * Downloads) lie under the external storage that the app's FileProvider serves; Robolectric
     * keeps them apart.
     */
    @Before
    public void publicFoldersInExternalStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    protected MainActivity start(Intent intent) {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs what the main thread has queued.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets background work (AsyncTasks, worker threads) and the main thread run until done says so,
     * for ten seconds at most.
     */
    protected void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Robolectric makes a new Application for each test but keeps static fields: the database
     * and preferences handles that Root set up go, so the next test's Root opens its own, and
     * FileProvider forgets the roots it cached under the last test's folders.
     */
    @After
    public void resetAppStatics() throws Exception {
        clear(LocalDatabase.class, "localDatabase");
        clear(Root.class, "defaultAppSharedPreferences");
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The files this process holds open (Linux's /proc). */
    protected static List<String> openFiles() {
        List<String> open = new ArrayList<>();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open.add(Files.readSymbolicLink(fd.toPath()).toString());
            } catch (IOException gone) {
                // closed while listed
            }
        }
        return open;
    }
}
