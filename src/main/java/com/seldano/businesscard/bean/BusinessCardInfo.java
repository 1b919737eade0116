/*
 * Record for a card template stored as a Bmob object. It holds the same thumbnail, title, package
 * file, orientation flag and use count as the background record, plus flags for VIP-only access
 * and visibility. Every accessor stores or returns its field as given, with no checks.
 */
package com.seldano.businesscard.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class BusinessCardInfo extends BmobObject {
    private BmobFile tempUrl;//模板缩略图
    private String title;//模板名称
    private BmobFile cardZipUrl;//名片压缩包文件地址
    private boolean isVertical;//是否竖排
    private int useNumber;//使用次数
    /**
     * Only a flag; nothing in this class restricts access, so any code that reads isVip has to act
     * on it.
     */
    private boolean isVip;//是否VIP独享
    /**
     * Like the other booleans, false on a freshly constructed object until set.
     */
    private boolean isVisible;//是否可见

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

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
