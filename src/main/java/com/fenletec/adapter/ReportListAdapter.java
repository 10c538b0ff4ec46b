/*
 * An ArrayAdapter that lists saved report files, each with an icon for its type, its name, and a
 * date reformatted to the user's chosen date format. Tapping a row opens the file from the
 * external-storage "Site_Inspection" folder through a FileProvider view intent. Tapping the row's
 * menu opens a dialog to share or delete the report. Deleting removes the file, then the
 * `LocalDatabase` row, then the list entry, and redraws. The fields `file`, `deleteFile`, `alert`
 * and `popup` keep the most recent file, dialog or popup so that later click handlers can reach
 * them. `showContextMenu` and `showPopup` offer the same share and delete actions from a
 * positioned PopupWindow.
 */
package com.fenletec.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenletec.R;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.PdfReportInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ReportListAdapter extends ArrayAdapter<PdfReportInfo> {

    Context context;
    int resource;
    /**
     * The list the rows are drawn from, counted and removed from. It starts as the list given to
     * super; setPdfReportInfoList replaces it, and getCount follows it.
     */
    List<PdfReportInfo> pdfReportInfoList;
    /**
     * `popup` and `anchorPoint` are used only by the PopupWindow path: `showContextMenu` sets the
     * anchor and `showPopup` builds the window.
     */
    PopupWindow popup;
    Point anchorPoint;
    /**
     * Each share, open or delete overwrites these, so they describe only the latest action.
     */
    File file, deleteFile;
    /**
     * Holds the share/delete dialog from `showdialog` so its buttons can dismiss it. Opening the
     * menu again replaces it.
     */
    private AlertDialog alert;

    public ReportListAdapter(Context context, int resource, List<PdfReportInfo> pdfReportInfoList) {
        super(context, resource, pdfReportInfoList);
        this.context = context;
        this.resource = resource;
        this.pdfReportInfoList = pdfReportInfoList;
    }


    /**
     * The adapter starts drawing from the new list at once, because `getCount` and `getView` read
     * this field.
     */
    public void setPdfReportInfoList(List<PdfReportInfo> pdfReportInfoList) {
        this.pdfReportInfoList = pdfReportInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pdfReportInfoList.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on every call and `convertView` is never reused. With a null
        // parent, the layout params of the row's root come from defaults rather than from
        // `parent`.
        final View view = layoutInflater.inflate(resource, null, false);

        ImageView reportIcon = view.findViewById(R.id.report_icon);
        TextView textViewName = view.findViewById(R.id.reportName);
        TextView textViewdate = view.findViewById(R.id.report_date);
        final LinearLayout llReportRow = view.findViewById(R.id.ll_Report_Row);
        LinearLayout ll_ContextMenu = view.findViewById(R.id.ll_ContextMenu);

        final PdfReportInfo pdfReportInfo = pdfReportInfoList.get(position);
        String strReporttype = pdfReportInfo.getType();

        // Only a type equal to "PDF", ignoring case, gets the PDF icon; anything else, such as
        // "XLS", gets the Excel icon.
        if (strReporttype.equalsIgnoreCase("PDF")) {
            reportIcon.setImageResource(R.mipmap.pdf_icon);
        } else {
            reportIcon.setImageResource(R.mipmap.excel_icon);
        }

        textViewName.setText(pdfReportInfo.getName());

        // The stored date is parsed as dd-MM-yyyy and rewritten in the pattern saved under
        // GENERAL_DATEFORMAT, which defaults to the same pattern. For example, a preference of
        // MM/dd/yyyy moves the month first and uses slashes.
        if (!TextUtils.isEmpty(pdfReportInfo.getDate())) {

            String dateStr = pdfReportInfo.getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String selectedDateFormat = Root.getDefaultAppSharedPreferences(context)
                    .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SimpleDateFormat sdf1 = new SimpleDateFormat(selectedDateFormat, Locale.ENGLISH);

            try {
                Date date = sdf.parse(dateStr);
                TimeZone tz = TimeZone.getDefault();
                Calendar cal = Calendar.getInstance(tz);
                cal.setTime(date);
                dateStr = sdf1.format(cal.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            textViewdate.setText(dateStr);

        } else {
            textViewdate.setText("hello..");

        }

        llReportRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strReportName = pdfReportInfo.getName();
                String strReporttype = pdfReportInfo.getType();

                getFileFromSDCard(strReportName, strReporttype,pdfReportInfo);

            }
        });

        ll_ContextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured here is the index that the delete confirmation later
                // removes from the list.
                showdialog(ll_ContextMenu, pdfReportInfo, position);

            }
        });

        return view;
    }

    /**
     * Resolves the file by name under external storage's "Site_Inspection" folder. `getUriForFile`
     * throws if the "<package>.provider" authority is not declared or its paths do not cover that
     * folder.
     */
    private void getFileFromSDCard(String filename, String reportType,PdfReportInfo pdfReportInfo) {
        file = new File(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + filename);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The read-permission flag lets the receiving app open the content URI without storage
        // access of its own.
        pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Only a type of "Excel", ignoring case, is opened as a spreadsheet; every other type is
        // sent as PDF. So a type of "CSV" shows the Excel icon but opens as `application/pdf`.
        if (pdfReportInfo.getType().equalsIgnoreCase("Excel")) {
            pdfOpenintent.setDataAndType(uri, "application/vnd.ms-excel");
        } else {
            pdfOpenintent.setDataAndType(uri, "application/pdf");
        }

        try {
            getContext().startActivity(pdfOpenintent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            // The toast appears only when the exception message contains this exact phrase.
            if (e.getMessage().contains("No Activity found to handle Intent")) {
                Toast.makeText(context, "Device have no application to open this file. Please download from playstore.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the share/delete/close dialog from `custom_share_menu2`. The handlers call
     * `alert.dismiss()`, which works because `alert` is assigned before the dialog is shown and
     * before any button can be tapped.
     */
    private void showdialog(LinearLayout llConextMenu, final PdfReportInfo pdfReportInfo, final int position) {
        //Creating dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available, the dialog is still created and shown, but with no content.
        if (layoutInflater != null) {
            final View layout = layoutInflater.inflate(R.layout.custom_share_menu2, null);
            builder.setView(layout);
            final LinearLayout llShare = layout.findViewById(R.id.llOnePopup);
            final LinearLayout llDelete = layout.findViewById(R.id.llTwoPopup);
            final LinearLayout removediaolg = layout.findViewById(R.id.removediaolg);

            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                    file = new File(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + pdfReportInfo.getName());

                    shareFile(file);
                }
            });

            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();

                    //Creating dialog box
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                    builder.setTitle(context.getString(R.string.dialog_title));
                    builder.setMessage(context.getString(R.string.confirm_delete_msg_report));

                    String positiveText = context.getString(R.string.yes);
                    builder.setPositiveButton(positiveText,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    deleteFile = new File(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + pdfReportInfo.getName());
                                    // A file that no longer exists is skipped without error, so
                                    // the database row and list entry are still removed.
                                    deleteFile(deleteFile);

                                    int reportId = pdfReportInfo.getId();
                                    LocalDatabase.getInstance().deleteReportList(reportId);

                                    dialog.dismiss();
                                    // Removing by the captured position shifts every later row up
                                    // by one. The redraw rebinds every row's listeners with its
                                    // new index.
                                    pdfReportInfoList.remove(position);
                                    notifyDataSetChanged();
                                }
                            });

                    String negativeText = context.getString(R.string.no);
                    builder.setNegativeButton(negativeText,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            removediaolg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                }
            });
        }
        // Assigned before `show()` so the handlers above find the current dialog in `alert`.
        alert = builder.create();
        alert.show();
    }


    /**
     * Stores the screen coordinates of the menu view's top-left corner in `anchorPoint` and opens
     * the popup there.
     */
    private void showContextMenu(LinearLayout llConextMenu, final PdfReportInfo pdfReportInfo, final int position) {
        //getting Location of view
        int[] location = new int[2];

        llConextMenu.getLocationOnScreen(location);
        anchorPoint = new Point();
        anchorPoint.x = location[0];
        anchorPoint.y = location[1];

        if (popup == null) {
            showPopup(context, anchorPoint, pdfReportInfo, position);
        } else {
            showPopup(context, anchorPoint, pdfReportInfo, position);
        }
    }

    // The method that displays the popup.
    private void showPopup(Context context, Point p, final PdfReportInfo pdfReportInfo, final int position) {
        // Width is in pixels, so the popup's physical size changes with screen density.
        int popupWidth = 430;

        //inflate layout
        LayoutInflater layoutInflater
                = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = layoutInflater.inflate(R.layout.custom_share_menu, null);
        popup = new PopupWindow(this.context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setOutsideTouchable(true);

        //default
        int OFFSET_X = 30;
        int OFFSET_Y = 30;

        popup.setBackgroundDrawable(new BitmapDrawable());

        // With NO_GRAVITY the x and y are screen coordinates. For example, a menu view at (600,
        // 1200) puts the popup's top-left at (630, 1230). The offset is read from the field
        // `anchorPoint`, not the parameter `p`; `showContextMenu` sets both to the same point.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, anchorPoint.x + OFFSET_X, anchorPoint.y + OFFSET_Y);

        final LinearLayout llShare = layout.findViewById(R.id.llOnePopup);
        final LinearLayout llDelete = layout.findViewById(R.id.llTwoPopup);

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                file = new File(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + pdfReportInfo.getName());

                shareFile(file);
            }
        });

        // Same confirm-then-delete sequence as the dialog path: file, then database row, then list
        // entry.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                //Creating dialog box
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                builder.setTitle(context.getString(R.string.dialog_title));
                builder.setMessage(context.getString(R.string.confirm_delete_msg_report));

                String positiveText = context.getString(R.string.yes);
                builder.setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                deleteFile = new File(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + pdfReportInfo.getName());
                                deleteFile(deleteFile);

                                int reportId = pdfReportInfo.getId();
                                LocalDatabase.getInstance().deleteReportList(reportId);

                                dialog.dismiss();
                                pdfReportInfoList.remove(position);
                                notifyDataSetChanged();
                            }
                        });

                String negativeText = context.getString(R.string.no);
                builder.setNegativeButton(negativeText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Failures are swallowed and the result of `delete()` is ignored, so callers continue whether
     * or not the file was removed.
     */
    private void deleteFile(File deleteFile) {
        try {
            File fdelete = new File(String.valueOf(deleteFile));
            if (fdelete.exists()) {
                fdelete.delete();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sends the file as a content URI in EXTRA_STREAM with a wildcard MIME type, and lets the user
     * pick the receiving app from a chooser.
     */
    private void shareFile(File file) {
        Log.d("data", "gmail " + file);

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        new File(String.valueOf(file));
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(sharingIntent, "Share file using"));
    }
}
