/*
 * Callbacks the photo editor uses to report text and sticker changes. These cover adds and removes
 * with the running view count, requests to edit text, the start and end of changes by view type,
 * and sticker selection.
 */
package com.seldano.businesscard.sticker.container;

import android.view.View;

import com.seldano.businesscard.sticker.bean.EditInfo;
import com.seldano.businesscard.sticker.view.StickerView;

public interface OnPhotoEditorListener {

    /**
     * 新增文字和贴图的监听
     */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * 移除文字和贴图的监听
     */
    void onRemoveViewListener(int numberOfAddedViews);

    /**
     * 编辑文字时调用
     */
    void onEditTextChangeListener(View rootView, EditInfo editInfo);

    /**
     * 开始修改时的监听
     */
    void onStartViewChangeListener(ViewType viewType);

    /**
     * 停止修改时的监听
     */
    void onStopViewChangeListener(ViewType viewType);

    /**
     * Gives the selected sticker view together with its kind.
     */
    void onStickerViewSelectListener(StickerView stickerView,ViewType viewType);
}
