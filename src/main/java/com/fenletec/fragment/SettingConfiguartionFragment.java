/*
 * Ties together the company-info form, the logo pickers, the signature pad and the save step.
 * onActivityCreated fills the fields from shared preferences, or from a picture picked but not yet
 * saved. A logo click records captureType, passes the permission check on M and later, and opens
 * the gallery or the camera; onActivityResult hands the picture to setCompanyLogo. The signature
 * dialog sets signatureBitmap. Both pictures stay in memory until saveCompanyInfo writes them as
 * files and records their keys, and then the screen pops itself.
 */
package com.fenletec.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenletec.R;
import com.fenletec.app.Constant;
import com.fenletec.app.Root;
import com.fenletec.custom_view.SignatureView;
import com.fenletec.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Company info for the reports: company name, authorised person, contact number, company logo
 * (camera or gallery) and the person's signature (drawn on a pad). The texts are stored under the
 * Constant keys; the logo and the signature are stored as PNG files in the app's private imageDir,
 * their folder under the *_IMAGE_PATH key and their file name under COMPANY_LOGO /
 * COMPANY_PERSON_SIGNATURE, which is how GenerateReport reads them (path + "/" + name).
 */
public class SettingConfiguartionFragment extends BaseFragment {

    /**
     * Fixed names, so each save overwrites the same file in the same folder instead of adding new
     * ones.
     */
    private static final String LOGO_FILE_NAME = "company_logo.png";
    private static final String SIGNATURE_FILE_NAME = "company_signature.png";
    /**
     * Upper bound in pixels for the logo's longer side, used both when decoding and when scaling
     * down.
     */
    private static final float MAX_IMAGE_SIZE = 800;

    @BindView(R.id.imageView_CaptureImgeByCamera)
    LinearLayout imageViewCamera;
    @BindView(R.id.imgSignature)
    ImageView imgSignature;
    @BindView(R.id.imageView_CaptureImgeByGallery)
    LinearLayout imageViewGallery;
    @BindView(R.id.edtCompanyName)
    EditText edtCompanyName;
    @BindView(R.id.edtPersonName)
    EditText edtPersonName;
    @BindView(R.id.edtContactNumber)
    EditText edtContactNumber;
    @BindView(R.id.imageView_ProjectImage)
    ImageView imageViewProjectImage;
    @BindView(R.id.txtPersonSignature)
    TextView txtPersonSignature;
    @BindView(R.id.ll_AddSettingCompanyInfo)
    LinearLayout llAddSettingCompanyInfo;
    @BindView(R.id.ll_BackSettingCompanyInfo)
    LinearLayout ll_BackSettingCompanyInfo;

    /**
     * The inflated root, kept so the keyboard can be hidden against it.
     */
    View view;
    /**
     * Static like AddNewIssueFragment's path, so it outlives a recreated fragment while the camera
     * app is in front.
     */
    static Uri cameraImageUri;
    /**
     * The two request codes let onActivityResult tell a camera result from a gallery result.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    /**
     * Written by the click handler and read by loadCompanyLogo, possibly only after the permission
     * dialog returns. While it is still empty, loadCompanyLogo starts nothing.
     */
    private String captureType = "";
    /**
     * A newly picked logo or drawn signature; null while the stored one is unchanged.
     */
    private Bitmap logoBitmap;
    /**
     * Set by the signature dialog's save button and reset to null once saveCompanyInfo has written
     * its file.
     */
    private Bitmap signatureBitmap;

    public SettingConfiguartionFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed so onPrepareOptionsMenu is called, which hides the keyboard.
        setHasOptionsMenu(true);
        // Uses the container's context, so this needs a non-null container.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.setting_configuration_fragment, container, false);
        // Must run before onActivityCreated, which reads the bound fields.
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing keys give "", so a first run shows empty fields.
        SharedPreferences preferences = Root.getDefaultAppSharedPreferences(getActivity());
        edtCompanyName.setText(preferences.getString(Constant.COMPANY_NAME, ""));
        edtPersonName.setText(preferences.getString(Constant.AUTHORIZE_PERSON, ""));
        edtContactNumber.setText(preferences.getString(Constant.COMPANY_CONTACTNUMBER, ""));

        // A picture picked before the view was recreated is shown again; otherwise the stored one.
        Bitmap logo = logoBitmap != null ? logoBitmap : readStoredImage(preferences.getString(Constant.COMPANY_LOGO_IMAGE_PATH, ""),
                preferences.getString(Constant.COMPANY_LOGO, ""));
        if (logo != null) {
            imageViewProjectImage.setImageBitmap(logo);
        }
        Bitmap signature = signatureBitmap != null ? signatureBitmap : readStoredImage(preferences.getString(Constant.COMPANY_PERSON_SIGNATURE_IMAGE_PATH, ""),
                preferences.getString(Constant.COMPANY_PERSON_SIGNATURE, ""));
        if (signature != null) {
            imgSignature.setImageBitmap(signature);
            txtPersonSignature.setText("Signature (tap it to sign again)");
        } else {
            txtPersonSignature.setText("Signature (tap the box to sign)");
        }
    }

    @OnClick({R.id.imageView_CaptureImgeByCamera, R.id.imgSignature, R.id.imageView_CaptureImgeByGallery,
            R.id.ll_AddSettingCompanyInfo, R.id.ll_BackSettingCompanyInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_CaptureImgeByCamera:
                Util.hideSoftKeyBoard(getActivity(), view);
                // Recorded before the permission request, because the result callback only knows
                // which source to open from this field.
                captureType = "CompanyLogoByCamera";
                // Below M, permissions are granted at install time, so the picker opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission();
                } else {
                    loadCompanyLogo();
                }
                break;
            case R.id.imageView_CaptureImgeByGallery:
                Util.hideSoftKeyBoard(getActivity(), view);
                captureType = "CompanyLogoByGallery";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission();
                } else {
                    loadCompanyLogo();
                }
                break;
            case R.id.imgSignature:
                Util.hideSoftKeyBoard(getActivity(), view);
                showSignatureDialog();
                break;
            case R.id.ll_AddSettingCompanyInfo:
                saveCompanyInfo();
                break;
            case R.id.ll_BackSettingCompanyInfo:
                // Leaves without writing anything.
                Util.hideKeyBoard(getActivity());
                // Pops only when something is on the back stack. If this screen is the stack's
                // root, the click does nothing beyond hiding the keyboard.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                break;
        }
    }

    private void saveCompanyInfo() {
        Util.hideKeyBoard(getActivity());
        SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
        // Texts are trimmed, so input of only spaces is stored as "".
        editor.putString(Constant.COMPANY_NAME, edtCompanyName.getText().toString().trim());
        editor.putString(Constant.AUTHORIZE_PERSON, edtPersonName.getText().toString().trim());
        editor.putString(Constant.COMPANY_CONTACTNUMBER, edtContactNumber.getText().toString().trim());

        // One folder is used for both pictures and is computed once from the logo's file name.
        String imageStorePath = Util.getImageStorePath(getActivity(), "true", LOGO_FILE_NAME);
        // The keys of a picture change only when its new file was written.
        if (logoBitmap != null) {
            if (storeImage(imageStorePath, LOGO_FILE_NAME, logoBitmap)) {
                editor.putString(Constant.COMPANY_LOGO, LOGO_FILE_NAME);
                editor.putString(Constant.COMPANY_LOGO_IMAGE_PATH, imageStorePath);
                // Clearing it means that a later onActivityCreated reads the stored file instead
                // of the in-memory copy.
                logoBitmap = null;
            } else {
                // On failure, the old keys and the pending bitmap are kept, so pressing save again
                // retries the write.
                Toast.makeText(getActivity(), "Could not save the logo", Toast.LENGTH_SHORT).show();
            }
        }
        if (signatureBitmap != null) {
            if (storeImage(imageStorePath, SIGNATURE_FILE_NAME, signatureBitmap)) {
                editor.putString(Constant.COMPANY_PERSON_SIGNATURE, SIGNATURE_FILE_NAME);
                editor.putString(Constant.COMPANY_PERSON_SIGNATURE_IMAGE_PATH, imageStorePath);
                signatureBitmap = null;
            } else {
                Toast.makeText(getActivity(), "Could not save the signature", Toast.LENGTH_SHORT).show();
            }
        }
        // The text values are written even if a picture failed. commit then returns only after the
        // values reach storage, before the screen is popped.
        editor.apply();
        editor.commit();
        // The success toast shows even when a picture's own failure toast was shown just before.
        Toast.makeText(getActivity(), getString(R.string.successfully_inserted), Toast.LENGTH_SHORT).show();

        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Writes the bitmap as <dirPath>/<fileName> (PNG), replacing an older file of that name.
     */
    private boolean storeImage(String dirPath, String fileName, Bitmap bitmap) {
        // Any exception, such as a folder mkdirs could not create or a write error, ends in false,
        // and the caller then leaves the keys unchanged.
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OutputStream fOutputStream = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
            fOutputStream.flush();
            // The stream is closed only on the success path.
            fOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when nothing is stored or the file is missing.
     */
    private Bitmap readStoredImage(String dirPath, String fileName) {
        // Empty strings are the defaults read from preferences, meaning nothing was ever saved for
        // this picture.
        if (dirPath.isEmpty() || fileName.isEmpty()) {
            return null;
        }
        File file = new File(dirPath, fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            // BitmapFactory returns null for a file it cannot decode, so null also covers a
            // damaged file.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showSignatureDialog() {
        // A new dialog is built on every tap, so each one starts with an empty pad.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.signature_dialog);
        dialog.setTitle("Signature");
        final SignatureView signatureView = (SignatureView) dialog.findViewById(R.id.signatureView);
        Button btnClear = (Button) dialog.findViewById(R.id.btnClearSignature);
        Button btnSave = (Button) dialog.findViewById(R.id.btnSaveSignature);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancelSignature);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pad is refused and the dialog stays open.
                if (signatureView.isEmpty()) {
                    Toast.makeText(getActivity(), "Please sign first", Toast.LENGTH_SHORT).show();
                } else {
                    // The drawing is only held in memory here; it reaches storage on the next
                    // save.
                    signatureBitmap = signatureView.getSignatureBitmap();
                    imgSignature.setImageBitmap(signatureBitmap);
                    txtPersonSignature.setText("Signature (tap it to sign again)");
                    // Dismissed only after a signature was taken, so the user can keep drawing
                    // after the warning.
                    dialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves any earlier pending or stored signature as it was.
                dialog.dismiss();
            }
        });
        dialog.show();
        // setLayout runs after show so the dialog spans the screen width. The null check guards
        // the window lookup.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The picture is loaded at once only if camera, write-storage and read-storage are all
     * granted. Otherwise all three are requested, and loading continues from
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        // Repeats the caller's version check, so this method is also guarded on its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                loadCompanyLogo();
            } else {
                // Request code 1 is the value onRequestPermissionsResult matches.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // The length check comes before indexing three results; an interrupted request can
                // return an empty array. If any permission is denied, nothing opens and no message
                // is shown.
                if ((grantResults.length > 2) && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    loadCompanyLogo();
                }
            }
        }
    }

    private void loadCompanyLogo() {
        // Two separate ifs, but captureType holds one value at a time, so at most one picker
        // opens.
        if (captureType.equals("CompanyLogoByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CompanyLogoByCamera")) {
            cameraIntent();
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick which app supplies the image. Its result arrives with the
        // SELECT_FILE code.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The camera writes the photo to this uri; the returned Intent may be null.
        cameraImageUri = Util.getOutputPhotoFile(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Lets the camera app write to the uri and read it, since the uri belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the logo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The gallery returns the chosen image's uri inside the result Intent, so a missing
            // Intent or uri is ignored.
            if (requestCode == SELECT_FILE && data != null && data.getData() != null) {
                setCompanyLogo(data.getData());
            }
            // The camera result ignores data and reads the uri stored before the launch.
            if (requestCode == REQUEST_CAMERA && cameraImageUri != null) {
                setCompanyLogo(cameraImageUri);
            }
        }
    }

    private void setCompanyLogo(Uri uri) {
        // Decoding is bounded by MAX_IMAGE_SIZE. The check below still scales down any result
        // whose longer side exceeds 800; for example, a 1000 by 600 bitmap has a maximum side of
        // 1000, so scaleDown is called with 800.
        Bitmap bitmap = Util.decodeImage(getActivity(), uri, (int) MAX_IMAGE_SIZE);
        if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_IMAGE_SIZE) {
            bitmap = Util.scaleDown(bitmap, MAX_IMAGE_SIZE, true);
        }
        // Checked after scaling, so a failed decode of either the gallery or the camera uri ends
        // here with a toast.
        if (bitmap == null) {
            Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Held as pending; only saveCompanyInfo writes it to storage.
        logoBitmap = bitmap;
        imageViewProjectImage.setImageBitmap(logoBitmap);
    }
}
