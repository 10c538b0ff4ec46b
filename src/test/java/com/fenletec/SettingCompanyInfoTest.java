package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletec.app.Constant;
import com.fenletec.fragment.SettingConfiguartionFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * J22: Company info from the Settings tab: texts, a logo by camera, a drawn signature, stored
 * under the keys GenerateReport and ReportFragment read, and shown again when the screen reopens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingCompanyInfoTest extends SettingScreens {

    /**
     * As on a device, the public Pictures folder (where the camera is told to write) lies under
     * the external storage that the app's FileProvider serves; Robolectric keeps them apart, and
     * FileProvider keeps the roots of an earlier test in a static cache.
     */
    @Before
    public void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void companyInfoWithCameraLogoAndSignatureIsStoredAndShownAgain() throws Exception {
        startOnSettings();
        tapSetting(0, 1, "Company Info");
        View screen = top(SettingConfiguartionFragment.class).getView();
        type(screen, R.id.edtCompanyName, "Acme Build");
        type(screen, R.id.edtPersonName, "Jo Smith");
        type(screen, R.id.edtContactNumber, "0123 456");

        tap(screen, R.id.imageView_CaptureImgeByCamera);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo(1600, 1200, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();

        tap(screen, R.id.imgSignature);
        Dialog pad = ShadowDialog.getLatestDialog();
        View signature = pad.findViewById(R.id.signatureView);
        stroke(signature, 20, 20, 150, 80);
        tap(pad.findViewById(R.id.btnSaveSignature));
        assertTrue(!pad.isShowing());

        tap(screen, R.id.ll_AddSettingCompanyInfo);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Acme Build", prefs().getString(Constant.COMPANY_NAME, null));
        assertEquals("Jo Smith", prefs().getString(Constant.AUTHORIZE_PERSON, null));
        assertEquals("0123 456", prefs().getString(Constant.COMPANY_CONTACTNUMBER, null));
        // GenerateReport reads path + "/" + name
        Bitmap logo = BitmapFactory.decodeFile(prefs().getString("company_logo_image_path", "")
                + "/" + prefs().getString("company_logo", ""));
        assertEquals(800, logo.getWidth());
        assertEquals(600, logo.getHeight());
        assertTrue(Color.red(logo.getPixel(400, 300)) > 240 && Color.green(logo.getPixel(400, 300)) < 16);
        File sign = new File(prefs().getString("company_person_signature_image_path", ""),
                prefs().getString("company_person_signature", ""));
        Bitmap signed = BitmapFactory.decodeFile(sign.getPath());
        assertNotNull(signed);
        assertEquals(Color.BLACK, signed.getPixel(85, 50));

        tapSetting(0, 1, "Company Info");
        screen = top(SettingConfiguartionFragment.class).getView();
        assertEquals("Acme Build", ((TextView) screen.findViewById(R.id.edtCompanyName)).getText().toString());
        assertEquals("Jo Smith", ((TextView) screen.findViewById(R.id.edtPersonName)).getText().toString());
        assertEquals("0123 456", ((TextView) screen.findViewById(R.id.edtContactNumber)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView_ProjectImage)).getDrawable()).getBitmap();
        assertEquals(800, shown.getWidth());
        assertNotNull(((ImageView) screen.findViewById(R.id.imgSignature)).getDrawable());
    }

    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    /** A finger drawn over the view from (x1, y1) to (x2, y2). */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
