/*
 * Holds the table names, column names and create-table statements for the app's local database.
 * There are six create statements, for projects, PDF reports, tags, statuses, zip files and
 * issues. Each create statement is built by splicing the name constants into the SQL text.
 * Renaming a column constant therefore changes the schema text along with every reference that
 * uses the constant.
 */
package com.fenletec.db;

/**
 * Interface constants are implicitly public static final. Because the interface itself is
 * package-private, only classes in com.fenletec.db can implement it or reference these names.
 */
interface DatabaseField {
    String PROJECT_INFO_TABLE = "PROJECT_INFO_TABLE";
    /**
     * _ID is the autoincrement key of the project table. The PROJECT_ID column in the issue table
     * is a separate varchar column, not a declared foreign key to it.
     */
    String _ID = "_ID";
    String PROJECT_NAME = "PROJECT_NAME";
    String PROJECT_LOCATION = "PROJECT_LOCATION";
    String PROJECT_IMAGE_NAME = "PROJECT_IMAGE_NAME";
    String PROJECT_CREATION_DATE = "PROJECT_CREATION_DATE";
    String PROJECT_SITE_ID = "PROJECT_SITE_ID";
    String PROJECT_DISCRIPTION = "PROJECT_DISCRIPTION";

    /**
     * Several PDF report constants hold shorter column names than the constant names, for example
     * PDF_REPORT_NAME is the column REPORT_NAME. Queries must use the constant, not its spelling
     * as text.
     */
    String PDF_REPORT_NAME = "REPORT_NAME";
    String PDF_REPORT_TYPE = "REPORT_TYPE";
    String PDF_REPORT_DATE = "REPORT_DATE";
    String PDF_REPORT_PATH = "PDF_REPORT_PATH";
    String PROJECT_IMAGE_PATH = "PROJECT_IMAGE_PATH";
    String PROJECT_ID = "PROJECT_ID";


    String ISSUE_INFO_TABLE = "ISSUE_INFO_TABLE";
    String ISSUE_ID = "ISSUE_ID";

    String ISSUE_TITLE = "ISSUE_TITLE";
    String ISSUE_ASSIGN_TO = "ISSUE_ASSIGN_TO";
    String ISSUE_STATUS = "ISSUE_STATUS";
    String ISSUE_CATEGORY = "ISSUE_CATEGORY";
    String ISSUE_RAISED_DATE = "ISSUE_RAISED_DATE";
    String ISSUE_FIX_DATE = "ISSUE_FIX_DATE";
    String ISSUE_IMAGE_ONE_NAME = "ISSUE_IMAGE_ONE_NAME";
    String ISSUE_IMAGE_TWO_NAME = "ISSUE_IMAGE_TWO_NAME";
    String ISSUE_IMAGE_THREE_NAME = "ISSUE_IMAGE_THREE_NAME";
    String ISSUE_IMAGE_FOUR_NAME = "ISSUE_IMAGE_FOUR_NAME";
    String ISSUE_IMAGE_FIVE_NAME = "ISSUE_IMAGE_FIVE_NAME";
    String ISSUE_IMAGE_PATH_ONE = "ISSUE_IMAGE_PATH_ONE";
    String ISSUE_IMAGE_PATH_TWO = "ISSUE_IMAGE_PATH_TWO";
    String ISSUE_IMAGE_PATH_THREE = "ISSUE_IMAGE_PATH_THREE";
    String ISSUE_IMAGE_PATH_FOUR = "ISSUE_IMAGE_PATH_FOUR";
    String ISSUE_IMAGE_PATH_FIVE = "ISSUE_IMAGE_PATH_FIVE";
    String ISSUE_ORDER_ID = "ISSUE_ORDER_ID";
    String ISSUE_DISCRIPTION = "ISSUE_DISCRIPTION";

    /**
     * PDFREPORT_TABLE is the table name, while PDF_REPORT_TABLE below is its create statement.
     * That statement writes the name as a literal equal to this constant, so changing one without
     * the other makes them disagree.
     */
    String PDFREPORT_TABLE = "PDF_REPORT_TABLE";
    String PDF_REPORT_ID = "REPORT_ID";


    /**
     * Every create statement declares one integer primary key with autoincrement and stores the
     * other values as varchar, dates included. Date columns therefore compare and sort as text,
     * not as dates.
     */
    String PROJECT_TABLE = "create table " + PROJECT_INFO_TABLE + "("

            + _ID + "  integer primary key autoincrement, " + " "

            + PROJECT_NAME + "  varchar," + " " + PROJECT_LOCATION + " varchar," + PROJECT_IMAGE_NAME + " varchar,"
            + PROJECT_CREATION_DATE + " varchar," + PROJECT_SITE_ID + " varchar," + PROJECT_DISCRIPTION + " varchar," +
            PROJECT_IMAGE_PATH + " varchar)";

    String PDF_REPORT_TABLE = "create table " + "PDF_REPORT_TABLE" + "("

            + PDF_REPORT_ID + "  integer primary key autoincrement, " + " "

            + PDF_REPORT_NAME + " varchar," + PDF_REPORT_TYPE + " varchar," + PDF_REPORT_DATE + " varchar,"
            + PDF_REPORT_PATH + " varchar)";



    String MANAGE_TAG_TABLE = "MANAGE_TAG_TABLE";
    String TAG_NAME = "TAG_NAME";
    String TAG_ID = "TAG_ID";

    String TAG_TABLE = "create table " + MANAGE_TAG_TABLE + "("

            + TAG_ID + "  integer primary key autoincrement, " + " "

            + TAG_NAME + " varchar)";

    String MANAGE_STATUS_TABLE = "MANAGE_STATUS_TABLE";
    String STATUS_ID = "STATUS_ID";
    String STATUS_NAME = "STATUS_NAME";
    String STATUS_TABLE = "create table " + MANAGE_STATUS_TABLE + "("

            + STATUS_ID + "  integer primary key autoincrement, " + " "

            + STATUS_NAME + " varchar)";


    //---------------ZIP_TABLE-------------------\\

    String ZIP_FILE_ID = "ZIP_ID";
    String ZIP_FILE_NAME = "ZIP_NAME";
    String ZIP_FILE_DATE = "ZIP_DATE";
    String ZIP_FILE_PATH = "ZIP_PATH";
    String ZIP_FILE_TABLE = "ZIP_TABLE";
    String ZIP_PROJECT_ID = "ZIP_PROJECT_ID";
    /**
     * ZIP_TABLE holds the create statement, while ZIP_FILE_TABLE holds the table name itself.
     */
    String ZIP_TABLE = "create table " + ZIP_FILE_TABLE + "("

            + ZIP_FILE_ID + "  integer primary key autoincrement, " + " "

            + ZIP_PROJECT_ID + " varchar," + ZIP_FILE_NAME + " varchar," + ZIP_FILE_DATE + " varchar,"
            + ZIP_FILE_PATH + " varchar)";

    /**
     * Issue rows carry their own PROJECT_ID and PROJECT_NAME as varchar copies. Five image-name
     * and five image-path columns give at most five images per issue. ISSUE_ORDER_ID is the only
     * non-key column declared integer, so it is the only one that orders numerically.
     */
    String ISSUE_TABLE = "create table " + ISSUE_INFO_TABLE + "("
            + ISSUE_ID + "  integer primary key autoincrement, "
            + " " + PROJECT_ID + "  varchar, " + PROJECT_NAME + "  varchar, "
            + ISSUE_TITLE + " varchar,"
            + ISSUE_ASSIGN_TO + " varchar,"
            + ISSUE_STATUS + " varchar,"
            + ISSUE_CATEGORY + " varchar,"
            + ISSUE_RAISED_DATE + " varchar,"
            + ISSUE_FIX_DATE + " varchar,"
            + ISSUE_IMAGE_ONE_NAME + " varchar,"
            + ISSUE_IMAGE_TWO_NAME + " varchar,"
            + ISSUE_IMAGE_THREE_NAME + " varchar,"
            + ISSUE_IMAGE_FOUR_NAME + " varchar,"
            + ISSUE_IMAGE_FIVE_NAME + " varchar,"
            + ISSUE_IMAGE_PATH_ONE + " varchar,"
            + ISSUE_IMAGE_PATH_TWO + " varchar,"
            + ISSUE_IMAGE_PATH_THREE + " varchar,"
            + ISSUE_IMAGE_PATH_FOUR + " varchar,"
            + ISSUE_IMAGE_PATH_FIVE + " varchar,"
            + ISSUE_DISCRIPTION + " varchar,"
            + ISSUE_ORDER_ID + " integer"
            + ")";

     String USER ="USER";



}
