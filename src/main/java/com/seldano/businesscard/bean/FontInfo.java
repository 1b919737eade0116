/*
 * Record for a downloadable font stored as a Bmob object, pairing a font package file with its
 * title.
 */
package com.seldano.businesscard.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class FontInfo extends BmobObject {
    private BmobFile fontUrl;//字体包文件地址
    private String title;//字体名称
    /**
     * Public with no accessors, unlike the other fields; starts at 0 and changes only by direct
     * assignment.
     */
    public int statusType = 0;

    public BmobFile getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(BmobFile fontUrl) {
        this.fontUrl = fontUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
