/*
 * Callbacks for brush views being added or removed and for strokes starting and stopping.
 */
package com.seldano.businesscard.sticker.container;

interface BrushViewChangeListener {

    void onViewRemoved(BrushDrawingView brushDrawingView);

    void onViewAdd(BrushDrawingView brushDrawingView);

    void onStartDrawing();

    void onStopDrawing();
}
