/*
 * Gathers shared constants in an interface so any class can read them without an instance: the API
 * base address, a success marker, character limits, and many string tags and keys. Every field is
 * implicitly public, static and final. Because they are compile-time constants, their values are
 * copied into each class that reads them, so a change takes effect only once those classes are
 * rebuilt. Many keys have a value equal to their own name or to a lower-case form of it.
 */
package com.fenletec.app;

public interface Constant {
    /**
     * Already ends in a slash.
     */
    String BASE_URL = "http://203.0.113.10/animal_selling/api/";
    String SUCCESS = "success";

    /**
     * Four int limits share one declaration: 100 for project name, 12 for project code, 350 for
     * the general count and 80 for prepared-for.
     */
    int charCountProjectName = 100, charCountProjectCode = 12, charCount = 350, charCountPreparedFor = 80;

    String TAG_ANIMAL_LIST = "animal_list";
    /**
     * Unlike the identifier-style tags around it, this value is a phrase containing spaces.
     */
    String LOAD_MORE = "load more items";
    String TAG_ADD_NEW_ISSUE = "add_new_issue";
    String INTERNAL_PATH = "INTERNAL_PATH";
    String TAG_ANIMAL_DETAIL = "animal_detail";
    String TAG_PROJECT_DETAIL = "project_detail";
    String TOUR_SCREEN = "TOUR_SCREEN";
    String GENEARL_LABEL = "GENEARL_LABEL";
    String GENEARL_LABEL_PLURAL = "GENEARL_LABEL_PLURAL";
    String GENERAL_PREPAREDFOR = "GENERAL_PREPAREDFOR";
    String GENERAL_DUEDATE = "GENERAL_DUEDATE";
    String GENERAL_DATERAISED = "GENERAL_DATERAISED";
    String GENERAL_ASSIGNTO = "GENERAL_ASSIGNTO";
    String GENERAL_DATEFORMAT = "GENERAL_DATEFORMAT";
    String DEFAULT_TITLE = "DEFAULT_TITLE";
    String DEFAULT_DESCRIPTION = "DEFAULT_DESCRIPTION";
    String DEFAULT_ASSIGNTO = "DEFAULT_ASSIGNTO";
    String REPORT_COVERPAGE = "REPORT_COVERPAGE";
    String REPORT_PAGENUMBER = "REPORT_PAGENUMBER";
    String REPORT_FOOTER = "REPORT_FOOTER";
    String TAG_ADD_SETTING_DEFAULT_VALUES = "add_setting_default_values";
    String TAG_ADD_SETTING_GENERAL_CUSTOMIZATION = "add_setting_genearl_customization";
    String TAG_ADD_SETTING_REPORT_CONFIGURATION = "add_setting_report_configuration";
    String TAG_ADD_SETTING_MANAGE_STATUS = "add_setting_manage_status";
    String TAG_ADD_SETTING_MANAGE_TAG = "add_setting_manage_tag";
    String TAG_ADD_SETTING_CONFIGURATION = "add_setting_configuration";
    /**
     * These keys are compared by their text, not by the constant's name, so renaming a constant is
     * harmless but editing its value is not.
     */
    String LOCATION = "LOCATION";
    String TAG_EDIT_ISSUE = "edit_issue";
    String TAG_PROJECT_ZIP = "project_zip";
    String TAG_ISSUE_DETAIL = "issue_detail";
    String TAG_ISSUE_DETAIL_ISSUE = "issue_detail_issue";
    String TAG_EDIT_PROJECT = "edit_project";
    String TAG_ADD_NEW_PROJECT = "add_new_project";
    String TAG_REPORT_GENRATION = "report_generation";
    String ADD_SINGLE_IMAGE = "ADD_SINGLE_IMAGE";
    String STATE = "STATE";
    String LOCATION_ID = "LOCATION_ID";
    String TAP_TARGET = "tapTargetStatus";
    String TAP_TARGET_ISSUE = "tapTargetStatusIssue";
    String OLD_DATE_FORMAT = "OLD_DATE_FORMAT";
    String PREPARE_FOR_VAL = "PREPARE_FOR_VAL";
    String AUTHORIZE_PERSON = "authorize_person";
    String COMPANY_PERSON_SIGNATURE_IMAGE_PATH = "company_person_signature_image_path";
    String COMPANY_PERSON_SIGNATURE = "company_person_signature";
    String COMPANY_LOGO_IMAGE_PATH = "company_logo_image_path";
    String COMPANY_LOGO = "company_logo";
    String COMPANY_LOCATION = "company_location";
    String COMPANY_CONTACTNUMBER = "company_contactnumber";
    String COMPANY_BRIEF = "company_brief";
    String COMPANY_NAME = "company_name";
}
