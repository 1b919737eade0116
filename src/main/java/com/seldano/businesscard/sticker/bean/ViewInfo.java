/*
 * Mutable record of one sticker's placement and content. StickerView writes x, y, width and height
 * into it as the sticker is dragged, resized or scaled, and stores its selected state in canMove.
 * Gson maps it by field name, so renaming a field changes the keys of saved drafts.
 */
package com.seldano.businesscard.sticker.bean;

/**
 * Position, size and content of one sticker. Gson reads and writes it inside DraftInfo.
 */
public class ViewInfo {
    /**
     * The position read back from the view's getX/getY after each move, so it includes the view's
     * translation.
     */
    private float x;
    private float y;
    /**
     * Pixel size of the whole sticker frame, including the margin gap, taken from onSizeChanged or
     * scaleBy.
     */
    private int width;
    private int height;
    /**
     * Multiplies the stored size and text size; 1 unless a template or draft sets it.
     */
    private float scale = 1f;
    private float angle;
    private boolean canMove;
    private String imagePath;
    /**
     * 0 文本, 1 图片, 2 圆形图片
     */
    private int type;
    /**
     * Starts null. If it is never set, toString prints "null" in its place.
     */
    private EditInfo editInfo;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EditInfo getEditInfo() {
        return editInfo;
    }

    public void setEditInfo(EditInfo editInfo) {
        this.editInfo = editInfo;
    }

    /**
     * Builds one comma-separated key:value line in field order, for example
     * x:10.0,y:20.0,width:120,…
     */
    @Override
    public String toString() {
        return "x:" + x + ","
                + "y:" + y + ","
                + "width:" + width + ","
                + "height:" + height + ","
                + "scale:" + scale + ","
                + "angle:" + angle + ","
                + "canMove:" + canMove + ","
                + "imagePath:" + imagePath + ","
                + "type:" + type + ","
                + "editInfo:" + editInfo;
    }
}
