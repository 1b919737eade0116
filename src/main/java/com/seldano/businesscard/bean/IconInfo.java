/*
 * Record for an icon stored as a Bmob object: a title and the icon file, each read and written
 * through plain accessors.
 */
package com.seldano.businesscard.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class IconInfo extends BmobObject {
    private String title;//图标名称
    private BmobFile url;//图标文件地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BmobFile getUrl() {
        return url;
    }

    public void setUrl(BmobFile url) {
        this.url = url;
    }
}
