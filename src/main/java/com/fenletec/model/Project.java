/*
 * Describes one project as read from or written to JSON by Gson: site id, date, name, location,
 * description, image bytes with image name and path, an issue total and a numeric id. It
 * implements Serializable for Java object serialization. Every field is read and written through
 * its own getter/setter pair with no checks.
 */
package com.fenletec.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Project implements Serializable {
    /**
     * The JSON key "id" maps to projectSiteId, a String, not to the int projectId below. In the
     * same way, "dis" fills projectDis.
     */
    @SerializedName("id")
    private String projectSiteId;
    @SerializedName("date")
    private String date;
    @SerializedName("projectName")
    private String projectName;
    @SerializedName("projectLocation")
    private String projectLocation;
    /**
     * The getter and setter pass the same array reference through, so changes a caller makes to
     * the array affect this Project.
     */
    @SerializedName("projectImage")
    private byte[] projectImage;
    @SerializedName("dis")
    private String projectDis;
    @SerializedName("projectImagePath")
    private String projectImagePath;
    /**
     * With no annotation, Gson reads and writes this under the key projectId. It is 0 when the key
     * is absent.
     */
    private int projectId;
    @SerializedName("projectImageName")
    private String projectImageName;
    /**
     * Kept as a String, so whatever arrives under totalIssue is stored as text without numeric
     * parsing.
     */
    @SerializedName("totalIssue")
    private String totalIssue;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    public byte[] getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(byte[] projectImage) {
        this.projectImage = projectImage;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectImageName() {
        return projectImageName;
    }

    public void setProjectImageName(String projectImageName) {
        this.projectImageName = projectImageName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProjectSiteId() {
        return projectSiteId;
    }

    public void setProjectSiteId(String projectSiteId) {
        this.projectSiteId = projectSiteId;
    }

    public String getProjectDis() {
        return projectDis;
    }

    public void setProjectDis(String projectDis) {
        this.projectDis = projectDis;
    }

    public String getProjectImagePath() {
        return projectImagePath;
    }

    public void setProjectImagePath(String projectImagePath) {
        this.projectImagePath = projectImagePath;
    }

    public String getTotalIssue() {
        return totalIssue;
    }

    public void setTotalIssue(String totalIssue) {
        this.totalIssue = totalIssue;
    }
}
