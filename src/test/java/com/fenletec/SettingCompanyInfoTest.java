package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * J22: Company info from the Settings tab: texts, a logo by camera, a drawn signature, stored
 * under the keys GenerateReport and ReportFragment read, and shown again when the screen reopens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingCompanyInfoTest extends SettingScreens {

    /**
     * As on a device, the public Pictures folder (where the camera is told to write) lies under
     * the external storage that the app's FileProvider serves; Robolectric keeps them apart.
     */
    @Before
    public void deviceStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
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

    @Test
    public void logoWaitsForThePermissionPromptCancelAndUnreadablePicksKeepItAndAnEmptyPadIsRefused() throws Exception {
        startOnSettings();
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        tapSetting(0, 1, "Company Info");
        View screen = top(SettingConfiguartionFragment.class).getView();
        ImageView logo = screen.findViewById(R.id.imageView_ProjectImage);
        Drawable placeholder = logo.getDrawable();

        // no camera before the user allows it at the prompt
        tap(screen, R.id.imageView_CaptureImgeByCamera);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        idle();
        assertSame(placeholder, logo.getDrawable());

        // a picked file that is no picture leaves the logo as it was
        File notes = new File(activity.getExternalFilesDir(null), "notes.txt");
        Files.write(notes.toPath(), "not a picture".getBytes());
        pickFromGallery(screen, Uri.fromFile(notes));
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        assertSame(placeholder, logo.getDrawable());
        File picture = new File(activity.getExternalFilesDir(null), "logo.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            photo(300, 200, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(screen, Uri.fromFile(picture));
        assertEquals(300, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

        tap(screen, R.id.imgSignature);
        Dialog pad = ShadowDialog.getLatestDialog();
        tap(pad.findViewById(R.id.btnSaveSignature));
        assertEquals("Please sign first", ShadowToast.getTextOfLatestToast());
        stroke(pad.findViewById(R.id.signatureView), 10, 10, 60, 60);
        tap(pad.findViewById(R.id.btnClearSignature));
        tap(pad.findViewById(R.id.btnSaveSignature));
        assertTrue(pad.isShowing());
        tap(pad.findViewById(R.id.btnCancelSignature));

        tap(screen, R.id.ll_AddSettingCompanyInfo);
        assertEquals(300, BitmapFactory.decodeFile(prefs().getString("company_logo_image_path", "")
                + "/" + prefs().getString("company_logo", "")).getWidth());
        assertEquals("", prefs().getString("company_person_signature", ""));
    }

    private void pickFromGallery(View screen, Uri picked) {
        tap(screen, R.id.imageView_CaptureImgeByGallery);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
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
