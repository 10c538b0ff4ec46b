/*
 * Keeps the app's projects, their issues, the tag and status lists, and records of generated PDF
 * reports and zip files in one on-device SQLite database. A single shared instance is created by
 * init and fetched with getInstance. It opens the database once through the nested helper, which
 * builds the six tables on a fresh install and migrates older schemas. Every other method then
 * reads or writes through that one shared handle: writers map model objects to ContentValues or
 * SQL, and readers walk a Cursor row by row into model objects or counts. Issues link to projects
 * only by the value in PROJECT_ID, and to tags and statuses only by their names. So deleting or
 * renaming in one table leaves the others unchanged unless the matching delete or update method is
 * also called.
 */
package com.fenletec.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fenletec.R;
import com.fenletec.model.GenerateReportParameters;
import com.fenletec.model.Issue;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.ManageTag;
import com.fenletec.model.PdfReportInfo;
import com.fenletec.model.Project;
import com.fenletec.model.ZipFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton: the constructor is private, so init is the only way to build the instance, and
 * getInstance returns null until init has run once.
 */
public class LocalDatabase implements DatabaseField {

    /**
     * Name of the SQLite file the helper opens, or creates when it does not exist yet.
     */
    private static final String DATABASE_NAME = "Site_Inspection-db";
    /**
     * Schema version handed to the helper. When the stored file has a lower version, opening it
     * runs onUpgrade with the old number and this one, so raising it needs a matching branch there
     * and the same columns in onCreate.
     */
    private static final int DATABASE_VERSION = 7;
    private OpenHelper dbHelper;
    /**
     * The one writable handle that every query, insert, update and delete in this class goes
     * through. It is opened in the constructor and closed only in finalize.
     */
    private SQLiteDatabase database;
    /**
     * The shared instance, assigned once by init and returned by getInstance.
     */
    private static LocalDatabase localDatabase;
    private Context context;


    /**
     * Constructor
     *
     * @param context
     */
    private LocalDatabase(Context context) {
        this.context = context;
        dbHelper = new OpenHelper(context);
        // Opening the writable database here runs the helper's onCreate on a fresh install or
        // onUpgrade on an older file. The schema is therefore complete before any other method of
        // the instance can be called.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Use this method for create database
     *
     * @param context
     */

    public static void init(Context context) {
        // Only the first call builds the instance. Later calls, even with a different Context,
        // keep the first instance and its helper.
        if (localDatabase == null) {
            localDatabase = new LocalDatabase(context);
        }
    }

    /**
     * Use this method for get instance of database
     *
     * @return
     */

    public static LocalDatabase getInstance() {
        // Returns null until init has been called, so init has to run before any caller uses the
        // database.
        return localDatabase;
    }

    /**
     * get last id of project info
     * @return
     */

    public int getLastId() {
        // Stays 0 when the project table is empty, because then no row is read.
        int id = 0;
        // _ID is an integer primary key and so aliases ROWID. Ordering by ROWID descending with
        // limit 1 picks the single highest id, which with autoincrement is the most recently
        // inserted project.
        String selectQuery = "SELECT _ID from PROJECT_INFO_TABLE order by ROWID DESC limit 1";
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            // With at most one row in the result, moving to the last row is the same as moving to
            // the first. It fails only when the table has no rows.
            if (temp.moveToLast()) {
                id = temp.getInt(0);
            }
        }
        temp.close();
        return id;
    }
    /**
     * db helper class
     */

    private class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            // No cursor factory is given, so default cursors are used. The name picks the file,
            // and comparing the version with the stored one decides whether create, upgrade or
            // neither runs.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet and builds the full current
            // schema at once. A column added in onUpgrade also has to appear here, or fresh
            // installs would lack it.
            Log.e("data", "on DB create");
            // Projects: _ID is the value that issues store in their PROJECT_ID column and that zip
            // records store in ZIP_PROJECT_ID.
            db.execSQL("create table PROJECT_INFO_TABLE(" +
                    "_ID  integer primary key autoincrement, " +
                    " PROJECT_NAME  varchar" + "," +
                    " PROJECT_LOCATION varchar" + "," +
                    "PROJECT_IMAGE_NAME varchar" + "," +
                    "PROJECT_CREATION_DATE varchar" + "," +
                    "PROJECT_SITE_ID varchar" + "," +
                    "PROJECT_DISCRIPTION varchar" + "," +
                    "PROJECT_IMAGE_PATH varchar" + ")");


            // Issues: PROJECT_ID is declared varchar, so SQLite gives it text affinity and stores
            // and compares project ids as text. There is no foreign key, so the link to a project
            // holds only by matching values. Each issue carries up to five image names and five
            // image paths, plus ISSUE_ORDER_ID for its user-arranged position.
            db.execSQL("create table ISSUE_INFO_TABLE(" +
                    "ISSUE_ID  integer primary key autoincrement, " +
                    " PROJECT_ID  varchar" + "," +
                    " PROJECT_NAME  varchar" + "," +
                    " ISSUE_TITLE varchar" + "," +
                    "ISSUE_ASSIGN_TO varchar" + "," +
                    "ISSUE_STATUS varchar" + "," +
                    "ISSUE_CATEGORY varchar" + "," +
                    "ISSUE_RAISED_DATE varchar" + "," +
                    "ISSUE_FIX_DATE varchar" + "," +
                    "ISSUE_IMAGE_ONE_NAME varchar" + "," +
                    "ISSUE_IMAGE_TWO_NAME varchar" + "," +
                    "ISSUE_IMAGE_THREE_NAME varchar" + "," +
                    "ISSUE_IMAGE_FOUR_NAME varchar" + "," +
                    "ISSUE_IMAGE_FIVE_NAME varchar" + "," +
                    "ISSUE_IMAGE_PATH_ONE varchar" + "," +
                    "ISSUE_IMAGE_PATH_TWO varchar" + "," +
                    "ISSUE_IMAGE_PATH_THREE varchar" + "," +
                    "ISSUE_IMAGE_PATH_FOUR varchar" + "," +
                    "ISSUE_IMAGE_PATH_FIVE varchar" + "," +
                    "ISSUE_DISCRIPTION varchar" + "," +
                    "ISSUE_ORDER_ID integer" + ")");

            // Tag list: issues refer to a tag by copying its name into ISSUE_CATEGORY, not by
            // TAG_ID.
            db.execSQL("create table MANAGE_TAG_TABLE(" +
                    "TAG_ID  integer primary key autoincrement, " +
                    " TAG_NAME varchar" + ")");

            // Status list: issues refer to a status by copying its name into ISSUE_STATUS, not by
            // STATUS_ID.
            db.execSQL("create table MANAGE_STATUS_TABLE(" +
                    "STATUS_ID  integer primary key autoincrement, " +
                    " STATUS_NAME varchar" + ")");

            // One row per generated PDF report, with its name, type, date and the file path used
            // to reach it.
            db.execSQL("create table PDF_REPORT_TABLE(" +
                    "REPORT_ID  integer primary key autoincrement, " +
                    " REPORT_NAME varchar" + "," +
                    "REPORT_TYPE varchar" + "," +
                    "REPORT_DATE varchar" + "," +
                    "PDF_REPORT_PATH varchar" + ")");

            // One row per generated zip file. ZIP_PROJECT_ID is text and is read back with
            // getString.
            db.execSQL("create table ZIP_TABLE(" +
                    "ZIP_ID  integer primary key autoincrement, " +
                    " ZIP_PROJECT_ID varchar" + "," +
                    "ZIP_NAME varchar" + "," +
                    "ZIP_DATE varchar" + "," +
                    "ZIP_PATH varchar" + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each branch matches one exact old version, always going to 7. Stores at version 1, 2
            // or 3 gain ZIP_TABLE and ISSUE_ORDER_ID, version 4 gains only ISSUE_ORDER_ID, and
            // versions 5 and 6 take neither branch.
            Log.e("datawillbechanged", "on DB upgrade" + oldVersion + " " + newVersion);
            if (oldVersion == 1 && newVersion == 7) {

                db.execSQL("create table ZIP_TABLE(" +
                        "ZIP_ID  integer primary key autoincrement, " +
                        " ZIP_PROJECT_ID varchar" + "," +
                        "ZIP_NAME varchar" + "," +
                        "ZIP_DATE varchar" + "," +
                        "ZIP_PATH varchar" + ")");

                // DEFAULT 0 gives every existing issue the same order value instead of NULL.
                // Sorting by ISSUE_ORDER_ID then treats them as ties until they are reordered.
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");
            } else if (oldVersion == 2 && newVersion == 7) {

                db.execSQL("create table ZIP_TABLE(" +
                        "ZIP_ID  integer primary key autoincrement, " +
                        " ZIP_PROJECT_ID varchar" + "," +
                        "ZIP_NAME varchar" + "," +
                        "ZIP_DATE varchar" + "," +
                        "ZIP_PATH varchar" + ")");

                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");
            } else if (oldVersion == 3 && newVersion == 7) {
                db.execSQL("create table ZIP_TABLE(" +
                        "ZIP_ID  integer primary key autoincrement, " +
                        " ZIP_PROJECT_ID varchar" + "," +
                        "ZIP_NAME varchar" + "," +
                        "ZIP_DATE varchar" + "," +
                        "ZIP_PATH varchar" + ")");

                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");
            } else if (oldVersion == 4 && newVersion == 7) {
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");
            }

            // Runs after the version branch on any upgrade. For example, going from 4 to 7 first
            // adds ISSUE_ORDER_ID and then the six columns for image names and paths three to
            // five.
            if (newVersion > oldVersion) {
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_THREE_NAME VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_FOUR_NAME VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_FIVE_NAME VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_PATH_THREE VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_PATH_FOUR VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_PATH_FIVE VARCHAR");
            }
        }
    }

    /**
     * Insert project name, location, image name, siteId, discription in project table
     *
     * @param obj
     */

    public void addProjectInfo(Project obj) {
        // The try covers both the getters and the insert, and any exception is dropped. Insert
        // reports its own errors through a return value that is not kept. A failed call therefore
        // leaves no row and gives the caller no signal.
        try {
            ContentValues values = new ContentValues();
            // _ID is left out so autoincrement assigns it; getLastId can read the new id back
            // afterwards.
            values.put("PROJECT_NAME", obj.getProjectName());          //add data in db
            values.put("PROJECT_LOCATION", obj.getProjectLocation());
            values.put("PROJECT_IMAGE_NAME", obj.getProjectImageName());
            values.put("PROJECT_CREATION_DATE", obj.getDate());
            values.put("PROJECT_SITE_ID", obj.getProjectSiteId());
            values.put("PROJECT_DISCRIPTION", obj.getProjectDis());
            values.put("PROJECT_IMAGE_PATH", obj.getProjectImagePath());
            database.insert("PROJECT_INFO_TABLE", null, values);
        } catch (Exception e) {
        }
    }

    /**
     * Add new issue
     *
     * @param obj
     */

    public void addProjectIssue(Issue obj) {
        Log.d("data", "-------------------------------");
        Log.d("data1234444", obj.getProjectName() + " " + obj.getProjectId());
        Log.d("data", obj.getIssueTitle() + " " + obj.getIssueAssignTo());
        Log.d("data", obj.getIssueStatus() + " " + obj.getIssueCategory());
        Log.d("data", obj.getIssueDateRaised() + " " + obj.getIssueDateFix());
        Log.d("data", obj.getIssueImageOneName() + " " + obj.getIssueImageTwoName());
        Log.d("data", obj.getIssueImagePathOne() + " " + obj.getIssueImagePathTwo());
        Log.d("data", "" + obj.getIssueDes());
        Log.d("data", "-------------------------------");

        // ISSUE_ID is left out so SQLite assigns it. ISSUE_ORDER_ID comes from the object, and
        // getMaxIssueOrderId gives the highest value already used in a project.
        ContentValues values = new ContentValues();
        values.put("PROJECT_ID", obj.getProjectId());
        values.put("PROJECT_NAME", obj.getProjectName());
        values.put("ISSUE_TITLE", obj.getIssueTitle());
        values.put("ISSUE_ASSIGN_TO", obj.getIssueAssignTo());
        values.put("ISSUE_STATUS", obj.getIssueStatus());
        values.put("ISSUE_CATEGORY", obj.getIssueCategory());
        values.put("ISSUE_RAISED_DATE", obj.getIssueDateRaised());
        values.put("ISSUE_FIX_DATE", obj.getIssueDateFix());
        values.put("ISSUE_IMAGE_ONE_NAME", obj.getIssueImageOneName());
        values.put("ISSUE_IMAGE_TWO_NAME", obj.getIssueImageTwoName());
        values.put("ISSUE_IMAGE_THREE_NAME", obj.getIssueImageThreeName());
        values.put("ISSUE_IMAGE_FOUR_NAME", obj.getIssueImageFourName());
        values.put("ISSUE_IMAGE_FIVE_NAME", obj.getIssueImageFiveName());
        values.put("ISSUE_DISCRIPTION", obj.getIssueDes());
        values.put("ISSUE_IMAGE_PATH_ONE", obj.getIssueImagePathOne());
        values.put("ISSUE_IMAGE_PATH_TWO", obj.getIssueImagePathTwo());
        values.put("ISSUE_IMAGE_PATH_THREE", obj.getIssueImagePathThree());
        values.put("ISSUE_IMAGE_PATH_FOUR", obj.getIssueImagePathFour());
        values.put("ISSUE_IMAGE_PATH_FIVE", obj.getIssueImagePathFive());
        values.put("ISSUE_ORDER_ID", obj.getIssueOrderId());

        // The row id returned by insert is not kept, so the new ISSUE_ID is known only by reading
        // the issue back.
        database.insert("ISSUE_INFO_TABLE", null, values);
    }

    /**
     * get all projects
     *
     * @return
     */

    public List<Project> getProject() {
        List<Project> projectList = new ArrayList<>();
        // Newest first, since _ID grows with each insert.
        String selectQuery = "SELECT * FROM PROJECT_INFO_TABLE ORDER BY _ID DESC";
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            // moveToFirst returns false on an empty result, so the loop is skipped and an empty
            // list is returned.
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Project obj = new Project();
                    // getColumnIndex looks each column up by name on every row. A name absent from
                    // the table gives -1, and the read at that index then fails.
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("_ID")));
                    obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                    obj.setProjectLocation(temp.getString(temp.getColumnIndex("PROJECT_LOCATION")));
                    obj.setProjectImageName(temp.getString(temp.getColumnIndex("PROJECT_IMAGE_NAME")));
                    obj.setDate(temp.getString(temp.getColumnIndex("PROJECT_CREATION_DATE")));
                    obj.setProjectSiteId(temp.getString(temp.getColumnIndex("PROJECT_SITE_ID")));
                    obj.setProjectDis(temp.getString(temp.getColumnIndex("PROJECT_DISCRIPTION")));
                    obj.setProjectImagePath(temp.getString(temp.getColumnIndex("PROJECT_IMAGE_PATH")));
                    projectList.add(obj);
                    // Advancing at the end of the body lets isAfterLast stop the loop right after
                    // the final row.
                    temp.moveToNext();
                }
            }
        }
        // Closing releases the cursor's resources before the list is returned, as the other
        // readers here also do.
        temp.close();
        return projectList;
    }

    /**
     * check whether the site id exists in project info table
     *
     * @param siteId
     * @return
     */
    public boolean checkProjectCode(String siteId) {
        // The site id is bound as an argument rather than joined into the SQL text, so any string
        // can be passed as is.
        String selectQuery = "SELECT * FROM PROJECT_INFO_TABLE WHERE PROJECT_SITE_ID  = ?";
        Log.d("data", "" + selectQuery);
        Cursor temp = database.rawQuery(selectQuery, new String[]{siteId});
        // Only the row count is used: one or more matching projects give true, none gives false.
        int count = temp.getCount();
        temp.close();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the _ID of a project with this site id, or 0 when none matches. With several matches
     * the loop overwrites id on each row, so the last row returned wins.
     */
    public int checkProjectCodeAndReturnId(String siteId) {
        int id = 0;
        String selectQuery = "SELECT _ID FROM PROJECT_INFO_TABLE WHERE PROJECT_SITE_ID  = ?";
        Log.d("data", "" + selectQuery);
        Cursor temp = database.rawQuery(selectQuery, new String[]{siteId});

        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    new Project();
                    id = temp.getInt(temp.getColumnIndex("_ID"));
                    Log.e("CheckValue", " " + id + "siteiD" + siteId);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return id;
    }

    /**
     * get project by id
     *
     * @param projectId
     * @return
     */

    public List<Project> getProjectById(int projectId) {
        List<Project> projectList = new ArrayList<>();
        // _ID is the primary key, so the list holds one project, or none when the id is unknown.
        String selectQuery = "SELECT * FROM PROJECT_INFO_TABLE WHERE _ID =" + projectId;
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Project obj = new Project();
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("_ID")));
                    obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                    obj.setProjectLocation(temp.getString(temp.getColumnIndex("PROJECT_LOCATION")));
                    obj.setProjectImageName(temp.getString(temp.getColumnIndex("PROJECT_IMAGE_NAME")));
                    obj.setDate(temp.getString(temp.getColumnIndex("PROJECT_CREATION_DATE")));
                    obj.setProjectSiteId(temp.getString(temp.getColumnIndex("PROJECT_SITE_ID")));
                    obj.setProjectDis(temp.getString(temp.getColumnIndex("PROJECT_DISCRIPTION")));
                    obj.setProjectImagePath(temp.getString(temp.getColumnIndex("PROJECT_IMAGE_PATH")));
                    projectList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return projectList;
    }

    /**
     * get issues of a project
     *
     * @return
     */

    public List<Issue> getIssue(int id) {
        List<Issue> issueList = new ArrayList<>();
        // The id is quoted because PROJECT_ID is a text column, so 3 matches the stored '3'.
        // Issues come back in ascending ISSUE_ORDER_ID, the order the user arranged, and ties keep
        // whatever order SQLite returns.
        String selectQuery = "SELECT * FROM ISSUE_INFO_TABLE " +
                " where PROJECT_ID ='" + id + "'" +
                " ORDER BY ISSUE_ORDER_ID ASC";
       Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Issue obj = new Issue();
                    obj.setIssueId(temp.getInt(temp.getColumnIndex("ISSUE_ID")));
                    // PROJECT_ID is text in the table; getInt converts it back to a number for the
                    // object.
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("PROJECT_ID")));
                    obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                    obj.setIssueTitle(temp.getString(temp.getColumnIndex("ISSUE_TITLE")));
                    obj.setIssueAssignTo(temp.getString(temp.getColumnIndex("ISSUE_ASSIGN_TO")));
                    obj.setIssueStatus(temp.getString(temp.getColumnIndex("ISSUE_STATUS")));
                    obj.setIssueCategory(temp.getString(temp.getColumnIndex("ISSUE_CATEGORY")));
                    obj.setIssueDateRaised(temp.getString(temp.getColumnIndex("ISSUE_RAISED_DATE")));
                    obj.setIssueDateFix(temp.getString(temp.getColumnIndex("ISSUE_FIX_DATE")));

                    obj.setIssueImageOneName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_ONE_NAME")));
                    obj.setIssueImageTwoName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_TWO_NAME")));
                    obj.setIssueImageThreeName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_THREE_NAME")));
                    obj.setIssueImageFourName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FOUR_NAME")));
                    obj.setIssueImageFiveName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FIVE_NAME")));

                    obj.setIssueDes(temp.getString(temp.getColumnIndex("ISSUE_DISCRIPTION")));

                    obj.setIssueImagePathOne(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_ONE")));
                    obj.setIssueImagePathTwo(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_TWO")));
                    obj.setIssueImagePathThree(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_THREE")));
                    obj.setIssueImagePathFour(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FOUR")));
                    obj.setIssueImagePathFive(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FIVE")));
                    // The stored position is read into each object, so callers see where each
                    // issue sits in the arranged order.
                    obj.setIssueOrderId(temp.getInt(temp.getColumnIndex("ISSUE_ORDER_ID")));

                    issueList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return issueList;
    }

    /**
     * Returns null when no issue has this id, or when any step of the read throws, since the
     * exception is dropped.
     */
    public Issue getIssueByIssueId(int issueId) {
        Issue obj = null;
        try {
            String selectQuery = "SELECT * FROM ISSUE_INFO_TABLE " +
                    " where ISSUE_ID ='" + issueId + "'";
            Cursor temp = database.rawQuery(selectQuery, null);
            if (temp != null) {
                if (temp.moveToFirst()) {
                    while (!temp.isAfterLast()) {
                        // A fresh object is built for each row. ISSUE_ID is the primary key, so at
                        // most one row is read and obj ends up holding it.
                        obj = new Issue();
                        obj.setIssueId(temp.getInt(temp.getColumnIndex("ISSUE_ID")));
                        obj.setProjectId(temp.getInt(temp.getColumnIndex("PROJECT_ID")));
                        obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                        obj.setIssueTitle(temp.getString(temp.getColumnIndex("ISSUE_TITLE")));
                        obj.setIssueAssignTo(temp.getString(temp.getColumnIndex("ISSUE_ASSIGN_TO")));
                        obj.setIssueStatus(temp.getString(temp.getColumnIndex("ISSUE_STATUS")));
                        obj.setIssueCategory(temp.getString(temp.getColumnIndex("ISSUE_CATEGORY")));
                        obj.setIssueDateRaised(temp.getString(temp.getColumnIndex("ISSUE_RAISED_DATE")));
                        obj.setIssueDateFix(temp.getString(temp.getColumnIndex("ISSUE_FIX_DATE")));

                        obj.setIssueImageOneName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_ONE_NAME")));
                        obj.setIssueImageTwoName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_TWO_NAME")));
                        obj.setIssueImageThreeName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_THREE_NAME")));
                        obj.setIssueImageFourName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FOUR_NAME")));
                        obj.setIssueImageFiveName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FIVE_NAME")));

                        obj.setIssueDes(temp.getString(temp.getColumnIndex("ISSUE_DISCRIPTION")));

                        obj.setIssueImagePathOne(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_ONE")));
                        obj.setIssueImagePathTwo(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_TWO")));
                        obj.setIssueImagePathThree(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_THREE")));
                        obj.setIssueImagePathFour(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FOUR")));
                        obj.setIssueImagePathFive(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FIVE")));
                        obj.setIssueOrderId(temp.getInt(temp.getColumnIndex("ISSUE_ORDER_ID")));

                        temp.moveToNext();
                    }
                }
            }
            temp.close();
        } catch (Exception e) {
        }

        return obj;
    }


    /**
     * get all issues
     *
     * @return
     */
    public List<Issue> getAllIssue() {
        List<Issue> issueList = new ArrayList<>();
        // Newest issue first across all projects, with no project filter. ISSUE_ORDER_ID is not
        // read into these objects.
        String selectQuery = "SELECT * FROM ISSUE_INFO_TABLE ORDER BY ISSUE_ID DESC";
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Issue obj = new Issue();
                    obj.setIssueId(temp.getInt(temp.getColumnIndex("ISSUE_ID")));
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("PROJECT_ID")));
                    obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                    obj.setIssueTitle(temp.getString(temp.getColumnIndex("ISSUE_TITLE")));
                    obj.setIssueAssignTo(temp.getString(temp.getColumnIndex("ISSUE_ASSIGN_TO")));
                    obj.setIssueStatus(temp.getString(temp.getColumnIndex("ISSUE_STATUS")));
                    obj.setIssueCategory(temp.getString(temp.getColumnIndex("ISSUE_CATEGORY")));
                    obj.setIssueDateRaised(temp.getString(temp.getColumnIndex("ISSUE_RAISED_DATE")));
                    obj.setIssueDateFix(temp.getString(temp.getColumnIndex("ISSUE_FIX_DATE")));

                    obj.setIssueImageOneName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_ONE_NAME")));
                    obj.setIssueImageTwoName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_TWO_NAME")));
                    obj.setIssueImageThreeName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_THREE_NAME")));
                    obj.setIssueImageFourName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FOUR_NAME")));
                    obj.setIssueImageFiveName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FIVE_NAME")));

                    obj.setIssueDes(temp.getString(temp.getColumnIndex("ISSUE_DISCRIPTION")));

                    obj.setIssueImagePathOne(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_ONE")));
                    obj.setIssueImagePathTwo(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_TWO")));
                    obj.setIssueImagePathThree(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_THREE")));
                    obj.setIssueImagePathFour(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FOUR")));
                    obj.setIssueImagePathFive(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FIVE")));
                    issueList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return issueList;
    }

    /**
     * get issue ids, project ids and titles of all issues
     *
     * @return
     */

    public List<Issue> getIssueTitle() {
        List<Issue> issueList = new ArrayList<>();
        // Selects every column but fills in only issue id, project id and title, newest first.
        String selectQuery = "SELECT * FROM ISSUE_INFO_TABLE ORDER BY ISSUE_ID DESC";
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Issue obj = new Issue();
                    obj.setIssueId(temp.getInt(temp.getColumnIndex("ISSUE_ID")));
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("PROJECT_ID")));
                    obj.setIssueTitle(temp.getString(temp.getColumnIndex("ISSUE_TITLE")));
                    issueList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return issueList;
    }

    /**
     * get issues filtered by status, assignee, project, category and title (the issue's id)
     *
     * @param activity
     * @param statusType
     * @param assignTo
     * @param id
     * @param categoryType
     * @param issueId
     * @return
     */


    public List<Issue> getAllFilteredIssue(FragmentActivity activity, String statusType, String assignTo, int id, String categoryType, String issueId) {

        // Builds the WHERE clause piece by piece. The leading 1=1 lets every filter start with
        // and, whatever came before it. A filter is skipped when its input is a placeholder or
        // empty, so with every input unset all issues are returned.
        Log.d("data", "databasetype = " + statusType + " project name = " + assignTo + " category = " + categoryType);
        List<Issue> issueList = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String QUERY_FILTERED_ISSUE = "select * from ISSUE_INFO_TABLE where 1=1";
        // Status is skipped both for the status placeholder resource text and for All in any
        // letter case.
        if (!(statusType.equals(activity.getString(R.string.select_status)))) {
            if (!(statusType.equalsIgnoreCase("All"))) {
                QUERY_FILTERED_ISSUE += " and ISSUE_STATUS=?";
                args.add(statusType);
            }
        }

        // An empty assignee adds no assignee filter.
        if (!(assignTo.equals(""))) {

            QUERY_FILTERED_ISSUE += " and ISSUE_ASSIGN_TO =?";
            args.add(assignTo);

        }
        // Project 0 means any project. Other ids are written into the SQL as a quoted literal
        // rather than bound, which matches the text column as in getIssue.
        if (!(id == 0)) {

            QUERY_FILTERED_ISSUE += " and PROJECT_ID = '" + id + "'";

        }
        // Category is skipped only for the category placeholder resource text; unlike status,
        // there is no All case here.
        if (!(categoryType.equals(activity.getString(R.string.select_category)))) {

            QUERY_FILTERED_ISSUE += " and ISSUE_CATEGORY= ?";
            args.add(categoryType);

        }
        // The title spinner's placeholder row has issue id 0: no filter, like no choice at all.
        if (!(issueId.equals("") || issueId.equals("0"))) {
            QUERY_FILTERED_ISSUE += " and ISSUE_ID = ?";
            args.add(issueId);
        }
        Log.d("data", "" + QUERY_FILTERED_ISSUE);
        // Each ? is added together with its value, so the args line up in order. For example,
        // status placeholder, assignee X, project 4, category placeholder and issue id 0 give
        // "where 1=1 and ISSUE_ASSIGN_TO =? and PROJECT_ID = '4'" with args [X]. There is no ORDER
        // BY, so rows come in SQLite's order.
        Cursor temp = database.rawQuery(QUERY_FILTERED_ISSUE, args.toArray(new String[0]));
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {

                    Issue obj = new Issue();
                    obj.setIssueId(temp.getInt(temp.getColumnIndex("ISSUE_ID")));
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("PROJECT_ID")));
                    obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                    obj.setIssueTitle(temp.getString(temp.getColumnIndex("ISSUE_TITLE")));
                    obj.setIssueAssignTo(temp.getString(temp.getColumnIndex("ISSUE_ASSIGN_TO")));
                    obj.setIssueStatus(temp.getString(temp.getColumnIndex("ISSUE_STATUS")));
                    obj.setIssueCategory(temp.getString(temp.getColumnIndex("ISSUE_CATEGORY")));
                    obj.setIssueDateRaised(temp.getString(temp.getColumnIndex("ISSUE_RAISED_DATE")));
                    obj.setIssueDateFix(temp.getString(temp.getColumnIndex("ISSUE_FIX_DATE")));

                    obj.setIssueImageOneName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_ONE_NAME")));
                    obj.setIssueImageTwoName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_TWO_NAME")));
                    obj.setIssueImageThreeName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_THREE_NAME")));
                    obj.setIssueImageFourName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FOUR_NAME")));
                    obj.setIssueImageFiveName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FIVE_NAME")));

                    obj.setIssueDes(temp.getString(temp.getColumnIndex("ISSUE_DISCRIPTION")));

                    obj.setIssueImagePathOne(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_ONE")));
                    obj.setIssueImagePathTwo(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_TWO")));
                    obj.setIssueImagePathThree(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_THREE")));
                    obj.setIssueImagePathFour(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FOUR")));
                    obj.setIssueImagePathFive(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FIVE")));
                    obj.setIssueOrderId(temp.getInt(temp.getColumnIndex("ISSUE_ORDER_ID")));
                    issueList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return issueList;
    }

    /**
     * get filtered issue list for generating a zip file
     *
     * @param id
     * @param assignToStr
     * @param startDate
     * @param endDate
     * @param statusType
     * @return
     */

    public List<Issue> getIssueListForGenZipFile(int id, String assignToStr, String startDate, String endDate, String statusType) {

        // Same stepwise WHERE pattern as getAllFilteredIssue, but the status placeholder here is
        // the literal Please select, and a raised-date range can be added.
        Log.d("data", "filter issue zip projectId = " + id + " assignTo = " + assignToStr + " start = " + startDate + " end = " + endDate + " status " + statusType);

        List<Issue> issueList = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String QUERY_FILTERED_ISSUE = "select * from ISSUE_INFO_TABLE where 1=1";

        // Project 0 means every project; other ids are quoted to match the text column.
        if (!(id == 0)) {
            QUERY_FILTERED_ISSUE += " and PROJECT_ID = '" + id + "'";
        }
        // Status filters only when it is neither the literal placeholder nor All in any case.
        if (!(statusType.equals("Please select"))) {

            if (!(statusType.equalsIgnoreCase("All"))) {
                QUERY_FILTERED_ISSUE += " and ISSUE_STATUS =?";
                args.add(statusType);
            }
        }
        // An empty assignee adds no assignee filter.
        if (!(assignToStr.equals(""))) {
            QUERY_FILTERED_ISSUE += " and ISSUE_ASSIGN_TO =?";
            args.add(assignToStr);
        }

        // Callers pass both dates or neither: startDate adds "BETWEEN ?" and endDate adds "and ?"
        // as its upper bound. The raised date and both bounds are text, so the range compares
        // strings character by character, not as calendar values.
        if (!(startDate.equals(""))) {
            QUERY_FILTERED_ISSUE += " and ISSUE_RAISED_DATE BETWEEN ?";
            args.add(startDate);
        }

        if (!(endDate.equals(""))) {
            QUERY_FILTERED_ISSUE += " and ?";
            args.add(endDate);
        }
        // The ORDER BY goes last, after every optional filter, and puts issues in their arranged
        // order as in getIssue.
        QUERY_FILTERED_ISSUE += " ORDER BY ISSUE_ORDER_ID ASC";

        Log.d("data", "" + QUERY_FILTERED_ISSUE);
        Cursor temp = database.rawQuery(QUERY_FILTERED_ISSUE, args.toArray(new String[0]));

        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Issue obj = new Issue();
                    obj.setIssueId(temp.getInt(temp.getColumnIndex("ISSUE_ID")));
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("PROJECT_ID")));
                    obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                    obj.setIssueTitle(temp.getString(temp.getColumnIndex("ISSUE_TITLE")));
                    obj.setIssueAssignTo(temp.getString(temp.getColumnIndex("ISSUE_ASSIGN_TO")));
                    obj.setIssueStatus(temp.getString(temp.getColumnIndex("ISSUE_STATUS")));
                    obj.setIssueCategory(temp.getString(temp.getColumnIndex("ISSUE_CATEGORY")));
                    obj.setIssueDateRaised(temp.getString(temp.getColumnIndex("ISSUE_RAISED_DATE")));
                    obj.setIssueDateFix(temp.getString(temp.getColumnIndex("ISSUE_FIX_DATE")));

                    obj.setIssueImageOneName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_ONE_NAME")));
                    obj.setIssueImageTwoName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_TWO_NAME")));
                    obj.setIssueImageThreeName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_THREE_NAME")));
                    obj.setIssueImageFourName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FOUR_NAME")));
                    obj.setIssueImageFiveName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FIVE_NAME")));

                    obj.setIssueDes(temp.getString(temp.getColumnIndex("ISSUE_DISCRIPTION")));

                    obj.setIssueImagePathOne(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_ONE")));
                    obj.setIssueImagePathTwo(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_TWO")));
                    obj.setIssueImagePathThree(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_THREE")));
                    obj.setIssueImagePathFour(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FOUR")));
                    obj.setIssueImagePathFive(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FIVE")));
                    issueList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return issueList;
    }

    /**
     * get filtered issue list for a report
     *
     * @param activity
     * @param grp
     * @return
     */

    public List<Issue> getIssueListForReport(FragmentActivity activity, GenerateReportParameters grp) {
        // Unlike the other filters, this one takes its inputs from a GenerateReportParameters
        // object.
        Log.d("data", "reprot " + grp.getProjectName() + " " + grp.getIssueStatus() + " " + grp.getAssignTo());
        List<Issue> issueList = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String QUERY_FILTERED_ISSUE = "select * from ISSUE_INFO_TABLE where 1=1";
        // The project filter is switched on by comparing the project name with the placeholder
        // resource text, but it then filters by the parameter's project id.
        if (!(grp.getProjectName().equals(activity.getString(R.string.select_project)))) {
            QUERY_FILTERED_ISSUE += " and PROJECT_ID = '" + grp.getProjectId() + "'";
        }
        // All, in any case, turns the status filter off; no placeholder is checked for status
        // here.
        if (!(grp.getIssueStatus().equalsIgnoreCase("All"))) {
            QUERY_FILTERED_ISSUE += " and ISSUE_STATUS = ?";
            args.add(grp.getIssueStatus());
        }
        // The literal Select one, in any case, means no assignee filter.
        if (!(grp.getAssignTo().equalsIgnoreCase("Select one"))) {
            QUERY_FILTERED_ISSUE += " and ISSUE_ASSIGN_TO =?";
            args.add(grp.getAssignTo());
        }
        // Ordered by arranged position, so the report lists issues as the user ordered them.
        QUERY_FILTERED_ISSUE += " ORDER BY ISSUE_ORDER_ID ASC";
        Log.d("data", "" + QUERY_FILTERED_ISSUE);
        Cursor temp = database.rawQuery(QUERY_FILTERED_ISSUE, args.toArray(new String[0]));
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Issue obj = new Issue();
                    obj.setIssueId(temp.getInt(temp.getColumnIndex("ISSUE_ID")));
                    obj.setProjectId(temp.getInt(temp.getColumnIndex("PROJECT_ID")));
                    obj.setProjectName(temp.getString(temp.getColumnIndex("PROJECT_NAME")));
                    obj.setIssueTitle(temp.getString(temp.getColumnIndex("ISSUE_TITLE")));
                    obj.setIssueAssignTo(temp.getString(temp.getColumnIndex("ISSUE_ASSIGN_TO")));
                    obj.setIssueStatus(temp.getString(temp.getColumnIndex("ISSUE_STATUS")));
                    obj.setIssueCategory(temp.getString(temp.getColumnIndex("ISSUE_CATEGORY")));
                    obj.setIssueDateRaised(temp.getString(temp.getColumnIndex("ISSUE_RAISED_DATE")));
                    obj.setIssueDateFix(temp.getString(temp.getColumnIndex("ISSUE_FIX_DATE")));

                    obj.setIssueImageOneName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_ONE_NAME")));
                    obj.setIssueImageTwoName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_TWO_NAME")));
                    obj.setIssueImageThreeName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_THREE_NAME")));
                    obj.setIssueImageFourName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FOUR_NAME")));
                    obj.setIssueImageFiveName(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_FIVE_NAME")));

                    obj.setIssueDes(temp.getString(temp.getColumnIndex("ISSUE_DISCRIPTION")));

                    obj.setIssueImagePathOne(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_ONE")));
                    obj.setIssueImagePathTwo(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_TWO")));
                    obj.setIssueImagePathThree(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_THREE")));
                    obj.setIssueImagePathFour(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FOUR")));
                    obj.setIssueImagePathFive(temp.getString(temp.getColumnIndex("ISSUE_IMAGE_PATH_FIVE")));

                    issueList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return issueList;
    }

    /**
     * returns a distinct list of all assign user
     */

    public List<Issue> getAssignToFromIssueTable() {
        List<Issue> assignToList = new ArrayList<>();
        // DISTINCT and GROUP BY both collapse repeated names, giving one row per assignee value.
        // Each row becomes an Issue with only the assignee set.
        String selectQuery = "SELECT DISTINCT ISSUE_ASSIGN_TO FROM ISSUE_INFO_TABLE"
                + " GROUP BY ISSUE_ASSIGN_TO";
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    Issue obj = new Issue();
                    obj.setIssueAssignTo(temp.getString(temp.getColumnIndex("ISSUE_ASSIGN_TO")));

                    assignToList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return assignToList;
    }

    /**
     * Delete Project Info
     */

    public void deleteProjectInfo(int id) {
        // Deletes only the project row. Its issues stay in ISSUE_INFO_TABLE until deleteAllIssue
        // is called with the same id, and zip records keep its id.
        database.execSQL("Delete from PROJECT_INFO_TABLE where _ID =" + id);
    }

    /**
     * Delete Particular issue by id
     *
     * @param issueId
     */
    public void deleteIssueInfo(int issueId) {
        // Removes one issue row. No other table holds issue ids, so nothing else in the database
        // changes.
        database.execSQL("Delete from ISSUE_INFO_TABLE where ISSUE_ID =" + issueId);
    }

    /**
     * Delete all issues of a project
     */

    public void deleteAllIssue(int id) {
        // The id is unquoted here. PROJECT_ID has text affinity, so SQLite applies it to the bare
        // number before comparing, and this matches the same rows as the quoted form in getIssue.
        database.execSQL("Delete from ISSUE_INFO_TABLE where PROJECT_ID =" + id);
    }

    /**
     * Edit Project Info
     */

    public void editProjectInfo(Project obj) {
        // The change is committed only if setTransactionSuccessful is reached. On an exception,
        // endTransaction rolls back and the error is only printed. Every column is overwritten, so
        // the object has to carry all current values, not just the changed ones.
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("PROJECT_NAME", obj.getProjectName());
            values.put("PROJECT_LOCATION", obj.getProjectLocation());
            values.put("PROJECT_IMAGE_NAME", obj.getProjectImageName());
            values.put("PROJECT_CREATION_DATE", obj.getDate());
            values.put("PROJECT_SITE_ID", obj.getProjectSiteId());
            values.put("PROJECT_DISCRIPTION", obj.getProjectDis());
            values.put("PROJECT_IMAGE_PATH", obj.getProjectImagePath());

            database.update("PROJECT_INFO_TABLE", values, "_ID = ? ",
                    new String[]{String.valueOf(obj.getProjectId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Edit issue info
     *
     * @param obj
     */
    public void editProjectIssueInfo(Issue obj) {

        Log.d("data", "database image one  " + obj.getIssueImageOneName());
        Log.d("data", "database image two  " + obj.getIssueImageTwoName());
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // ISSUE_ID is written back with the same value it is matched on. ISSUE_ORDER_ID is not
            // among the values, so an edit keeps the issue's arranged position.
            values.put("ISSUE_ID", obj.getIssueId());
            values.put("PROJECT_ID", obj.getProjectId());
            values.put("PROJECT_NAME", obj.getProjectName());
            values.put("ISSUE_TITLE", obj.getIssueTitle());
            values.put("ISSUE_ASSIGN_TO", obj.getIssueAssignTo());
            values.put("ISSUE_STATUS", obj.getIssueStatus());
            values.put("ISSUE_CATEGORY", obj.getIssueCategory());
            values.put("ISSUE_RAISED_DATE", obj.getIssueDateRaised());
            values.put("ISSUE_FIX_DATE", obj.getIssueDateFix());

            values.put("ISSUE_IMAGE_ONE_NAME", obj.getIssueImageOneName());
            values.put("ISSUE_IMAGE_TWO_NAME", obj.getIssueImageTwoName());
            values.put("ISSUE_IMAGE_THREE_NAME", obj.getIssueImageThreeName());
            values.put("ISSUE_IMAGE_FOUR_NAME", obj.getIssueImageFourName());
            values.put("ISSUE_IMAGE_FIVE_NAME", obj.getIssueImageFiveName());

            values.put("ISSUE_DISCRIPTION", obj.getIssueDes());
            values.put("ISSUE_IMAGE_PATH_ONE", obj.getIssueImagePathOne());
            values.put("ISSUE_IMAGE_PATH_TWO", obj.getIssueImagePathTwo());
            values.put("ISSUE_IMAGE_PATH_THREE", obj.getIssueImagePathThree());
            values.put("ISSUE_IMAGE_PATH_FOUR", obj.getIssueImagePathFour());
            values.put("ISSUE_IMAGE_PATH_FIVE", obj.getIssueImagePathFive());

            // Matches on the object's issue id. An id with no row updates nothing and raises no
            // error, and the transaction still commits.
            database.update("ISSUE_INFO_TABLE", values, "ISSUE_ID = ? ",
                    new String[]{String.valueOf(obj.getIssueId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * Writes only the object's current first image name into its row and leaves the matching path
     * column unchanged. The stored name becomes whatever the object holds.
     */
    public void deleteIssueOneImage(Issue obj) {
        Log.d("data", "database image one  " + obj.getIssueImageOneName() + " " + obj.getIssueId());
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // Only this one column is put, so update leaves every other column of the row as it
            // was.
            values.put("ISSUE_IMAGE_ONE_NAME", obj.getIssueImageOneName());

            database.update("ISSUE_INFO_TABLE", values, "ISSUE_ID = ? ",
                    new String[]{String.valueOf(obj.getIssueId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same as deleteIssueOneImage, for the second image name only.
     */
    public void deleteIssueTwoImage(Issue obj) {
        Log.d("data", "database image two  " + obj.getIssueImageTwoName());
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_TWO_NAME", obj.getIssueImageTwoName());

            database.update("ISSUE_INFO_TABLE", values, "ISSUE_ID = ? ",
                    new String[]{String.valueOf(obj.getIssueId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same as deleteIssueOneImage, for the third image name only.
     */
    public void deleteIssueThreeImage(Issue obj) {
        Log.d("data", "database image two  " + obj.getIssueImageThreeName());
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_THREE_NAME", obj.getIssueImageThreeName());

            database.update("ISSUE_INFO_TABLE", values, "ISSUE_ID = ? ",
                    new String[]{String.valueOf(obj.getIssueId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same as deleteIssueOneImage, for the fourth image name only.
     */
    public void deleteIssueFourImage(Issue obj) {
        Log.d("data", "database image two  " + obj.getIssueImageFourName());
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_FOUR_NAME", obj.getIssueImageFourName());

            database.update("ISSUE_INFO_TABLE", values, "ISSUE_ID = ? ",
                    new String[]{String.valueOf(obj.getIssueId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same as deleteIssueOneImage, for the fifth image name only.
     */
    public void deleteIssueFiveImage(Issue obj) {
        Log.d("data", "database image two  " + obj.getIssueImageFiveName());
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_FIVE_NAME", obj.getIssueImageFiveName());

            database.update("ISSUE_INFO_TABLE", values, "ISSUE_ID = ? ",
                    new String[]{String.valueOf(obj.getIssueId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Add tags in manage tag table
     */

    public void addTagInfo(ArrayList<ManageTag> obj) {
        // One ContentValues is reused: each put replaces TAG_NAME before its insert, so every tag
        // becomes its own row. An exception stops the loop and is dropped, leaving the tags
        // already inserted in place. An empty list inserts nothing.
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < obj.size(); i++) {
                values.put("TAG_NAME", obj.get(i).getName());          //add data in db
                database.insert("MANAGE_TAG_TABLE", null, values);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Edit Tag in mange Tag table
     *
     * @param obj
     */

    public void editManageTag(ManageTag obj) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("TAG_NAME", obj.getName());

            // Renames only the tag row. Issues still hold the old name in ISSUE_CATEGORY until
            // updateManageTagOfAllIssue runs.
            database.update("MANAGE_TAG_TABLE", values, "TAG_ID = ? ", new String[]{String.valueOf(obj.getId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public void updateManageTagOfAllIssue(String strNewTagName, String strOldTagName) {

        try {
            // Both names are bound, new first for SET and old second for WHERE. For example, old A
            // and new B turn every ISSUE_CATEGORY equal to A into B and leave every other category
            // as it is.
            String updateQuery = "UPDATE ISSUE_INFO_TABLE"
                    + " SET ISSUE_CATEGORY = ?"
                    + " WHERE ISSUE_CATEGORY = ?";
            database.execSQL(updateQuery, new Object[]{strNewTagName, strOldTagName});
            Log.d("data", "query " + updateQuery);
        } catch (Exception e) {
        }

    }

    /**
     * Delete Tag from Manage Tag Table
     *
     * @param id
     */

    public void deleteManageTag(int id) {
        // Issues holding this tag's name in ISSUE_CATEGORY keep it, since they store the name and
        // not TAG_ID.
        database.execSQL("Delete from MANAGE_TAG_TABLE where TAG_ID =" + id);
    }

    /**
     * Delete Status from  Manage Status Table
     *
     * @param id
     */

    public void deleteManageStatus(int id) {
        // Issues holding this status's name in ISSUE_STATUS keep it, since they store the name and
        // not STATUS_ID.
        database.execSQL("Delete from MANAGE_STATUS_TABLE where STATUS_ID =" + id);
    }

    /**
     * get Tag from manage Tag table
     *
     * @return
     */

    public List<ManageTag> getTag() {
        List<ManageTag> manageTagsList = new ArrayList<>();
        // No ORDER BY, so tags come back in whatever order SQLite returns them.
        Cursor temp = database.rawQuery("Select * from MANAGE_TAG_TABLE", null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    ManageTag obj = new ManageTag();
                    obj.setId(temp.getInt(temp.getColumnIndex("TAG_ID")));
                    obj.setName(temp.getString(temp.getColumnIndex("TAG_NAME")));
                    manageTagsList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return manageTagsList;
    }

    /**
     * Add Status info in Manage status table
     *
     * @param obj
     */

    public void addStatusInfo(ArrayList<ManageStatus> obj) {
        // Same pattern as addTagInfo: one reused ContentValues, one row per status, and an
        // exception stops the loop silently.
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < obj.size(); i++) {
                values.put("STATUS_NAME", obj.get(i).getName());          //add data in db
                database.insert("MANAGE_STATUS_TABLE", null, values);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Edit Status from Manage Status Table
     *
     * @param obj
     */

    public void editManageStatus(ManageStatus obj) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("STATUS_NAME", obj.getName());

            // Renames only the status row; updateManageStatusOfAllIssue carries the new name into
            // the issues.
            database.update("MANAGE_STATUS_TABLE", values, "STATUS_ID = ? ", new String[]{String.valueOf(obj.getId())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public void updateManageStatusOfAllIssue(String strStatusName, String strOldStatusName) {
        try {
            // Bound arguments: the new name first for SET, the old name second for WHERE. Swapping
            // them would rename in the opposite direction.
            String updateQuery = "UPDATE ISSUE_INFO_TABLE"
                    + " SET ISSUE_STATUS = ?"
                    + " WHERE ISSUE_STATUS = ?";
            database.execSQL(updateQuery, new Object[]{strStatusName, strOldStatusName});
            Log.d("data", "query " + updateQuery);
        } catch (Exception e) {
        }
    }

    /**
     * get Status from Manage Status
     *
     * @return
     */

    public List<ManageStatus> getStatus() {
        List<ManageStatus> manageStatusList = new ArrayList<>();
        // No ORDER BY, so statuses come back in whatever order SQLite returns them.
        Cursor temp = database.rawQuery("Select * from MANAGE_STATUS_TABLE", null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    ManageStatus obj = new ManageStatus();
                    obj.setId(temp.getInt(temp.getColumnIndex("STATUS_ID")));
                    obj.setName(temp.getString(temp.getColumnIndex("STATUS_NAME")));
                    manageStatusList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return manageStatusList;
    }

    /**
     * get project count
     *
     * @return
     */

    public int getCountProjectList() {
        int count = 0;
        // Counts by running a full select and reading the cursor's row count; the row values
        // themselves are never read.
        Cursor temp = database.rawQuery("Select * from PROJECT_INFO_TABLE", null);
        count = temp.getCount();
        temp.close();
        return count;
    }

    public int getCountIssueList() {
        int count = 0;
        // Counts every issue across all projects in the same way.
        Cursor temp = database.rawQuery("Select * from ISSUE_INFO_TABLE", null);
        count = temp.getCount();
        temp.close();
        return count;
    }

    /**
     * get issue count of a project
     *
     * @param projectId
     * @return
     */

    public int getIssueCount(int projectId) {
        int count = 0;
        // Gives 0 for a project without issues. The bare number matches the text column as in
        // deleteAllIssue.
        String query = "Select PROJECT_ID from ISSUE_INFO_TABLE" +
                " where PROJECT_ID = " + projectId;

        Cursor temp = database.rawQuery(query, null);
        count = temp.getCount();
        temp.close();
        return count;
    }

    /**
     * add pdf report info
     *
     * @param obj
     */

    public void addPdfReportFileName(PdfReportInfo obj) {
        try {
            // REPORT_ID is assigned by SQLite. Any exception is printed and leaves no row.
            ContentValues values = new ContentValues();
            values.put("REPORT_NAME", obj.getName());
            values.put("REPORT_TYPE", obj.getType());
            values.put("REPORT_DATE", obj.getDate());
            values.put("PDF_REPORT_PATH", obj.getFilePath());
            database.insert("PDF_REPORT_TABLE", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * insert Zip file name
     * @param projectId
     * @param zipFileName
     * @param zipFilePath
     * @param zipDate
     */
    public void insertZipFileName(int projectId, String zipFileName, String zipFilePath, String zipDate) {
        try {
            ContentValues values = new ContentValues();
            // The int project id goes into a text column and comes back as a string from
            // getZipFileList.
            values.put("ZIP_PROJECT_ID", projectId);
            values.put("ZIP_NAME", zipFileName);
            values.put("ZIP_DATE", zipDate);
            values.put("ZIP_PATH", zipFilePath);
            database.insert("ZIP_TABLE", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PdfReportInfo> getPdfReportInfo() {
        List<PdfReportInfo> pdfReportInfoList = new ArrayList<>();
        // Newest report first, since REPORT_ID grows with each insert.
        String selectQuery = "SELECT * FROM PDF_REPORT_TABLE ORDER BY REPORT_ID DESC";
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    PdfReportInfo obj = new PdfReportInfo();
                    obj.setId(temp.getInt(temp.getColumnIndex("REPORT_ID")));
                    obj.setName(temp.getString(temp.getColumnIndex("REPORT_NAME")));
                    obj.setType(temp.getString(temp.getColumnIndex("REPORT_TYPE")));
                    obj.setDate(temp.getString(temp.getColumnIndex("REPORT_DATE")));
                    obj.setFilePath(temp.getString(temp.getColumnIndex("PDF_REPORT_PATH")));
                    pdfReportInfoList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return pdfReportInfoList;
    }

    /**
     * get Zip File
     *
     * @return
     */
    public List<ZipFile> getZipFileList() {
        List<ZipFile> zipFileList = new ArrayList<>();
        // Newest zip record first, since ZIP_ID grows with each insert.
        String selectQuery = "SELECT * FROM ZIP_TABLE ORDER BY ZIP_ID DESC";
        Cursor temp = database.rawQuery(selectQuery, null);
        if (temp != null) {
            if (temp.moveToFirst()) {
                while (!temp.isAfterLast()) {
                    ZipFile obj = new ZipFile();
                    obj.setZipId(temp.getInt(temp.getColumnIndex("ZIP_ID")));
                    obj.setZipFileName(temp.getString(temp.getColumnIndex("ZIP_NAME")));
                    obj.setZipFilePath(temp.getString(temp.getColumnIndex("ZIP_PATH")));
                    obj.setZipFileDate(temp.getString(temp.getColumnIndex("ZIP_DATE")));
                    obj.setZipProjectId(temp.getString(temp.getColumnIndex("ZIP_PROJECT_ID")));
                    zipFileList.add(obj);
                    temp.moveToNext();
                }
            }
        }
        temp.close();
        return zipFileList;
    }

    /**
     * get pdf report count
     *
     * @return
     */

    public int getPdfReportCount() {
        // Only the row count is used, so the ORDER BY does not change the result.
        String selectQuery = "SELECT * FROM PDF_REPORT_TABLE ORDER BY REPORT_ID DESC";
        Cursor temp = database.rawQuery(selectQuery, null);
        int count = temp.getCount();
        temp.close();
        return count;
    }

    /**
     * delete Report List by id
     *
     * @param id
     */

    public void deleteReportList(int id) {
        // Removes only the database record; this method leaves the PDF file at PDF_REPORT_PATH as
        // it is.
        database.execSQL("Delete from PDF_REPORT_TABLE where REPORT_ID =" + id);
    }


    public void deleteZipInfo(int id) {
        // Removes only the database record; this method leaves the file at ZIP_PATH as it is.
        database.execSQL("Delete from ZIP_TABLE where ZIP_ID =" + id);
    }


    @Override
    protected void finalize() throws Throwable {
        // Closes the shared handle if this instance is ever garbage collected. A close error is
        // dropped so that super.finalize still runs.
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {

            }
        }
        super.finalize();

    }

    /**
     * store the new order ids of two reordered issues
     */
    public void updateIssueOrderId(int oldPosition, Issue oldIssue, int newPosition, Issue newIssue) {

        // Writes two positions with two separate statements, each in its own try and with no
        // transaction, so the second runs even if the first fails. For example, oldPosition 2 with
        // issue 10 and newPosition 5 with issue 12 leave issue 10 at order 2 and issue 12 at order
        // 5.
        try {

            // The position is written as a quoted string. ISSUE_ORDER_ID has integer affinity, so
            // SQLite stores '2' as the number 2, and ORDER BY still sorts numerically.
            String updateQuery = "UPDATE ISSUE_INFO_TABLE"
                    + " SET ISSUE_ORDER_ID = '" + oldPosition + "'"
                    + " WHERE ISSUE_ID = '" + oldIssue.getIssueId() + "'";
            database.execSQL(updateQuery);
            Log.d("data", "query " + updateQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String updateQuery = "UPDATE ISSUE_INFO_TABLE"
                    + " SET ISSUE_ORDER_ID = '" + newPosition + "'"
                    + " WHERE ISSUE_ID = '" + newIssue.getIssueId() + "'";
            database.execSQL(updateQuery);
            Log.d("data", "query " + updateQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the highest ISSUE_ORDER_ID among one project's issues. Any exception is dropped and
     * leaves max at 0.
     */
    public int getMaxIssueOrderId(int id) {
        int max = 0;
        try {
            // MAX always yields exactly one row, holding NULL when the project has no issues. The
            // alias lets getColumnIndex find the result under the name ISSUE_ORDER_ID, and the id
            // is quoted to match the text column.
            String selectQuery = "SELECT  MAX(ISSUE_ORDER_ID) as ISSUE_ORDER_ID from ISSUE_INFO_TABLE Where PROJECT_ID='" + id + "'";

            Cursor temp = database.rawQuery(selectQuery, null);
            if (temp != null) {
                if (temp.moveToFirst()) {
                    while (!temp.isAfterLast()) {
                        Issue obj = new Issue();
                        // The value read is passed through the Issue setter, and whatever that
                        // setter returns becomes max.
                        max = obj.setIssueOrderId(temp.getInt(temp.getColumnIndex("ISSUE_ORDER_ID")));
                        temp.moveToNext();
                    }
                }
            }
            temp.close();
        } catch (Exception e) {
        }
        return max;
    }
}
