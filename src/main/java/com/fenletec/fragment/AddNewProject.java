package com.fenletec.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Project;
import com.fenletec.util.Util;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This screen creates one project: name, site code (unique, at most 12 characters), description,
 * creation date and an optional photo from the camera or the gallery. The project is saved to
 * LocalDatabase on a background task; the project list is then reloaded and the screen pops itself.
 */
public class AddNewProject extends BaseFragment implements View.OnClickListener {

    View view;
    @BindView(R.id.imageView_ProjectImage)
    ImageView imageViewProjectImage;
    @BindView(R.id.editText_ProjectName)
    EditText editTextProjectName;
    @BindView(R.id.inputTypeProjectName)
    TextInputLayout inputTypeProjectName;
    @BindView(R.id.editText_ProjectCreationDate)
    TextView textViewProjectCreatDate;
    @BindView(R.id.editText_ProjectDescription)
    EditText editTextProjectDis;
    @BindView(R.id.editText_ProjectSiteId)
    EditText editTextProjectSiteId;
    @BindView(R.id.fabCaptureImage)
    LinearLayout imageViewCamera;
    @BindView(R.id.fabGalleryImage)
    LinearLayout imageViewGallery;
    @BindView(R.id.ll_AddProjectDb)
    LinearLayout llAddProjectDb;
    @BindView(R.id.ll_BackAddNewProject)
    LinearLayout llBackAddNewProject;

    GeneralCustomization generalCustomization;
    /**
     * Where the camera writes the photo. Static, like AddNewIssueFragment's, so it outlives a
     * recreated fragment while the camera app is in front.
     */
    static Uri path;
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;
    String captureType = "";
    /**
     * The picked photo, or null while none is picked. "projectImage" is the image name of a
     * project without a photo; the list and the copy task test for it.
     */
    Bitmap bitmap;
    String projectImageName = "projectImage";
    /**
     * The screen's layout; EditProjectFragment shows the same form in its own.
     */
    int layout = R.layout.add_new_project;

    public AddNewProject() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        ButterKnife.bind(this, view);
        generalCustomization = new GeneralCustomization();
        generalCustomization = Util.getIssueLable(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same caps as the copy-project form: 100 characters for the name, 12 for the site code.
        editTextProjectName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editTextProjectSiteId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // The date is shown in the user's date format and stored as dd-MM-yyyy.
        textViewProjectCreatDate.setText(Util.getCurrentDate(generalCustomization.getLabelDateFormat()));
        imageViewCamera.setOnClickListener(this);
        imageViewGallery.setOnClickListener(this);
        textViewProjectCreatDate.setOnClickListener(this);
        llAddProjectDb.setOnClickListener(this);
        llBackAddNewProject.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageViewCamera) {
            Util.hideSoftKeyBoard(getActivity(), view);
            captureType = "CaptureProjectByCamera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            } else {
                loadProjectImage();
            }
        }
        if (v == imageViewGallery) {
            Util.hideSoftKeyBoard(getActivity(), view);
            captureType = "CaptureProjectByGallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            } else {
                loadProjectImage();
            }
        }
        if (v == textViewProjectCreatDate) {
            Util.hideSoftKeyBoard(getActivity(), view);
            setProjectCreationDate();
        }
        if (v == llAddProjectDb) {
            Util.hideSoftKeyBoard(getActivity(), view);
            submitForm();
        }
        if (v == llBackAddNewProject) {
            Util.hideSoftKeyBoard(getActivity(), view);
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Stops at the first failing check: empty name, empty site code, then a site code some project
     * already has.
     */
    private void submitForm() {
        if (!validateProjectName()) {
            return;
        }
        if (!validateProjectCode()) {
            return;
        }
        if (uniqueProjectCode()) {
            return;
        }
        String date = Util.convertDateDDMMYY(generalCustomization.getLabelDateFormat(), textViewProjectCreatDate.getText().toString());
        if (date == null) {
            date = Util.getCurrentDate("dd-MM-yyyy");
        }
        new InsertProjectInfoTask().execute(
                editTextProjectName.getText().toString().trim(),
                editTextProjectSiteId.getText().toString().trim(),
                editTextProjectDis.getText().toString().trim(),
                date);
    }

    private boolean validateProjectName() {
        if (editTextProjectName.getText().toString().trim().isEmpty()) {
            inputTypeProjectName.setError(getString(R.string.err_msg_project_name));
            editTextProjectName.requestFocus();
            return false;
        } else {
            inputTypeProjectName.setError(null);
            inputTypeProjectName.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateProjectCode() {
        if (editTextProjectSiteId.getText().toString().trim().isEmpty()) {
            editTextProjectSiteId.setError(getString(R.string.err_msg_project_code));
            editTextProjectSiteId.requestFocus();
            return false;
        } else {
            editTextProjectSiteId.setError(null);
        }
        return true;
    }

    /**
     * Returns true when the code is already taken.
     */
    private boolean uniqueProjectCode() {
        if (codeTaken(editTextProjectSiteId.getText().toString().trim())) {
            editTextProjectSiteId.setError(getString(R.string.err_msg_project_code_exist));
            editTextProjectSiteId.requestFocus();
            return true;
        } else {
            editTextProjectSiteId.setError(null);
        }
        return false;
    }

    boolean codeTaken(String code) {
        return LocalDatabase.getInstance().checkProjectCode(code);
    }

    /**
     * Opens the picker on the date the field shows, or on today when it cannot be read.
     */
    private void setProjectCreationDate() {
        Calendar now = Calendar.getInstance();
        try {
            Date shown = new SimpleDateFormat(generalCustomization.getLabelDateFormat())
                    .parse(textViewProjectCreatDate.getText().toString());
            now.setTime(shown);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        String date = Util.changeDatePickerDateFormat(calendar.getTime(), generalCustomization.getLabelDateFormat());
                        textViewProjectCreatDate.setText(date);
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        try {
            Activity a = (Activity) getContext();
            dpd.show(a.getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            Toast.makeText(getContext(), e + "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the photo at once when camera and storage access are granted; otherwise asks for them
     * and goes on in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadProjectImage();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                if ((grantResults.length > 2) && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    loadProjectImage();
                }
            }
        }
    }

    private void loadProjectImage() {
        if (captureType.equals("CaptureProjectByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureProjectByCamera")) {
            cameraIntent();
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to path; onActivityResult reads it back from there.
        path = Util.getOutputPhotoFile(getActivity());
        if (path == null) {
            Toast.makeText(getActivity(), "Photo folder is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE && data != null && data.getData() != null) {
                showPickedImage(data.getData());
            }
            if (requestCode == REQUEST_CAMERA && path != null) {
                showPickedImage(path);
            }
        }
    }

    /**
     * Shows the photo and gives it a new name, "picture_" + yyyyMMdd'T'HHmmss + ".jpg", as the
     * copy task names project photos. The file is written only on save.
     */
    private void showPickedImage(Uri uri) {
        Bitmap picked = Util.decodeImage(getActivity(), uri, 1600);
        if (picked == null) {
            Toast.makeText(getActivity(), "The photo could not be read", Toast.LENGTH_SHORT).show();
            return;
        }
        bitmap = picked;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        projectImageName = "picture_" + dateFormat.format(new Date()) + ".jpg";
        imageViewProjectImage.setImageBitmap(bitmap);
    }

    /**
     * Writes the photo as a JPEG under projectImageName, scaled to 800 px wide when it is wider,
     * as the issue photos are stored.
     */
    void storeProjectImage(File dir) {
        File file = new File(dir, projectImageName);
        float MAX_IMAGE_SIZE = 800;
        try {
            OutputStream fOutputStream = new FileOutputStream(file);
            if (bitmap.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap decodeBitmap = Util.scaleDown(bitmap, MAX_IMAGE_SIZE, true);
                decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOutputStream);
            }
            fOutputStream.flush();
            fOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs off the main thread: stores the project from params (name, site code, description,
     * creation date as dd-MM-yyyy) and returns the message to show.
     */
    int saveProject(String... params) {
        Project obj = new Project();
        obj.setProjectName(params[0]);
        obj.setProjectSiteId(params[1]);
        obj.setProjectDis(params[2]);
        obj.setDate(params[3]);
        // The form has no location; an empty one keeps the key in an exported project.json.
        obj.setProjectLocation("");
        String imageStorePath = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), projectImageName);
        Log.d("data", "imageStorePath" + imageStorePath);
        obj.setProjectImagePath(imageStorePath);
        if (bitmap != null && !projectImageName.equals("projectImage")) {
            File dir = new File(imageStorePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            storeProjectImage(dir);
            obj.setProjectImageName(projectImageName);
        } else {
            obj.setProjectImageName("projectImage");
        }
        LocalDatabase.getInstance().addProjectInfo(obj);
        return R.string.successfully_inserted;
    }

    /**
     * Saves the project off the main thread, then reloads the project list and closes the screen.
     */
    private class InsertProjectInfoTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Integer doInBackground(String... params) {
            return saveProject(params);
        }

        @Override
        protected void onPostExecute(Integer message) {
            super.onPostExecute(message);
            dismissProgressDialog();
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), "" + getString(message), Toast.LENGTH_LONG).show();
            // The project list reloads from the database, as after adding an issue.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag != null && frag instanceof ProjectList) {
                    ((ProjectList) frag).getProjectListFromDatabase();
                    break;
                }
            }
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate();
            }
        }
    }
}
