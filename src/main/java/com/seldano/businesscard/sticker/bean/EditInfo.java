/*
 * Text-sticker settings that can travel in a Parcel: color as a string, size, text, font type,
 * background, alignment, reading direction, color-selection tag, font URL and a new-edit flag.
 * writeToParcel and the Parcel constructor must keep the same field order, because the Parcel
 * holds only values and no names.
 */
package com.seldano.businesscard.sticker.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditInfo implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to size arrays of them.
     */
    public static final Parcelable.Creator<EditInfo> CREATOR = new Parcelable.Creator<EditInfo>() {
        @Override
        public EditInfo createFromParcel(Parcel source) {
            return new EditInfo(source);
        }

        @Override
        public EditInfo[] newArray(int size) {
            return new EditInfo[size];
        }
    };

    /**
     * 文字的颜色
     */
    private String textColor;

    /**
     * 文字大小
     */
    private int textSize;

    /**
     * 文字内容
     */
    private String text;

    /**
     * 字体
     */
    private int textType;

    /**
     * 背景
     */
    private int textBg;

    /**
     * 文字对齐方式
     */
    private int textAligment;

    /**
     * 阅读方向
     */
    private int textDirection;

    /**
     * 记录当前文字颜色选中状态的标识
     */
    private int currentTextColorTag;

    //字体
    private String fontUrl;

    //是否是新建
    private boolean isNewEdit;

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public boolean isNewEdit() {
        return isNewEdit;
    }

    public void setNewEdit(boolean newEdit) {
        isNewEdit = newEdit;
    }

    public int getCurrentTextColorTag() {
        return currentTextColorTag;
    }

    public void setCurrentTextColorTag(int currentTextColorTag) {
        this.currentTextColorTag = currentTextColorTag;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getTextBg() {
        return textBg;
    }

    public void setTextBg(int textBg) {
        this.textBg = textBg;
    }

    public int getTextAligment() {
        return textAligment;
    }

    public void setTextAligment(int textAligment) {
        this.textAligment = textAligment;
    }

    public int getTextDirection() {
        return textDirection;
    }

    public void setTextDirection(int textDirection) {
        this.textDirection = textDirection;
    }

    /**
     * Leaves strings null, ints 0 and isNewEdit false.
     */
    public EditInfo() {
    }

    /**
     * Log text with one "name:value," pair per line, covering color, size, text, type, background,
     * alignment and color tag.
     */
    @Override
    public String toString() {
        return "textColor:" + textColor + ",\n"
                + "textSize:" + textSize + ",\n"
                + "text:" + text + ",\n"
                + "textType:" + textType + ",\n"
                + "textBg:" + textBg + ",\n"
                + "textAligment:" + textAligment + ",\n"
                + "currentTextColorTag:" + currentTextColorTag + ",\n";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Field order here is the wire format. A new field has to go in the same position in the
     * Parcel constructor, or every value after it is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.textColor);
        dest.writeInt(this.textSize);
        dest.writeString(this.text);
        dest.writeInt(this.textType);
        dest.writeInt(this.textBg);
        dest.writeInt(this.textAligment);
        dest.writeInt(this.textDirection);
        dest.writeInt(this.currentTextColorTag);
        dest.writeString(this.fontUrl);
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isNewEdit ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the writeToParcel order; any non-zero flag byte becomes true.
     */
    protected EditInfo(Parcel in) {
        this.textColor = in.readString();
        this.textSize = in.readInt();
        this.text = in.readString();
        this.textType = in.readInt();
        this.textBg = in.readInt();
        this.textAligment = in.readInt();
        this.textDirection = in.readInt();
        this.currentTextColorTag = in.readInt();
        this.fontUrl = in.readString();
        this.isNewEdit = in.readByte() != 0;
    }
}
