/*
 * Describes one issue record: title, description, category, status, assignee, raised and fix
 * dates, project link, an ordering number, and up to five images, each given by a name and a path.
 * Gson's SerializedName annotations fix the JSON keys for most fields. The class implements
 * Serializable, so instances can also go through Java object serialization. Every value is set and
 * read through independent getter/setter pairs with no validation, and String fields stay null
 * until set.
 */
package com.fenletec.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Issue implements Serializable {
    /**
     * Each annotation names the JSON key that Gson uses for the field below it. The keys here
     * equal the field names, so renaming a field keeps its JSON key only as long as the annotation
     * stays.
     */
    @SerializedName("issueOrderId")
    private int issueOrderId;
    @SerializedName("projectName")
    private String projectName;
    /**
     * The five image slots are stored as separate name and path fields rather than as a list. Slot
     * two can therefore be filled while slot one is empty, and nothing ties a name to its path.
     */
    @SerializedName("issueImageTwoName")
    private String issueImageTwoName;
    @SerializedName("issueImagePathTwo")
    private String issueImagePathTwo;
    @SerializedName("issueImageOneName")
    private String issueImageOneName;
    @SerializedName("issueImagePathOne")
    private String issueImagePathOne;
    @SerializedName("issueImagePathThree")
    private String issueImagePathThree;
    @SerializedName("issueImagePathFour")
    private String issueImagePathFour;
    @SerializedName("issueImagePathFive")
    private String issueImagePathFive;
    @SerializedName("issueImageThreeName")
    private String issueImageThreeName;
    @SerializedName("issueImageFourName")
    private String issueImageFourName;
    @SerializedName("issueImageFiveName")
    private String issueImageFiveName;
    @SerializedName("issueDes")
    private String issueDes;
    /**
     * Both issue dates are kept as Strings exactly as received, with no parsing or format check in
     * this class.
     */
    @SerializedName("issueDateFix")
    private String issueDateFix;
    @SerializedName("issueDateRaised")
    private String issueDateRaised;
    @SerializedName("issueStatus")
    private String issueStatus;
    @SerializedName("issueAssignTo")
    private String issueAssignTo;
    @SerializedName("issueTitle")
    private String issueTitle;
    @SerializedName("issueCategory")
    private String issueCategory;
    /**
     * issueId and projectId have no annotation, but Gson includes non-transient fields by default
     * under their own names, so these travel as issueId and projectId. As ints, they default to 0.
     */
    private int issueId;
    private int projectId;

    public String getIssueImageThreeName() {
        return issueImageThreeName;
    }

    public void setIssueImageThreeName(String issueImageThreeName) {
        this.issueImageThreeName = issueImageThreeName;
    }

    public String getIssueImageFourName() {
        return issueImageFourName;
    }

    public void setIssueImageFourName(String issueImageFourName) {
        this.issueImageFourName = issueImageFourName;
    }

    public String getIssueImageFiveName() {
        return issueImageFiveName;
    }

    public void setIssueImageFiveName(String issueImageFiveName) {
        this.issueImageFiveName = issueImageFiveName;
    }

    public String getIssueImagePathThree() {
        return issueImagePathThree;
    }

    public void setIssueImagePathThree(String issueImagePathThree) {
        this.issueImagePathThree = issueImagePathThree;
    }

    public String getIssueImagePathFour() {
        return issueImagePathFour;
    }

    public void setIssueImagePathFour(String issueImagePathFour) {
        this.issueImagePathFour = issueImagePathFour;
    }

    public String getIssueImagePathFive() {
        return issueImagePathFive;
    }

    public void setIssueImagePathFive(String issueImagePathFive) {
        this.issueImagePathFive = issueImagePathFive;
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public String getIssueAssignTo() {
        return issueAssignTo;
    }

    public void setIssueAssignTo(String issueAssignTo) {
        this.issueAssignTo = issueAssignTo;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getIssueDateRaised() {
        return issueDateRaised;
    }

    public void setIssueDateRaised(String issueDateRaised) {
        this.issueDateRaised = issueDateRaised;
    }

    public String getIssueDateFix() {
        return issueDateFix;
    }

    public void setIssueDateFix(String issueDateFix) {
        this.issueDateFix = issueDateFix;
    }

    public String getIssueDes() {
        return issueDes;
    }

    public void setIssueDes(String issueDes) {
        this.issueDes = issueDes;
    }

    public String getIssueImageOneName() {
        return issueImageOneName;
    }

    public void setIssueImageOneName(String issueImageOneName) {
        this.issueImageOneName = issueImageOneName;
    }

    public String getIssueImageTwoName() {
        return issueImageTwoName;
    }

    public void setIssueImageTwoName(String issueImageTwoName) {
        this.issueImageTwoName = issueImageTwoName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public String getIssueCategory() {
        return issueCategory;
    }

    public void setIssueCategory(String issueCategory) {
        this.issueCategory = issueCategory;
    }

    /**
     * The string form is just the assignee, so anything that prints an Issue or puts it in a text
     * list shows issueAssignTo. It returns null when no assignee has been set.
     */
    @Override
    public String toString() {
        return issueAssignTo;
    }

    public String getIssueImagePathTwo() {
        return issueImagePathTwo;
    }

    public void setIssueImagePathTwo(String issueImagePathTwo) {
        this.issueImagePathTwo = issueImagePathTwo;
    }

    public String getIssueImagePathOne() {
        return issueImagePathOne;
    }

    public void setIssueImagePathOne(String issueImagePathOne) {
        this.issueImagePathOne = issueImagePathOne;
    }

    public int getIssueOrderId() {
        return issueOrderId;
    }

    /**
     * Unlike the other setters, this returns the value it was given, so a caller can store and use
     * the new order id in one expression.
     */
    public int setIssueOrderId(int issueOrderId) {
        this.issueOrderId = issueOrderId;
        return issueOrderId;
    }
}
