/*
 * Static helpers used across the Android app. They check the network and GPS, hide the soft
 * keyboard, style snackbars, push fragments, run the camera-permission request, reverse-geocode
 * coordinates, find the newest gallery image and build photo URIs and storage paths. Most helpers
 * convert dates between SimpleDateFormat patterns: each parses with one pattern, formats with
 * another, logs the result and, on failure, prints the stack trace and returns null, an empty
 * string or the input. Label and flag settings are read from the default shared preferences into a
 * GeneralCustomization.
 */
package com.fenletec.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenletec.R;
import com.fenletec.app.Root;
import com.fenletec.model.GeneralCustomization;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Util extends AppCompatActivity {

    /**
     * Same year-first pattern that isDateValid checks against.
     */
    static final String DATE_FORMAT = "yyyy/MM/dd";
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    static FragmentActivity act;
    /**
     * Request code handed to requestPermissions by checkPermission; the activity's
     * permission-result callback receives it to recognise the camera request.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 123;
    static String IMEINumber;

    /**
     * Reports only whether an active network exists and says it is connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean checkInternetConnection(Context context) {
        boolean checkInternet = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            checkInternet = true;
        }
        return checkInternet;
    }

    /**
     * Hide the keyboard is showing
     *
     * @param context
     */
    public static void hideKeyBoard(Activity context) {

        // this will hide soft keyboard
        View view = context.getCurrentFocus();
        // getCurrentFocus is null when no view in the activity has focus, and then nothing is
        // hidden, because hideSoftInputFromWindow needs a focused view's window token.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hide the keyboard is showing
     *
     * @param context
     */
    public static void hideSoftKeyBoard(Activity context) {
        // this will hide soft keyboard
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Get object in to the json string
     *
     * @param responce
     * @return
     */
    public static String getGsonString(Object responce) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String gsonString = gson.toJson(responce);
        // Logs the whole JSON at error level on every call.
        Log.e("Gson", gsonString);
        return gsonString;
    }

    /**
     * Requires API 17 because setTextAlignment below is not available earlier.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showSnackBar(@NonNull final View view, @NonNull String msg) {
        Snackbar mSnackBar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        // snackbar_text is the message TextView inside the design library's snackbar layout; it is
        // restyled white, centred and in the normal typeface before the snackbar is shown.
        TextView textView = (TextView) mSnackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(msg);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTypeface(null, Typeface.NORMAL);
        mSnackBar.show();
    }

    /**
     * Adds the fragment on top of whatever the container holds instead of replacing it, so the
     * earlier fragment stays beneath. The title serves as both tag and back-stack name, so
     * findFragmentByTag(title) and popBackStack(title, ...) can address it. Pressing back pops
     * this entry and plays the reverse animations.
     */
    public static void addFragmentScreenWithBackState(FragmentManager fragmentManager, int fragmentContainer, Fragment fragment, String title)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, popEnter and popExit in that order: the forward
        // slide goes right to left and back navigation slides left to right.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left , R.anim.exit_to_right);
        transaction.add(fragmentContainer, fragment, title).addToBackStack(title).commit();
    }

    /**
     * Returns true below API 23, where permissions are granted at install time, or when CAMERA is
     * already granted. Otherwise it starts a request and returns false, so the caller must wait
     * for the result callback carrying MY_PERMISSIONS_REQUEST_CAMERA. The context must be an
     * Activity because it is cast to one.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Context context)
    {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if(currentAPIVersion>=android.os.Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(context,android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The rationale flag is true after an earlier denial without "don't ask again". A
                // non-cancellable dialog is shown first, and the request is made only after the
                // positive button is tapped.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(false);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    // When no rationale is needed, the request is made directly. If the user chose
                    // "don't ask again", the system denies it at once without showing UI.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                }
                return false;
            } else {
                return true;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns null when the geocoder yields no address or throws. Otherwise it joins up to three
     * address lines and then the locality with ", ". For example, an address with two lines and a
     * locality gives "line0, line1, locality".
     */
    public static String getLocationAddress(FragmentActivity activity, double mLatitude, double mLongitude) {
        Geocoder geocoded = new Geocoder(activity, Locale.getDefault());
        String strAddress = null;
        try {
            List<Address> addresses = geocoded.getFromLocation(mLatitude, mLongitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder(128);
                sb.append(address.getAddressLine(0));
                // getMaxAddressLineIndex is the index of the last line, so a value above 0 means a
                // second line exists and a value above 1 means a third.
                if (address.getMaxAddressLineIndex() > 0) {
                    sb.append(", ");
                    sb.append(address.getAddressLine(1));
                }
                if (address.getMaxAddressLineIndex() > 1) {
                    sb.append(", ");
                    sb.append(address.getAddressLine(2));
                }
                if (!TextUtils.isEmpty(address.getLocality())) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(address.getLocality());
                }
                return sb.toString();

            }
        } catch (Exception e) {
        }
        return strAddress;
    }

    /**
     * Sorts external images by DATE_TAKEN, newest first, and builds a content URI from the first
     * row's _ID. When the query returns no rows, the result is null.
     */
    public static Uri getLastImagePath(FragmentActivity activity) {
        ContentResolver cr = activity.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_TAKEN};

        Cursor imagecursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[1] + " DESC");
        Uri uri = null;
        if (imagecursor.moveToFirst()) {
            // Column 0 is _ID because of the projection order above.
            String uristringpic = "content://media/external/images/media/" + imagecursor.getInt(0);
            uri = Uri.parse(uristringpic);
            Log.i("TAG", "newuri   " + uri);
        }
        imagecursor.close();
        return uri;
    }

    /**
     * Only the GPS provider is checked; network-based location does not count.
     */
    public static boolean checkGpsOnOrOff(FragmentActivity activity) {
        //check gps service
        LocationManager statusCheck = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);
        if (!statusCheck.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        } else {
            Log.d("data", "GPS is eable!");
            return true;
        }
    }

    /**
     * Turns a full month name and year into the abbreviated month and year, both in the default
     * locale. A null input gives "", and an unparseable input is returned unchanged.
     */
    public static String changedMMMM_yyyyDateFormat(String strDate) {
        SimpleDateFormat input = new SimpleDateFormat("MMMM yyyy");//using MMMM(december)or MMM (dec)
        String str = "";
        if (strDate != null) {
            try {
                SimpleDateFormat output = new SimpleDateFormat("MMM yyyy"); //using MMM
                Date d = input.parse(strDate);
                str = output.format(d);
                Log.d("changed format", str);

            } catch (ParseException pe) {
                pe.printStackTrace();
                return strDate;
            } catch (Exception ex) {
                ex.printStackTrace();
                return strDate;
            }
            return str;
        }
        return str;
    }

    /**
     * Parses a day-abbreviated month-year string and returns only the full weekday name in the
     * default locale. A null input gives "", and a parse failure returns the input.
     */
    public static String changedEEEEDayFormat(String strDate) {
        SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy");
        String str = "";
        if (strDate != null) {
            try {
                SimpleDateFormat output = new SimpleDateFormat("EEEE"); // full day name
                Date d = input.parse(strDate);
                str = output.format(d);
                Log.d("changed format", str);

            } catch (ParseException pe) {
                pe.printStackTrace();
                return strDate;
            } catch (Exception ex) {
                ex.printStackTrace();
                return strDate;
            }
            return str;
        }
        return str;
    }

    /**
     * Both patterns come from the caller. An invalid pattern throws IllegalArgumentException,
     * which the catch below swallows, so empty input, a bad pattern and an unparseable date all
     * return "".
     */
    public static String changeDateFormatAsYouWant(String currentDateFormat, String convertDateFormat, String date) {
        String formattedDateAndTime = "";
        try {
            if (!TextUtils.isEmpty(date)) {
                SimpleDateFormat input = new SimpleDateFormat(currentDateFormat);//"dd/mm/yyyy"
                SimpleDateFormat output = new SimpleDateFormat(convertDateFormat);//"EEE dd MMM"
                Date dateObject = input.parse(date);
                formattedDateAndTime = output.format(dateObject);
                Log.d("Current date", formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Parses and formats with the same pattern, so the output only normalises padding; for
     * example, a single-digit day gains its leading zero. It returns null for empty input or on
     * failure.
     */
    public static String changeDateFormat(String date) {
        String formattedDateAndTime = null;
        try {
            if (!TextUtils.isEmpty(date)) {
                SimpleDateFormat input = new SimpleDateFormat("dd/mm/yyyy");
                SimpleDateFormat output = new SimpleDateFormat("dd/mm/yyyy");
                Date dateObject = input.parse(date);
                formattedDateAndTime = output.format(dateObject);
                Log.d("Current date", formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Reorders a day-first 12-hour timestamp with its AM/PM marker into year-first order, keeping
     * the time. The marker is read in the default locale, and the method returns null on failure.
     */
    public static String changeDateTimeFormat(String date) {
        String formattedDateAndTime = null;
        try {
            if (!TextUtils.isEmpty(date)) {
                SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy h:mm:ss a");
                SimpleDateFormat output = new SimpleDateFormat("yyyy/MM/dd h:mm:ss a");
                Date dateObject = input.parse(date);
                formattedDateAndTime = output.format(dateObject);
                Log.d("Current date", formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    public static String getCurrentDateWithTime() {
        String formattedDateAndTime = null;
        try {
            Date dateObject = new Date();
            if (dateObject != null) {
                // 24-hour clock with milliseconds; year-first order makes these strings sort
                // chronologically as text.
                SimpleDateFormat output = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
                formattedDateAndTime = output.format(dateObject);
                Log.d("Current date", formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Calendar.add rolls over month and year boundaries. A previousDay of 7 gives the date one
     * week back, and a negative value gives a future date. The current time of day is kept but
     * appears only if the caller's pattern includes time fields.
     */
    public static String getBeforeDateFromCurrent(String dateFormat, int previousDay) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        cal.add(Calendar.DAY_OF_YEAR, -previousDay);
        date = cal.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String formattedDateAndTime = formatter.format(date);
        Log.d("Current date", formattedDateAndTime);
        return formattedDateAndTime;
    }

    /**
     * Non-lenient parsing makes out-of-range fields such as month 13 or day 32 fail instead of
     * rolling into the next month. parse(String) reads from the start of the text and may ignore
     * trailing characters after a valid date.
     */
    public static boolean isDateValid(String dateString) {
        boolean isValid = false;
        try {
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            df.setLenient(false);
            df.parse(dateString);
            isValid = true;
        } catch (ParseException pe) {
        }
        return isValid;
    }

    /**
     * Always moves exactly four days ahead of now, then formats with the caller's pattern; an
     * invalid pattern yields null.
     */
    public static String getDateAfterCurrentDate(String dateFormat) {
        String formattedDateAndTime = null;
        try {

            Date date = new Date();
            if (date != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_YEAR, 4);
                date = cal.getTime();

                SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                formattedDateAndTime = formatter.format(date);
                Log.d("Current date", formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Builds the URI for a new JPEG named IMG_ plus a timestamp in the public Pictures folder
     * under the app-name subfolder. It creates the folder but not the file, which the receiver of
     * the URI writes. It returns null if the folder cannot be created.
     */
    public static Uri getOutputPhotoFile(FragmentActivity activity) {

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.


        String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss", Locale.US).format(new Date());
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        Uri uri=null;
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e("getOutputPhotoFile", "Failed to create storage directory.");
                return uri;
            }
        }

        // Above API 23 a content URI from FileProvider is used. Its authority is the package name
        // plus ".provider", which must match a provider declared in the manifest whose paths cover
        // this folder. On API 23 and below a plain file URI is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            File newFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            String url = newFile.getPath();
            if (url.substring(0, 7).matches("file://")) {
                url = url.substring(7);
            }
             File  file = new File(url);
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg"));
        }

        return uri;
    }

    /**
     * Returns the same folder path that getOutputPhotoFile uses, as a string, without creating the
     * folder.
     */
    public static String getTempUri(FragmentActivity activity) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        return mediaStorageDir.getPath();
    }


    /**
     * Each setting falls back to the default given here when no preference is stored. The keys
     * must be spelled exactly as they are here, GENEARL included, to match whatever wrote them.
     */
    public static GeneralCustomization getIssueLable(Context context) {
        GeneralCustomization generalCustomization = new GeneralCustomization();
        String strLabel = Root.getDefaultAppSharedPreferences(context).getString("GENEARL_LABEL", "Snag");
        generalCustomization.setLabelIssueLabel(strLabel);

        String strLabelPlural = Root.getDefaultAppSharedPreferences(context).getString("GENEARL_LABEL_PLURAL", "Snags");
        generalCustomization.setLabelIssueLabelPlural(strLabelPlural);

        String strPreparedFor = Root.getDefaultAppSharedPreferences(context).getString("GENERAL_PREPAREDFOR", "Prepared For");
        generalCustomization.setLabelPreparedFor(strPreparedFor);

        String strAssignTo = Root.getDefaultAppSharedPreferences(context).getString("GENERAL_ASSIGNTO", "Assign To");
        generalCustomization.setLabelAssignTo(strAssignTo);

        String strDateRaised = Root.getDefaultAppSharedPreferences(context).getString("GENERAL_DATERAISED", "Raised Date");
        generalCustomization.setLabelRasidDate(strDateRaised);

        String strDueDate = Root.getDefaultAppSharedPreferences(context).getString("GENERAL_DUEDATE", "Due Date");
        generalCustomization.setLabelDueDate(strDueDate);

        String strDateFormat = Root.getDefaultAppSharedPreferences(context).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
        // split takes "eg" as a regex and only the text before its first occurrence is kept. A
        // stored "dd-MM-yyyy eg ..." becomes "dd-MM-yyyy " with a trailing space, and a value
        // without "eg" is kept whole.
        String[] dateFormat = strDateFormat.split("eg");
        generalCustomization.setLabelDateFormat(dateFormat[0]);

        String strDateFormatOld = Root.getDefaultAppSharedPreferences(context).getString("OLD_DATE_FORMAT", "dd-MM-yyyy");
        generalCustomization.setOldDateFormat(strDateFormatOld);


        String strDefaultTitle = Root.getDefaultAppSharedPreferences(context).getString("DEFAULT_TITLE", "");
        generalCustomization.setDefaultIssueTitle(strDefaultTitle);

        String strDefaultDescription = Root.getDefaultAppSharedPreferences(context).getString("DEFAULT_DESCRIPTION", "");
        generalCustomization.setDefaultDescription(strDefaultDescription);

        String strAssignToVal = Root.getDefaultAppSharedPreferences(context).getString("DEFAULT_ASSIGNTO", "");
        generalCustomization.setDefaultAssignTo(strAssignToVal);

        // The flags are kept as the strings "true" and "false"; getImageStorePath compares
        // INTERNAL_PATH to "true" ignoring case.
        String strInternalPath = Root.getDefaultAppSharedPreferences(context).getString("INTERNAL_PATH", "true");
        generalCustomization.setInternalPath(strInternalPath);

        String strAddSingleImage = Root.getDefaultAppSharedPreferences(context).getString("ADD_SINGLE_IMAGE", "false");
        generalCustomization.setAddSingleImage(strAddSingleImage);

        return generalCustomization;
    }

    /**
     * Converts from the fixed storage pattern dd-MM-yyyy to the user's label pattern;
     * convertDateDDMMYY does the reverse. It returns null for empty input or on any failure.
     */
    public static String getDateWithFormat(String labelDateFormat, String strDate) {
        Log.d("data", labelDateFormat + " " + strDate);
        String formattedDateAndTime = null;
        try {
            if (!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat input = new SimpleDateFormat("dd-MM-yyyy");//input format
                SimpleDateFormat output = new SimpleDateFormat(labelDateFormat);// final format
                Date date = input.parse(strDate);
                formattedDateAndTime = output.format(date);
                Log.d("data", "convert date = " + formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Parses with the user's pattern and returns the storage form dd-MM-yyyy, so a date displayed
     * by getDateWithFormat converts back to its stored value.
     */
    public static String convertDateDDMMYY(String labelDateFormat, String strDate) {
        Log.d("data", labelDateFormat + " " + strDate);
        String formattedDateAndTime = null;
        try {
            if (!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat input = new SimpleDateFormat(labelDateFormat);//input format
                SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");// final format
                Date date = input.parse(strDate);
                formattedDateAndTime = output.format(date);
                Log.d("data", "convert date = " + formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Year-first output makes the result sort chronologically as plain text.
     */
    public static String convertDateYYMMDD(String labelDateFormat, String strDate) {
        Log.d("data", labelDateFormat + " " + strDate);
        String formattedDateAndTime = null;
        try {
            if (!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat input = new SimpleDateFormat(labelDateFormat);//input format
                SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");// final format
                Date date = input.parse(strDate);
                formattedDateAndTime = output.format(date);
                Log.d("data", "convert date = " + formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Same conversion as getDateWithFormat, from dd-MM-yyyy to the label pattern, with different
     * logging.
     */
    public static String changeDateWithFormat(String labelDateFormat, String strDate) {
        Log.d("data", "current date format = " + labelDateFormat + " date = " + strDate);
        String formattedDateAndTime = null;
        try {
            if (!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat input = new SimpleDateFormat("dd-MM-yyyy");//input format
                SimpleDateFormat output = new SimpleDateFormat(labelDateFormat);// final format
                Date date = input.parse(strDate);
                formattedDateAndTime = output.format(date);
                Log.d("data", "convert date = " + formattedDateAndTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Formats now with the caller's pattern; an invalid pattern is caught and gives null.
     */
    public static String getCurrentDate(String strDateFormat) {
        String formattedDateAndTime = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat(strDateFormat);
            Date dateobj = new Date();
            formattedDateAndTime = df.format(dateobj);
            Log.d("data", "current date " + strDateFormat + " " + formattedDateAndTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDateAndTime;
    }

    /**
     * Parses and re-formats with the same pattern to normalise the text. A null or unparseable
     * date is caught and gives null.
     */
    public static String getDate(String selecteddate, String strDateFormat) {
        String formattedDateAndTime = null;
        Log.d("data", "change " + strDateFormat + " " + selecteddate);
        try {
            DateFormat formatter;
            formatter = new SimpleDateFormat(strDateFormat);
            Date date = formatter.parse(selecteddate);
            formattedDateAndTime = formatter.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d("data", "change " + formattedDateAndTime);
        return formattedDateAndTime;
    }

    /**
     * Formats a Date, such as one built from a date picker, with the caller's pattern; a null date
     * or invalid pattern gives null.
     */
    public static String changeDatePickerDateFormat(Date Selecteddate, String strDateFormat) {
        String formattedDateAndTime = null;
        try {
            DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
            formattedDateAndTime = dateFormat.format(Selecteddate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d("data", "change " + formattedDateAndTime);
        return formattedDateAndTime;
    }

    /**
     * internalPath must be non-null. "true" in any case selects the app-private imageDir
     * directory, which getDir creates if needed. Any other value selects a Site_Inspection folder
     * on external storage. That external path ends with "/" while the private path does not, so
     * callers joining file names must allow for both.
     */
    public static String getImageStorePath(FragmentActivity activity, String internalPath, String strFolderName) {
        Log.d("data", "getImgeStorePath" + internalPath);
        String filePath;
        if(internalPath.equalsIgnoreCase("true")) {
            // path to the app's private imageDir
            File directory = new ContextWrapper(activity).getDir("imageDir", Context.MODE_PRIVATE);
            File fileDir = new File(String.valueOf(directory));
            Uri fileUri = Uri.fromFile(fileDir);
            filePath = fileDir.getAbsolutePath();
        }
        else
        {
            filePath = Environment.getExternalStorageDirectory()+"/Site_Inspection/";
        }
            return filePath;
    }

    /**
     * The ratio is the smaller of the two side ratios, so the longer side becomes maxImageSize and
     * the aspect ratio is kept. For example, 4000x3000 with 1000 gives ratio 0.25 and a 1000x750
     * result. Images smaller than maxImageSize are enlarged, because the ratio then exceeds 1.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Decodes the image behind uri (content or file), sampled down by powers of two while its
     * longer side stays at least maxSide. Returns null when it cannot be read.
     */
    public static Bitmap decodeImage(Context context, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The first pass reads only the dimensions into bounds and allocates no pixels. The
            // stream is opened again below because this pass consumes it.
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while the halved longer side still reaches maxSide. For
            // 4000x3000 with maxSide 1000, 4000/2 and 4000/4 both qualify but 4000/8=500 does not,
            // so inSampleSize is 4 and the bitmap is about 1000x750. If bounds could not be read,
            // outWidth is -1 and the size stays 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hide the keyboard is showing
     *
     * @param context
     */
    public static void hideSoftKeyBoard(FragmentActivity context, View view) {

        // this will hide soft keyboard
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
