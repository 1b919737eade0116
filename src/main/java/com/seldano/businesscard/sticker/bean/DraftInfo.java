/*
 * A plain data holder for one saved draft. It records orientation, a JSON file path, a make URL, a
 * temporary path, a date string, a type code and the list of view descriptions. Setters store
 * values without checks.
 */
package com.seldano.businesscard.sticker.bean;

import java.util.ArrayList;

public class DraftInfo {
    /**
     * Type code for draftType; no other type codes are defined here.
     */
    public static final int DRAFT_TYPE_DIY = 3;

    private boolean isVertical;
    private String jsonFilePath;
    private String makeUrl;
    private String tempPath;
    private String date;
    private int draftType;
    private ArrayList<ViewInfo> viewInfos;

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public String getJsonFilePath() {
        return jsonFilePath;
    }

    public void setJsonFilePath(String jsonFilePath) {
        this.jsonFilePath = jsonFilePath;
    }

    public int getDraftType() {
        return draftType;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMakeUrl() {
        return makeUrl;
    }

    public void setMakeUrl(String makeUrl) {
        this.makeUrl = makeUrl;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this draft.
     */
    public ArrayList<ViewInfo> getViewInfos() {
        return viewInfos;
    }

    public void setViewInfos(ArrayList<ViewInfo> viewInfos) {
        this.viewInfos = viewInfos;
    }
}
