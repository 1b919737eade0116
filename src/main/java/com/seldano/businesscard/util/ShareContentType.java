/*
 * Groups MIME type strings by kind of shared content; SOURCE retention drops the annotation itself
 * after compilation, leaving only the constants.
 */
package com.seldano.businesscard.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {
    String TEXT = "text/plain";
    String IMAGE = "image/*";
    String AUDIO = "audio/*";
    String VIDEO = "video/*";
    String FILE = "*/*";
}
