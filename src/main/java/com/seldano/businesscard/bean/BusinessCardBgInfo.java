/*
 * Record for a card background template stored as a Bmob object: a thumbnail file, a title, a
 * zipped card package file, an orientation flag and a use count. Each value is stored and returned
 * unchanged through plain accessors.
 */
package com.seldano.businesscard.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class BusinessCardBgInfo extends BmobObject{
    private BmobFile tempUrl;//模板缩略图
    private String title;//模板名称
    private BmobFile cardZipUrl;//名片压缩包文件地址
    private boolean isVertical;//是否竖排
    /**
     * The setter stores any int as given, including negatives, with no range check.
     */
    private int useNumber;//使用次数
    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public BmobFile getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(BmobFile tempUrl) {
        this.tempUrl = tempUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BmobFile getCardZipUrl() {
        return cardZipUrl;
    }

    public void setCardZipUrl(BmobFile cardZipUrl) {
        this.cardZipUrl = cardZipUrl;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }
}
