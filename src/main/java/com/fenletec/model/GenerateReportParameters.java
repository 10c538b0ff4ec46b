/*
 * Carries the inputs for generating a report: project name and id, issue status, image type,
 * assignee, report type and date. Each value is set and read through its own getter/setter pair
 * with no checks.
 */
package com.fenletec.model;

import java.util.Date;

public class GenerateReportParameters {
    /**
     * These six fields have package-private access, so other classes in com.fenletec.model can
     * read or write them directly without going through the setters.
     */
    String projectName;
    String issueStatus;
    String imageType;
    String assignTo;
    String reportType;
    /**
     * The getter returns this same Date object, so mutating the returned Date changes the stored
     * report date.
     */
    Date reportDate;
    private int projectId;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public Date getReportDate() {
        return reportDate;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
