/*
 * Holds a set of customizable text values as plain Strings: field labels, a date-format pair,
 * default issue values, a path and an image setting. It has no constructor or initializers, so
 * every value is null until its setter is called. The setters store whatever they receive with no
 * checks, trimming or format validation. Getters and setters come in independent pairs, and no
 * method reads or changes more than one field.
 */
package com.fenletec.model;

public class GeneralCustomization {
    private String labelPreparedFor;
    private String labelAssignTo;
    private String labelRasidDate;
    private String labelDueDate;
    private String labelIssueLabel;
    /**
     * Both date-format fields are stored as raw text. Nothing here parses them, checks that they
     * are valid patterns, or keeps labelDateFormat and oldDateFormat consistent with each other.
     */
    private String labelDateFormat;
    private String defaultIssueTitle;
    private String defaultDescription;
    private String internalPath;
    private String defaultAssignTo;
    private String oldDateFormat;
    /**
     * Kept separately from labelIssueLabel, so setting one does not update the other.
     */
    private String labelIssueLabelPlural;
    /**
     * Stored as a String rather than a boolean, so any on/off meaning it carries is text and must
     * be compared as text.
     */
    private String addSingleImage;

    public String getLabelPreparedFor() {
        return labelPreparedFor;
    }

    public void setLabelPreparedFor(String labelPreparedFor) {
        this.labelPreparedFor = labelPreparedFor;
    }

    public String getLabelAssignTo() {
        return labelAssignTo;
    }

    public void setLabelAssignTo(String labelAssignTo) {
        this.labelAssignTo = labelAssignTo;
    }

    public String getLabelRasidDate() {
        return labelRasidDate;
    }

    public void setLabelRasidDate(String labelRasidDate) {
        this.labelRasidDate = labelRasidDate;
    }

    public String getLabelDueDate() {
        return labelDueDate;
    }

    public void setLabelDueDate(String labelDueDate) {
        this.labelDueDate = labelDueDate;
    }

    public String getLabelIssueLabel() {
        return labelIssueLabel;
    }

    public void setLabelIssueLabel(String labelIssueLabel) {
        this.labelIssueLabel = labelIssueLabel;
    }

    public String getLabelDateFormat() {
        return labelDateFormat;
    }

    public void setLabelDateFormat(String labelDateFormat) {
        this.labelDateFormat = labelDateFormat;
    }

    public String getDefaultIssueTitle() {
        return defaultIssueTitle;
    }

    public void setDefaultIssueTitle(String defaultIssueTitle) {
        this.defaultIssueTitle = defaultIssueTitle;
    }

    public String getDefaultDescription() {
        return defaultDescription;
    }

    public void setDefaultDescription(String defaultDescription) {
        this.defaultDescription = defaultDescription;
    }

    public String getInternalPath() {
        return internalPath;
    }

    public void setInternalPath(String internalPath) {
        this.internalPath = internalPath;
    }

    public String getDefaultAssignTo() {
        return defaultAssignTo;
    }

    public void setDefaultAssignTo(String defaultAssignTo) {
        this.defaultAssignTo = defaultAssignTo;
    }

    public String getOldDateFormat() {
        return oldDateFormat;
    }

    public void setOldDateFormat(String oldDateFormat) {
        this.oldDateFormat = oldDateFormat;
    }

    public String getLabelIssueLabelPlural() {
        return labelIssueLabelPlural;
    }

    public void setLabelIssueLabelPlural(String labelIssueLabelPlural) {
        this.labelIssueLabelPlural = labelIssueLabelPlural;
    }

    public String getAddSingleImage() {
        return addSingleImage;
    }

    public void setAddSingleImage(String addSingleImage) {
        this.addSingleImage = addSingleImage;
    }
}
