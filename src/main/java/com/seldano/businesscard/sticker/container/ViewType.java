package com.seldano.businesscard.sticker.container;

/**
 * Kind of view on the editor canvas, passed with the add, change and select callbacks.
 */
public enum ViewType {
    BRUSH_DRAWING, //drawing view
    TEXT,          //text view
    IMAGE,
    EMOJI,
    CIRCLE_IMAGE,
    TEMP,
    BACKGROUND
}
