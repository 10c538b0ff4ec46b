/*
 * A plain holder whose getters return exactly what the setters stored, with no checks or
 * conversion.
 */
package com.fenletec.model;

/**
 * A generated report file, one row of PDF_REPORT_TABLE.
 */
public class PdfReportInfo {
    /**
     * Stays 0 until set, for example for a report not yet read back from the table.
     */
    private int id;
    private String name;
    private String type;
    private String date;
    /**
     * Stored as a plain string; nothing here checks that the file exists.
     */
    private String filePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
