/*
 * Pairs a display text, fixed by the constructor with no setter, with a tag id that stays null
 * until set.
 */
package com.fenletec.model;

public class ItemDataIssueStatusType {
    String text;
    private String tagId;

    public ItemDataIssueStatusType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
