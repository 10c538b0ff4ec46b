/*
 * Plain record for a zip file entry: an int id, a project id held as a String, and the file's
 * path, name and date, all as Strings with no checks. It shares its simple name with
 * java.util.zip.ZipFile, so a file that imports both must qualify one of them.
 */
package com.fenletec.model;

public class ZipFile {
    private int zipId;
    private String zipProjectId;
    private String zipFilePath;
    private String zipFileName;
    private String zipFileDate;

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public int getZipId() {
        return zipId;
    }

    public void setZipId(int zipId) {
        this.zipId = zipId;
    }

    public String getZipProjectId() {
        return zipProjectId;
    }

    public void setZipProjectId(String zipProjectId) {
        this.zipProjectId = zipProjectId;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getZipFileDate() {
        return zipFileDate;
    }

    public void setZipFileDate(String zipFileDate) {
        this.zipFileDate = zipFileDate;
    }
}
