package com.fenletec.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenletec.R;
import com.fenletec.custom_view.CustomView;
import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.EditIssue;
import com.fenletec.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one issue photo and lets the user mark it up with a finger (CustomView). Save hands the
 * marked bitmap, under a new file name, to the issue form that started this screen, through that
 * form's public static bitmap, name and image view of the photo's slot; back leaves the form as it
 * was.
 *
 * Extras: "image_path" is a content/file uri string of a picked or captured photo, or
 * "no_image_path" with "filePath" and "name" of a stored photo. "from" is "AddNewissueFragment" or
 * "EditIssueDetail". "image" is "image1".."image5", or absent/"image" to take the slot from the
 * form's captureType. "edit" ("yes"/"no") tells a stored photo from a new one.
 */
public class IssueImageEdit extends AppCompatActivity implements View.OnClickListener {

    /** Largest side of the photo that is loaded for marking up; the forms scale it down further when they store it. */
    private static final int MAX_IMAGE_SIDE = 1600;
    /** The time of the last name handed out, so two saves never get the same name. */
    private static long lastImageNameTime = 0;

    CustomView customView;
    LinearLayout llSaveIssueImage;
    LinearLayout llBackIssueImage;
    String from = "";
    String edit = "";
    String oldImageName = "";
    int slot = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_image_edit);
        customView = (CustomView) findViewById(R.id.customView_IssueImage);
        llSaveIssueImage = (LinearLayout) findViewById(R.id.ll_SaveIssueImage);
        llBackIssueImage = (LinearLayout) findViewById(R.id.ll_BackIssueImage);
        llSaveIssueImage.setOnClickListener(this);
        llBackIssueImage.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        String imagePath = null;
        String image = null;
        String filePath = null;
        if (extras != null) {
            from = valueOf(extras.getString("from"));
            edit = valueOf(extras.getString("edit"));
            imagePath = extras.getString("image_path");
            image = extras.getString("image");
            filePath = extras.getString("filePath");
            oldImageName = valueOf(extras.getString("name"));
        }
        slot = getSlot(image);
        Log.d("data", "IssueImageEdit from " + from + " edit " + edit + " slot " + slot + " path " + imagePath);

        Bitmap bitmap = null;
        if (slot != 0 && imagePath != null) {
            if (imagePath.equals("no_image_path")) {
                // A photo of this slot that was picked but not saved yet is the one the form
                // shows, so it is marked up rather than the stored file.
                bitmap = getPendingBitmap();
                if (bitmap == null && filePath != null && !oldImageName.isEmpty()) {
                    bitmap = Util.decodeImage(this, Uri.fromFile(new File(filePath, oldImageName)), MAX_IMAGE_SIDE);
                }
            } else {
                bitmap = decodeUri(imagePath);
            }
        }
        if (bitmap == null) {
            Toast.makeText(this, "No Image Available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        customView.setBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        if (view == llSaveIssueImage) {
            saveImage();
        }
        if (view == llBackIssueImage) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void saveImage() {
        Bitmap marked = customView.getMarkedBitmap();
        if (marked == null) {
            Toast.makeText(this, "No Image Available", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = newImageName();
        if (isFromEditIssue()) {
            setEditIssueImage(marked, name);
        } else {
            setAddNewIssueImage(marked, name);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private boolean isFromEditIssue() {
        return from.equalsIgnoreCase("EditIssueDetail");
    }

    /**
     * 1..5 from "image1".."image5", otherwise from the form's captureType
     * ("CaptureIssueOneByGallery", "CaptureIssueTwoByCamera", ...); 0 when neither names a slot.
     */
    private int getSlot(String image) {
        if (image != null && image.matches("image[1-5]")) {
            return Integer.parseInt(image.substring(5));
        }
        String captureType = isFromEditIssue() ? EditIssue.captureType : AddNewIssueFragment.captureType;
        if (captureType == null) {
            return 0;
        }
        String[] numbers = {"One", "Two", "Three", "Four", "Five"};
        for (int i = 0; i < numbers.length; i++) {
            if (captureType.startsWith("CaptureIssue" + numbers[i])) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The form's bitmap of this slot when the slot holds a picked photo that is not saved yet
     * (its name is neither empty nor the slot's placeholder), else null.
     */
    private Bitmap getPendingBitmap() {
        String name;
        Bitmap bitmap;
        String[] placeholders = {"issueImageOne", "issueImageTwo", "issueImageThree", "issueImageFour", "issueImageFive"};
        if (isFromEditIssue()) {
            switch (slot) {
                case 1: name = EditIssue.issueImageOneName; bitmap = EditIssue.bitmapOne; break;
                case 2: name = EditIssue.issueImageTwoName; bitmap = EditIssue.bitmapTwo; break;
                case 3: name = EditIssue.issueImageThreeName; bitmap = EditIssue.bitmapThree; break;
                case 4: name = EditIssue.issueImageFourName; bitmap = EditIssue.bitmapFour; break;
                default: name = EditIssue.issueImageFiveName; bitmap = EditIssue.bitmapFive; break;
            }
        } else {
            switch (slot) {
                case 1: name = AddNewIssueFragment.issueImageOneName; bitmap = AddNewIssueFragment.bitmapOne; break;
                case 2: name = AddNewIssueFragment.issueImageTwoName; bitmap = AddNewIssueFragment.bitmapTwo; break;
                case 3: name = AddNewIssueFragment.issueImageThreeName; bitmap = AddNewIssueFragment.bitmapThree; break;
                case 4: name = AddNewIssueFragment.issueImageFourName; bitmap = AddNewIssueFragment.bitmapFour; break;
                default: name = AddNewIssueFragment.issueImageFiveName; bitmap = AddNewIssueFragment.bitmapFive; break;
            }
        }
        if (name == null || name.isEmpty() || name.equalsIgnoreCase(placeholders[slot - 1])) {
            return null;
        }
        return bitmap;
    }

    /**
     * The bitmap, its name and the slot's image view are set together: the form stores bitmapN
     * under issueImageNName, and its zoom dialog reads the image view's BitmapDrawable.
     */
    private void setAddNewIssueImage(Bitmap bitmap, String name) {
        switch (slot) {
            case 1:
                AddNewIssueFragment.bitmapOne = bitmap;
                AddNewIssueFragment.issueImageOneName = name;
                if (AddNewIssueFragment.imageViewIssueImageOne != null) {
                    AddNewIssueFragment.imageViewIssueImageOne.setImageBitmap(bitmap);
                }
                break;
            case 2:
                AddNewIssueFragment.bitmapTwo = bitmap;
                AddNewIssueFragment.issueImageTwoName = name;
                if (AddNewIssueFragment.imageViewIssueImageTwo != null) {
                    AddNewIssueFragment.imageViewIssueImageTwo.setImageBitmap(bitmap);
                }
                break;
            case 3:
                AddNewIssueFragment.bitmapThree = bitmap;
                AddNewIssueFragment.issueImageThreeName = name;
                if (AddNewIssueFragment.imageViewIssueImageThree != null) {
                    AddNewIssueFragment.imageViewIssueImageThree.setImageBitmap(bitmap);
                }
                break;
            case 4:
                AddNewIssueFragment.bitmapFour = bitmap;
                AddNewIssueFragment.issueImageFourName = name;
                if (AddNewIssueFragment.imageViewIssueImageFour != null) {
                    AddNewIssueFragment.imageViewIssueImageFour.setImageBitmap(bitmap);
                }
                break;
            case 5:
                AddNewIssueFragment.bitmapFive = bitmap;
                AddNewIssueFragment.issueImageFiveName = name;
                if (AddNewIssueFragment.imageViewIssueImageFive != null) {
                    AddNewIssueFragment.imageViewIssueImageFive.setImageBitmap(bitmap);
                }
                break;
        }
    }

    private void setEditIssueImage(Bitmap bitmap, String name) {
        switch (slot) {
            case 1:
                EditIssue.bitmapOne = bitmap;
                EditIssue.issueImageOneName = name;
                if (EditIssue.imageViewIssueImageOneEdit != null) {
                    EditIssue.imageViewIssueImageOneEdit.setImageBitmap(bitmap);
                }
                break;
            case 2:
                EditIssue.bitmapTwo = bitmap;
                EditIssue.issueImageTwoName = name;
                if (EditIssue.imageViewIssueImageTwoEdit != null) {
                    EditIssue.imageViewIssueImageTwoEdit.setImageBitmap(bitmap);
                }
                break;
            case 3:
                EditIssue.bitmapThree = bitmap;
                EditIssue.issueImageThreeName = name;
                if (EditIssue.imageViewIssueImageThreeEdit != null) {
                    EditIssue.imageViewIssueImageThreeEdit.setImageBitmap(bitmap);
                }
                break;
            case 4:
                EditIssue.bitmapFour = bitmap;
                EditIssue.issueImageFourName = name;
                if (EditIssue.imageViewIssueImageFourEdit != null) {
                    EditIssue.imageViewIssueImageFourEdit.setImageBitmap(bitmap);
                }
                break;
            case 5:
                EditIssue.bitmapFive = bitmap;
                EditIssue.issueImageFiveName = name;
                if (EditIssue.imageViewIssueImageFiveEdit != null) {
                    EditIssue.imageViewIssueImageFiveEdit.setImageBitmap(bitmap);
                }
                break;
        }
    }

    /**
     * "picture_<yyyyMMdd'T'HHmmssSSS>.jpg", as the issue copies name their photos but to the
     * millisecond. It is never the stored name being replaced (EditIssue deletes that file after
     * writing the new one), never a name handed out before in this process, and not a file that
     * already exists in the photo folder.
     */
    private String newImageName() {
        String internalPath = Util.getIssueLable(this).getInternalPath();
        String name;
        synchronized (IssueImageEdit.class) {
            long time = Math.max(System.currentTimeMillis(), lastImageNameTime + 1);
            while (true) {
                name = "picture_" + new SimpleDateFormat("yyyyMMdd'T'HHmmssSSS", Locale.US).format(new Date(time)) + ".jpg";
                File file = new File(Util.getImageStorePath(this, internalPath, name), name);
                if (!name.equals(oldImageName) && !file.exists()) {
                    break;
                }
                time++;
            }
            lastImageNameTime = time;
        }
        return name;
    }

    private Bitmap decodeUri(String imagePath) {
        Uri uri = Uri.parse(imagePath);
        return Util.decodeImage(this, uri.getScheme() == null ? Uri.fromFile(new File(imagePath)) : uri, MAX_IMAGE_SIDE);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
