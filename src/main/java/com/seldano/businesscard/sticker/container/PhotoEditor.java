/*
 * Manages the sticker layer laid over a PhotoEditorView. It creates text, image and circle-image
 * sticker views, places them in the parent RelativeLayout and records each one in addedViews,
 * which the selection, undo, redo and lookup methods all read. Image stickers copy their bitmap to
 * a draft file on a background task, and once laid out they write their size, position and path
 * into the sticker's ViewInfo. Text stickers are sized by first adding a hidden twin TextView to
 * the parent, waiting for it to be measured, then giving the sticker that size plus margins.
 * saveImage snapshots the parent to a JPEG and writes a JSON DraftInfo of the stickers' ViewInfos,
 * which addView reads back to rebuild stickers from a draft or a template.
 */
package com.seldano.businesscard.sticker.container;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.seldano.businesscard.R;
import com.seldano.businesscard.sticker.bean.DraftInfo;
import com.seldano.businesscard.sticker.bean.EditInfo;
import com.seldano.businesscard.sticker.bean.ViewInfo;
import com.seldano.businesscard.sticker.view.StickerCircleImageView;
import com.seldano.businesscard.sticker.view.StickerImageView;
import com.seldano.businesscard.sticker.view.StickerRoundImageView;
import com.seldano.businesscard.sticker.view.StickerTextView;
import com.seldano.businesscard.sticker.view.StickerView;
import com.seldano.businesscard.ui.templateDetail.ColorGridAdapter;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;
import com.seldano.businesscard.util.AppConstants;
import com.seldano.businesscard.util.CommonUtils;
import com.seldano.businesscard.util.FileUtil;
import com.seldano.businesscard.util.GuideComponent;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives brush callbacks through BrushViewChangeListener, so brush views share the addedViews
 * and redoViews history with the stickers.
 */
public class PhotoEditor implements BrushViewChangeListener {
    private static final String TAG = "PhotoEditor";
    /**
     * Tags for addView's placement choice. Template geometry is scaled and treated as a centre
     * point by addTemplate, while draft geometry is applied as stored by addViewToParent(View,
     * ViewInfo).
     */
    public static final int FROM_TEMPLATE_TYPE = 1;
    public static final int FROM_DRAFT_TYPE = 2;
    /**
     * Both limits use -1 to mean unset. addImage skips a size test whose limit is -1, and the
     * values are also handed to each StickerImageView it creates.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    private float fontSize;
    /**
     * Views taken off by undo, viewUndo(View) or onViewRemoved, with the most recently removed at
     * the end; redo takes from the end.
     */
    private List<View> redoViews;
    /**
     * Every view this class has added to parentView, in insertion order. This includes the hidden
     * TEMP measuring TextViews and BrushDrawingView instances, so its size is not a count of
     * stickers.
     */
    public List<View> addedViews;
    public PhotoEditorView parentView;
    private Context context;
    private ImageView imageView;
    private View deleteView;
    private OnPhotoEditorListener mOnPhotoEditorListener;
    private boolean isTextPinchZoomable;
    private Typeface mDefaultTextTypeface;
    private Typeface mDefaultEmojiTypeface;
    private SharedPreferencesUtil sharedPreferencesUtil;

    private final LayoutInflater mLayoutInflater;

    /**
     * Private, so instances come only from Builder.build; every field except the listener and the
     * size limits is fixed here.
     */
    private PhotoEditor(PhotoEditor.Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.imageView = builder.imageView;
        this.deleteView = builder.deleteView;
        this.isTextPinchZoomable = builder.isTextPinchZoomable;
        this.mDefaultTextTypeface = builder.textTypeface;
        this.mDefaultEmojiTypeface = builder.emojiTypeface;

        mLayoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        addedViews = new ArrayList<>();
        redoViews = new ArrayList<>();
        // Tapping the background image reports BACKGROUND with a null view and then hides all
        // sticker controls; with no listener set, the tap does nothing at all.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoEditorListener != null) {
                  mOnPhotoEditorListener.onStickerViewSelectListener(null, ViewType.BACKGROUND);
                    setControlUnSelect();
                }
            }
        });
        // Holds the "guide" key that addTemplate and showGuideView use to show the first-use guide
        // only once.
        sharedPreferencesUtil=new SharedPreferencesUtil(context);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Adds a circular sticker that is halved when the bitmap is at least half the screen in both
     * directions. On a 1080x1920 screen, an 800x1000 bitmap passes (1000 >= 960 and 800 >= 540)
     * and is laid out at 400x500, while an 800x900 bitmap keeps 800x900 because 900 < 960.
     */
    public void addCircleImage(final Bitmap bitmap, Bitmap.CompressFormat format) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Log.d(TAG, "bitmapHeight:" + bitmapHeight + ",bitmapWidth:" + bitmapWidth);
        if (bitmapHeight >= CommonUtils.getScreenHeight(context) / 2
                && bitmapWidth >= CommonUtils.getScreenWidth(context) / 2) {
            bitmapWidth = (int) (bitmapWidth / 2f);
            bitmapHeight = (int) (bitmapHeight / 2f);
        }
        final StickerCircleImageView stickerView = new StickerCircleImageView(context);
        stickerView.setImageBitmap(bitmap);
        stickerView.setPhotoEditor(this);
        // The draft path is created here and stored in ViewInfo by the runnable, whether or not
        // the background write in saveDraftImage has finished by then.
        final String path = FileUtil.createHaibaoDraftImageFile(context);
        saveDraftImage(bitmap, path, format);
        // The runnable is queued on the sticker and runs only after the view is attached and laid
        // out, so the measured size and x/y it reads are those of the placed view.
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                final ViewInfo viewInfo = stickerView.getViewInfo();
                viewInfo.setAngle(0);
                viewInfo.setImagePath(path);
                // Type 2 is the code addView uses to rebuild a StickerCircleImageView from a
                // draft.
                viewInfo.setType(2);
                viewInfo.setHeight(stickerView.getMeasuredHeight());
                viewInfo.setWidth(stickerView.getMeasuredWidth());
                viewInfo.setX(stickerView.getX());
                viewInfo.setY(stickerView.getY());
                Log.d(TAG, "viewInfo:" + viewInfo.toString());
            }
        });

        // CIRCLE_IMAGE makes addViewToParent use the computed width and height instead of
        // wrap_content.
        addViewToParent(stickerView, ViewType.CIRCLE_IMAGE, bitmapWidth, bitmapHeight);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onStickerViewSelectListener(stickerView, ViewType.CIRCLE_IMAGE);
        }

    }


    /**
     * Same flow as addCircleImage, but a large bitmap is divided by three, type 1 is recorded and
     * ViewType.IMAGE is reported. On a 1080x1920 screen, a 900x1200 bitmap passes both half-screen
     * tests and is laid out at 300x400.
     */
    public void addRoundImage(final Bitmap bitmap, Bitmap.CompressFormat format) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Log.d(TAG, "bitmapHeight:" + bitmapHeight + ",bitmapWidth:" + bitmapWidth);
        if (bitmapHeight >= CommonUtils.getScreenHeight(context) / 2
                && bitmapWidth >= CommonUtils.getScreenWidth(context) / 2) {
            bitmapWidth = (int) (bitmapWidth / 3f);
            bitmapHeight = (int) (bitmapHeight / 3f);
        }
        final StickerRoundImageView stickerImageView = new StickerRoundImageView(context);
        stickerImageView.setImageBitmap(bitmap);
        stickerImageView.setPhotoEditor(this);
        final String path = FileUtil.createHaibaoDraftImageFile(context);
        saveDraftImage(bitmap, path, format);
        stickerImageView.post(new Runnable() {
            @Override
            public void run() {
                final ViewInfo viewInfo = stickerImageView.getViewInfo();
                viewInfo.setAngle(0);
                viewInfo.setImagePath(path);
                viewInfo.setType(1);
                viewInfo.setHeight(stickerImageView.getMeasuredHeight());
                viewInfo.setWidth(stickerImageView.getMeasuredWidth());
                viewInfo.setX(stickerImageView.getX());
                viewInfo.setY(stickerImageView.getY());
                Log.d(TAG, "viewInfo:" + viewInfo.toString());
            }
        });

        addViewToParent(stickerImageView, ViewType.IMAGE, bitmapWidth, bitmapHeight);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onStickerViewSelectListener(stickerImageView, ViewType.IMAGE);
        }

    }


    /**
     * Adds an icon sticker at a fixed 40dp square, whatever the bitmap's size. Its draft copy is
     * always written as PNG.
     */
    public void addIcon(Bitmap bitmap) {
        final StickerImageView stickerImageView = new StickerImageView(context);
        stickerImageView.setMaxHeight(maxHeight);
        stickerImageView.setMaxWidth(maxWidth);
        stickerImageView.setImageBitmap(bitmap);
        stickerImageView.setPhotoEditor(this);
        final String path = FileUtil.createHaibaoDraftImageFile(context);
        saveDraftImage(bitmap, path, Bitmap.CompressFormat.PNG);
        stickerImageView.post(new Runnable() {
            @Override
            public void run() {
                final ViewInfo viewInfo = stickerImageView.getViewInfo();
                viewInfo.setAngle(0);
                viewInfo.setImagePath(path);
                viewInfo.setType(1);
                viewInfo.setHeight(stickerImageView.getMeasuredHeight());
                viewInfo.setWidth(stickerImageView.getMeasuredWidth());
                viewInfo.setX(stickerImageView.getX());
                viewInfo.setY(stickerImageView.getY());
                Log.d(TAG, "viewInfo:" + viewInfo.toString());
            }
        });
        addViewToParent(stickerImageView, ViewType.IMAGE, CommonUtils.dp2px(context, 40), CommonUtils.dp2px(context, 40));

        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onStickerViewSelectListener(stickerImageView, ViewType.IMAGE);
        }
    }

    /**
     * 添加图片
     *
     * @param bitmap 图片bitmap
     */
    public void addImage(final Bitmap bitmap, Bitmap.CompressFormat format) {
        // Scales the layout size down when the bitmap height exceeds 80% of maxHeight or 80% of
        // maxWidth. The longer parent side then decides which dimension becomes half the limit,
        // and the other follows by the same ratio.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if ((maxHeight != -1 && bitmapHeight > maxHeight * 0.8f) || (maxWidth != -1 && bitmapHeight > maxWidth * 0.8f)) {
            if (maxWidth > maxHeight) {
                // Landscape branch. For limits of 1000x600 and an 800x900 bitmap, the ratio is
                // 600/1800 = 0.333, so the sticker is 266x300.
                float scaleRatio = maxHeight / (bitmapHeight * 2f);
                bitmapHeight = (int) (maxHeight / 2f);
                bitmapWidth = (int) (bitmapWidth * scaleRatio);
            } else {
                // Portrait branch. For limits of 600x1000 and a 900x800 bitmap, the first test
                // fails (800 is not above 800) but the second passes (800 > 480); the ratio is
                // 600/1800 = 0.333, so the sticker is 300x266.
                float scaleRatio = maxWidth / (bitmapWidth * 2f);
                bitmapWidth = (int) (maxWidth / 2f);
                bitmapHeight = (int) (bitmapHeight * scaleRatio);
            }
        }
        Log.d(TAG, "bitmapHeight:" + bitmapHeight + ",bitmapWidth:" + bitmapWidth);
        final StickerImageView stickerImageView = new StickerImageView(context);
        stickerImageView.setMaxHeight(maxHeight);
        stickerImageView.setMaxWidth(maxWidth);
        stickerImageView.setImageBitmap(bitmap);
        stickerImageView.setPhotoEditor(this);
        final String path = FileUtil.createHaibaoDraftImageFile(context);
        saveDraftImage(bitmap, path, format);
        stickerImageView.post(new Runnable() {
            @Override
            public void run() {
                final ViewInfo viewInfo = stickerImageView.getViewInfo();
                viewInfo.setAngle(0);
                viewInfo.setImagePath(path);
                viewInfo.setType(1);
                viewInfo.setHeight(stickerImageView.getMeasuredHeight());
                viewInfo.setWidth(stickerImageView.getMeasuredWidth());
                viewInfo.setX(stickerImageView.getX());
                viewInfo.setY(stickerImageView.getY());
                Log.d(TAG, "viewInfo:" + viewInfo.toString());
            }
        });
        // Only the layout size is scaled; the full bitmap is still set on the view and written to
        // the draft file.
        addViewToParent(stickerImageView, ViewType.IMAGE, bitmapWidth, bitmapHeight);

        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onStickerViewSelectListener(stickerImageView, ViewType.IMAGE);
        }
    }


    /**
     * Writes the bitmap to the draft path on an AsyncTask background thread and returns at once.
     * doInBackground always returns null and onPostExecute does nothing, so the caller gets no
     * report of the write.
     */
    private void saveDraftImage(final Bitmap bitmap, final String path, final Bitmap.CompressFormat format) {

        new AsyncTask<String, String, Exception>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Exception doInBackground(String... strings) {
                FileUtil.compressBitmapToFile(bitmap, path, format);
                return null;
            }


            @Override
            protected void onPostExecute(Exception e) {
                super.onPostExecute(e);

            }
        }.execute();
    }

    /**
     * Rebuilds a sticker from a stored ViewInfo: type 0 is text, 1 is a plain image and 2 is a
     * circle image. Controls start hidden. The tag chooses the placement, and a tag that is
     * neither constant builds the view but never adds it to the parent.
     */
    public void addView(ViewInfo viewInfo, int tag) {
        StickerView itemView = null;
        int viewType = viewInfo.getType();
        switch (viewType) {
            case 0://文本
                final StickerTextView textView = new StickerTextView(context);
                final EditInfo editInfo = viewInfo.getEditInfo();
                // Text stickers are styled from EditInfo with the size multiplied by the stored
                // scale; see initTextView.
                initTextView((TextView) textView.getMainView(), viewInfo);
                // The flip button reopens text editing through the listener. It is called without
                // a null check, so a listener must be set before the button is tapped.
                textView.getImageViewFlip().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnPhotoEditorListener.onEditTextChangeListener(textView, editInfo);
                    }
                });
                itemView = textView;
                break;
            case 1://贴图
                final StickerImageView stickerImageView = new StickerImageView(context);
                // Reads back the draft image file recorded in ViewInfo when the draft was saved.
                stickerImageView.setImageBitmap(BitmapFactory.decodeFile(viewInfo.getImagePath()));
                itemView = stickerImageView;
                break;
            case 2:
                final StickerCircleImageView  circleImageView = new StickerCircleImageView(context);
                circleImageView.setImageBitmap(BitmapFactory.decodeFile(viewInfo.getImagePath()));
                itemView = circleImageView;
                break;
        }
        itemView.setControlsVisibility(false);
        itemView.setPhotoEditor(this);
        itemView.setViewInfo(viewInfo);

        if (tag == FROM_DRAFT_TYPE) {
            addViewToParent(itemView, viewInfo);
        } else if (tag == FROM_TEMPLATE_TYPE) {
            addTemplate(itemView, viewInfo);
        }

    }

    /**
     * Duplicates a text sticker. The new sticker gets its own ViewInfo from copyViewInfo but is
     * styled from the source EditInfo. The x/y set further down are written into the source
     * viewInfo, and the new sticker itself is centred by the CENTER_IN_PARENT rule in
     * addViewToParent.
     */
    public void copyText(ViewInfo viewInfo) {
        final EditInfo editInfo = viewInfo.getEditInfo();
        Log.d(TAG, " addText= " + editInfo.toString());

        final StickerTextView sticker = new StickerTextView(context);
        sticker.setPhotoEditor(this);
        TextView textInputTv = (TextView) sticker.getMainView();
        sticker.setViewInfo(copyViewInfo(viewInfo));
        textInputTv.setText(editInfo.getText());
        // Uses the stored pixel size times the scale; for example, a text size of 48 with a scale
        // of 1.5 passes 72 to px2sp.
        textInputTv.setTextSize(CommonUtils.px2sp(context, editInfo.getTextSize() * viewInfo.getScale()));

        // Text type codes: 1 is bold, 2 is italic, 0 is normal, and any other value leaves the
        // typeface unchanged.
        if (editInfo.getTextType() == 1) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (editInfo.getTextType() == 2) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (editInfo.getTextType() == 0) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // A readable font file at fontUrl replaces the style typeface set above. A missing or
        // unloadable file keeps that style.
        if (!TextUtils.isEmpty(editInfo.getFontUrl())) {
            final File file = new File(editInfo.getFontUrl());
            if (file.exists()) {
                try {
                    Typeface tf = Typeface.createFromFile(file);

                    textInputTv.setTypeface(tf);

                } catch (RuntimeException e) {
                    // font file could not be loaded; keep the current typeface
                }
            }
        }

        if (editInfo.getTextAligment() == 0) {
            textInputTv.setGravity(Gravity.LEFT);
        } else if (editInfo.getTextAligment() == 1) {
            textInputTv.setGravity(Gravity.CENTER);
        } else if (editInfo.getTextAligment() == 2) {
            textInputTv.setGravity(Gravity.RIGHT);
        }
        // The palette colour is applied first, and a non-empty colour string then overrides it.
        // currentTextColorTag must be a valid index into colorsBG, and Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        textInputTv.setTextColor(context.getResources().getColor(ColorGridAdapter.colorsBG[editInfo.getCurrentTextColorTag()]));
        if (!TextUtils.isEmpty(editInfo.getTextColor())) {
            textInputTv.setTextColor(Color.parseColor(editInfo.getTextColor()));
        }

        viewInfo.setX((CommonUtils.getScreenWidth(context) - viewInfo.getWidth()) / 2f);
        viewInfo.setY((CommonUtils.getScreenHeight(context) - viewInfo.getHeight()) / 2f);
        addViewToParent(sticker, ViewType.TEXT, viewInfo.getWidth(), viewInfo.getHeight());
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onStickerViewSelectListener(sticker, ViewType.TEXT);
        }
    }

    /**
     * Copies a ViewInfo field by field so that later edits to the duplicate do not reach the
     * source. The result always has a non-null EditInfo, left at its defaults when the source had
     * none.
     */
    private ViewInfo copyViewInfo(ViewInfo viewInfo) {
        ViewInfo newViewInfo = new ViewInfo();
        newViewInfo.setHeight(viewInfo.getHeight());
        newViewInfo.setWidth(viewInfo.getWidth());
        newViewInfo.setY(viewInfo.getY());
        newViewInfo.setX(viewInfo.getX());
        newViewInfo.setScale(viewInfo.getScale());
        newViewInfo.setAngle(viewInfo.getAngle());
        newViewInfo.setCanMove(viewInfo.isCanMove());
        newViewInfo.setImagePath(viewInfo.getImagePath());
        newViewInfo.setType(viewInfo.getType());
        EditInfo newEditInfo = new EditInfo();
        if (viewInfo.getEditInfo() != null) {
            EditInfo oldEditInfo = viewInfo.getEditInfo();
            newEditInfo.setTextSize(oldEditInfo.getTextSize());
            newEditInfo.setText(oldEditInfo.getText());
            newEditInfo.setTextColor(oldEditInfo.getTextColor());
            newEditInfo.setCurrentTextColorTag(oldEditInfo.getCurrentTextColorTag());
            newEditInfo.setFontUrl(oldEditInfo.getFontUrl());
            newEditInfo.setTextAligment(oldEditInfo.getTextAligment());
            newEditInfo.setTextBg(oldEditInfo.getTextBg());
            newEditInfo.setNewEdit(oldEditInfo.isNewEdit());
            newEditInfo.setTextDirection(oldEditInfo.getTextDirection());
            newEditInfo.setTextType(oldEditInfo.getTextType());
        }
        newViewInfo.setEditInfo(newEditInfo);
        return newViewInfo;
    }

    /**
     * Adds a new text sticker in two phases. A hidden twin TextView gets the same text, size,
     * style, font and gravity, and it is added as TEMP so the parent measures it. Its posted
     * runnable then sizes, centres and adds the real sticker, so the sticker is not in the parent
     * until that runnable runs. The twin's colour is never set because it is used only for
     * measuring.
     */
    public void addText(final EditInfo editInfo) {
        Log.d(TAG, " addText= " + editInfo.toString());

        final StickerTextView sticker = new StickerTextView(context);
        sticker.setPhotoEditor(this);
        TextView textInputTv = (TextView) sticker.getMainView();
        final TextView tempTextView = new TextView(context);
        final ViewInfo viewInfo = sticker.getViewInfo();
        // The caller's EditInfo object is stored by reference; the flip listener below hands that
        // same object back for editing.
        viewInfo.setEditInfo(editInfo);
        textInputTv.setText(editInfo.getText());
        textInputTv.setTextSize(CommonUtils.px2sp(context, editInfo.getTextSize()));

        tempTextView.setText(editInfo.getText());
        tempTextView.setTextSize(CommonUtils.px2sp(context, editInfo.getTextSize()));

        if (editInfo.getTextType() == 1) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tempTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (editInfo.getTextType() == 2) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            tempTextView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (editInfo.getTextType() == 0) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tempTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (!TextUtils.isEmpty(editInfo.getFontUrl())) {
            final File file = new File(editInfo.getFontUrl());
            if (file.exists()) {
                try {
                    Typeface tf = Typeface.createFromFile(file);
                    textInputTv.setTypeface(tf);
                    tempTextView.setTypeface(tf);
                } catch (RuntimeException e) {
                    // font file could not be loaded; keep the current typeface
                }
            }
        }

        if (editInfo.getTextAligment() == 0) {
            textInputTv.setGravity(Gravity.LEFT);
            tempTextView.setGravity(Gravity.LEFT);
        } else if (editInfo.getTextAligment() == 1) {
            textInputTv.setGravity(Gravity.CENTER);
            tempTextView.setGravity(Gravity.CENTER);
        } else if (editInfo.getTextAligment() == 2) {
            textInputTv.setGravity(Gravity.RIGHT);
            tempTextView.setGravity(Gravity.RIGHT);
        }
        textInputTv.setTextColor(context.getResources().getColor(ColorGridAdapter.colorsBG[editInfo.getCurrentTextColorTag()]));
        if (!TextUtils.isEmpty(editInfo.getTextColor())) {
            textInputTv.setTextColor(Color.parseColor(editInfo.getTextColor()));
        }

        tempTextView.post(new Runnable() {
            @Override
            public void run() {
                // The sticker is the twin's measured size plus four margins in each direction. A
                // 200x60 twin with a margin of 10 gives 240x100, centred at x = (1080 - 240) / 2 =
                // 420 on a 1080-wide screen.
                int textViewWidth = tempTextView.getMeasuredWidth() + sticker.getMargin() * 4;
                int textViewHeight = tempTextView.getMeasuredHeight() + sticker.getMargin() * 4;
                Log.d(TAG, "textInputTv.getWidth():" + textViewWidth);
                Log.d(TAG, "textInputTv.getHeight():" + textViewHeight);
                viewInfo.setAngle(0);
                viewInfo.setType(0);
                viewInfo.setHeight(textViewHeight);
                viewInfo.setWidth(textViewWidth);
                viewInfo.setX((CommonUtils.getScreenWidth(context) - textViewWidth) / 2f);
                viewInfo.setY((CommonUtils.getScreenHeight(context) - textViewHeight) / 2f);
                // The twin is hidden with GONE but stays in parentView and in addedViews.
                tempTextView.setVisibility(View.GONE);
                addViewToParent(sticker, ViewType.TEXT, textViewWidth, textViewHeight);
                if (mOnPhotoEditorListener != null) {
                    mOnPhotoEditorListener.onStickerViewSelectListener(sticker, ViewType.TEXT);
                }
            }
        });
        sticker.getImageViewFlip().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPhotoEditorListener.onEditTextChangeListener(sticker, editInfo);
            }
        });
     // Adding the twin is what gets it measured, so the runnable posted above only runs after this
     // call has attached it.
     addViewToParent(tempTextView, ViewType.TEMP, 0, 0);
    }


    /**
     * Edits without a replacement typeface; see the three-argument version.
     */
    public void editText(final View view, final EditInfo editInfo) {
        editText(view, null, editInfo);
    }

    /**
     * Updates an existing text sticker in place and re-measures it with a twin TextView, as
     * addText does. The view must be a StickerTextView or the cast throws. The new EditInfo is
     * stored on the ViewInfo before any checks, but the display changes only when the view has a
     * TEXT_ID child, is in addedViews and the new text is non-empty.
     */
    public void editText(final View view, Typeface typeface, final EditInfo editInfo) {
        final TextView textInputTv = view.findViewById(StickerTextView.TEXT_ID);
        final StickerTextView textView = (StickerTextView) view;
        final ViewInfo viewInfo = textView.getViewInfo();
        viewInfo.setEditInfo(editInfo);
        final TextView tempTextView = new TextView(context);

        if (textInputTv != null && addedViews.contains(view) && !TextUtils.isEmpty(editInfo.getText())) {
            textInputTv.setText(editInfo.getText());
            tempTextView.setText(editInfo.getText());
            // The passed typeface is used only when textType is -1, which no style branch below
            // handles, so it is not overwritten by one.
            if (typeface != null && editInfo.getTextType() == -1) {
                textInputTv.setTypeface(typeface);
                tempTextView.setTypeface(typeface);
            }
            // The twin measures the text at the size the sticker shows it, its scale included.
            tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textInputTv.getTextSize());
            if (editInfo.getTextType() == 1) {
                textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tempTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (editInfo.getTextType() == 2) {
                textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                tempTextView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else if (editInfo.getTextType() == 0) {
                textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tempTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // A text background of -1 means none; any other value is an index into
            // AppConstants.textBgs.
            if (editInfo.getTextBg() != -1) {
                textInputTv.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
                tempTextView.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
            }

            if (editInfo.getTextAligment() == 0) {
                textInputTv.setGravity(Gravity.LEFT);
                tempTextView.setGravity(Gravity.LEFT);
            } else if (editInfo.getTextAligment() == 1) {
                textInputTv.setGravity(Gravity.CENTER);
                tempTextView.setGravity(Gravity.CENTER);
            } else if (editInfo.getTextAligment() == 2) {
                textInputTv.setGravity(Gravity.RIGHT);
                tempTextView.setGravity(Gravity.RIGHT);
            }

            // Here the colour string wins and the palette is used only when the string is empty,
            // whereas addText applies the palette first and then overrides it.
            if (!TextUtils.isEmpty(editInfo.getTextColor())) {
                textInputTv.setTextColor(Color.parseColor(editInfo.getTextColor()));
            } else {
                textInputTv.setTextColor(context.getResources().getColor(ColorGridAdapter.colorsBG[editInfo.getCurrentTextColorTag()]));
            }

            if (typeface != null && editInfo.getTextType() == -1) {
                textInputTv.setTypeface(typeface);
                tempTextView.setTypeface(typeface);
            }
            view.findViewById(StickerView.FLIP_ID).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPhotoEditorListener.onEditTextChangeListener(view, editInfo);
                }
            });
            // Applies the text and style changes to the layout before the twin is measured.
            parentView.updateViewLayout(view, view.getLayoutParams());
            // The list position at the time of the edit, which the runnable below uses.
            final int index = addedViews.indexOf(view);
            tempTextView.post(new Runnable() {
                @Override
                public void run() {
                    int textViewWidth = tempTextView.getMeasuredWidth() + textView.getMargin() * 4;
                    int textViewHeight = tempTextView.getMeasuredHeight() + textView.getMargin() * 4;
                    Log.d(TAG, "textInputTv.getWidth():" + textViewWidth);
                    Log.d(TAG, "textInputTv.getHeight():" + textViewHeight);
                    tempTextView.setVisibility(View.GONE);
                    viewInfo.setHeight(textViewHeight);
                    viewInfo.setWidth(textViewWidth);
                    // The sticker keeps its current on-screen position, unlike addText, which
                    // centres a new sticker.
                    viewInfo.setX(view.getX());
                    viewInfo.setY(view.getY());
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    params.width = textViewWidth;
                    params.height = textViewHeight;
                    textView.setControlsVisibility(true);
                    parentView.updateViewLayout(view, params);
                    if (index > -1) {
                        addedViews.set(index, view);
                    }
                }
            });
            addViewToParent(tempTextView, ViewType.TEMP, 0, 0);
        }

    }

    /**
     * Places a sticker from template data, treating the stored x/y as centre points in template
     * units. Both the layout size and the offset are multiplied by scale. For example, a width of
     * 200, x of 300 and scale of 1.5 give a layout width of 300 and x = (300 - 100) * 1.5 = 300.
     */
    private void addTemplate(final View view, ViewInfo viewInfo) {
        Log.d(TAG, "viewInfo.getScale():" + viewInfo.getScale());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (viewInfo.getWidth() * viewInfo.getScale()),
                (int) (viewInfo.getHeight() * viewInfo.getScale()));
        view.setRotation(viewInfo.getAngle());
        float x=(viewInfo.getX()-viewInfo.getWidth()/2)*viewInfo.getScale();
        float y=(viewInfo.getY()-viewInfo.getHeight()/2)*viewInfo.getScale();
        Log.d(TAG,"viewInfo:"+viewInfo.toString());
        Log.d(TAG,"x:"+x);
        Log.d(TAG,"y:"+y);
        view.setX(x);
        view.setY(y);
        parentView.addView(view, params);
        addedViews.add(view);
        setOnlySelect(view);


        // Only the first view placed through addTemplate is checked, because guideCount moves to 2
        // afterwards. The guide shows only if that view is a text sticker and the "guide"
        // preference key is absent.
        if (guideCount == 1&&!sharedPreferencesUtil.contain("guide")) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view instanceof  StickerTextView) {
                        showGuideView(view,true);
                    }
                }
            });
            guideCount = 2;
        }
        // Remembers the most recent image sticker as the target for the second guide step.
        if (view instanceof StickerImageView) {
            guideImageView = (StickerImageView) view;
        }
    }

    /**
     * The last StickerImageView placed by addTemplate, shown by the follow-up guide once the text
     * guide is dismissed.
     */
    StickerImageView guideImageView;
    /**
     * 1 until addTemplate has handled its first view, then 2 for the rest of this editor's life.
     */
    int guideCount =1;

    /**
     * Highlights the target view with an overlay at alpha 150, with corner 20 and padding 10, and
     * attaches the text or image guide component. The guide appears only when the context is an
     * Activity.
     */
    public void showGuideView(View view, final boolean isText) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing a guide chains to the image guide once and then stores the "guide"
                // key, so the chain ends after the second step. When no image sticker was placed,
                // this path never writes the key.
                if (guideImageView != null ) {
                    if (!sharedPreferencesUtil.contain("guide")) {
                        showGuideView(guideImageView, false);
                        sharedPreferencesUtil.put("guide", "guide");
                    }
                }
            }
        });
        if (isText) {
            builder.addComponent(new GuideComponent(GuideComponent.GuideType.EDIT_TEXT));
        } else {
            builder.addComponent(new GuideComponent(GuideComponent.GuideType.EDIT_IMAGE));
        }
        Guide guide = builder.createGuide();
        if (context instanceof Activity) {
            guide.show((Activity) context);
        }
    }


    /**
     * Draft placement: the stored size, angle and x/y are applied as they are. No centring rule is
     * added and onAddViewListener is not called.
     */
    private void addViewToParent(View addedView, ViewInfo viewInfo) {
        Log.d(TAG, "viewInfo.getScale():" + viewInfo.getScale());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewInfo.getWidth(), viewInfo.getHeight());
        addedView.setRotation(viewInfo.getAngle());
        addedView.setX(viewInfo.getX());
        addedView.setY(viewInfo.getY());
        parentView.addView(addedView, params);
        addedViews.add(addedView);
        setOnlySelect(addedView);
    }

    /**
     * Sticker types get the given pixel size, while TEMP and any other type keep wrap_content. The
     * listener receives the full addedViews size, which includes hidden twins.
     */
    private void addViewToParent(View addedView, ViewType viewType, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (viewType) {
            case CIRCLE_IMAGE:
            case IMAGE:
            case TEXT:
                params = new RelativeLayout.LayoutParams(
                        width,
                        height);
                break;
            case TEMP :
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                break;
        }
        // Every view added here starts centred.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Insertion order in addedViews follows the order of these calls, and undo relies on it.
        parentView.addView(addedView, params);
        addedViews.add(addedView);
        setOnlySelect(addedView);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(viewType, addedViews.size());
        }
    }


    /**
     * Hides the controls of every other sticker in addedViews; it does not turn on the controls of
     * selectView.
     */
    public void setOnlySelect(View selectView) {
        for (View view : addedViews) {
            if (view != selectView) {
                if (view instanceof StickerView) {
                    StickerView sticker = (StickerView) view;
                    sticker.setControlsVisibility(false);
                }
            }
        }
    }

    /**
     * Hides the controls of every StickerView in addedViews; views outside the list are left
     * alone.
     */
    public void setControlUnSelect() {
        for (View view : addedViews) {
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                sticker.setControlsVisibility(false);
            }
        }
    }

    /**
     * Styles a text view from stored data, with the stored pixel size times the scale as the sp
     * size. The style is set first, then the background, gravity and font, so a readable font file
     * replaces the bold or italic typeface. The colour string wins over the palette index.
     */
    private void initTextView(TextView inputTextView, ViewInfo viewInfo) {
        EditInfo editInfo = viewInfo.getEditInfo();
        int spSize = CommonUtils.px2sp(context, editInfo.getTextSize() * viewInfo.getScale());
        Log.d(TAG, "spSize:" + spSize);
        inputTextView.setText(editInfo.getText());
        inputTextView.setTextSize(spSize);

        if (editInfo.getTextType() == 1) {
            inputTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (editInfo.getTextType() == 2) {
            inputTextView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (editInfo.getTextType() == 0) {
            inputTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (editInfo.getTextBg() != -1) {
            inputTextView.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
        }

        if (editInfo.getTextAligment() == 0) {
            inputTextView.setGravity(Gravity.LEFT);
        } else if (editInfo.getTextAligment() == 1) {
            inputTextView.setGravity(Gravity.CENTER);
        } else if (editInfo.getTextAligment() == 2) {
            inputTextView.setGravity(Gravity.RIGHT);
        }

        if (!TextUtils.isEmpty(editInfo.getFontUrl())) {
            final File file = new File(editInfo.getFontUrl());
            if (file.exists()) {
                try {
                    Typeface tf = Typeface.createFromFile(file);
                    inputTextView.setTypeface(tf);
                } catch (RuntimeException e) {
                    // font file could not be loaded; keep the current typeface
                }
            } else {
                Log.d("EditImageActivity", "font parse error");
            }
        }

        if (!TextUtils.isEmpty(editInfo.getTextColor())) {
            inputTextView.setTextColor(Color.parseColor(editInfo.getTextColor()));
        } else {
            inputTextView.setTextColor(context.getResources().getColor(ColorGridAdapter.colorsBG[editInfo.getCurrentTextColorTag()]));
        }
    }


    /**
     * Each call builds a new MultiTouchListener holding the OnPhotoEditorListener that is set at
     * that moment.
     */
    private MultiTouchListener getMultiTouchListener() {
        return new MultiTouchListener(
                deleteView,
                parentView,
                imageView,
                isTextPinchZoomable,
                mOnPhotoEditorListener);
    }

    /**
     * Removes the newest view without keeping it for redo.
     */
    private void viewUndo() {
        if (addedViews.size() > 0) {
            parentView.removeView(addedViews.remove(addedViews.size() - 1));
            if (mOnPhotoEditorListener != null) {
                mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
            }
        }
    }

    /**
     * Removes a specific view and keeps it for redo; a view not in addedViews is ignored.
     */
    private void viewUndo(View removedView) {
        if (addedViews.size() > 0 && addedViews.contains(removedView)) {
            parentView.removeView(removedView);
            addedViews.remove(removedView);
            redoViews.add(removedView);
            if (mOnPhotoEditorListener != null) {
                mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
            }
        }
    }

    /**
     * Removes the newest view and keeps it for redo. A BrushDrawingView at the end is left in
     * place, though the listener is still notified. Returns whether any views remain, so with only
     * a brush view in the list every call returns true.
     */
    public boolean undo() {
        if (addedViews.size() > 0) {
            View removedView = addedViews.get(addedViews.size() - 1);
            if (!(removedView instanceof BrushDrawingView)) {
                addedViews.remove(addedViews.size() - 1);
                parentView.removeView(removedView);
                redoViews.add(removedView);
            }
            if (mOnPhotoEditorListener != null) {
                mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
            }
        }
        return addedViews.size() != 0;
    }

    /**
     * Re-adds the most recently undone view. ViewGroup.addView(View) reuses the child's existing
     * LayoutParams, so the view returns to its earlier size and rules. A BrushDrawingView at the
     * end is not restored, and the method returns true while any entry remains.
     */
    public boolean redo() {
        if (redoViews.size() > 0) {
            View redoView = redoViews.get(redoViews.size() - 1);
            if (!(redoView instanceof BrushDrawingView)) {
                redoViews.remove(redoViews.size() - 1);
                parentView.addView(redoView);
                addedViews.add(redoView);
            }
        }
        return redoViews.size() != 0;
    }

    public RelativeLayout getParentView() {
        return parentView;
    }

    /**
     * Detaches every tracked view and empties both histories; other children of parentView stay.
     */
    public void clearAllViews() {
        for (int i = 0; i < addedViews.size(); i++) {
            parentView.removeView(addedViews.get(i));
        }
        addedViews.clear();
        redoViews.clear();
    }

    /**
     * Hides the controls of every StickerView child of the parent, tracked or not, so that
     * saveImage's snapshot has no handles in it.
     */
    private void clearTextHelperBox() {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childAt = parentView.getChildAt(i);
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                stickerView.setControlsVisibility(false);
            }
        }
    }

    /**
     * Saves in three stages. onPreExecute, on the main thread, hides the controls, takes the
     * parent's drawing cache and collects each sticker's ViewInfo with its current position and
     * measured size. doInBackground writes a JPEG at quality 100 to imagePath, a second JPEG draft
     * copy, and a JSON DraftInfo. onPostExecute, on the main thread, reports success with
     * imagePath or failure with the exception.
     */
    public void saveImage(final String imagePath, final OnSaveListener onSaveListener) {
        Log.d(TAG, "Image Path: " + imagePath);
        new AsyncTask<String, String, Exception>() {
            Bitmap drawingCache;
            Gson gson = new Gson();
            private ArrayList<ViewInfo> viewInfos = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                clearTextHelperBox();
                parentView.setDrawingCacheEnabled(true);
                drawingCache = parentView.getDrawingCache();
                int childCount = parentView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = parentView.getChildAt(i);
                    Log.d(TAG, "childView:" + childView.toString());
                    // Only these sticker classes are saved; the plain TextView twins used for
                    // measuring are skipped.
                    if (childView instanceof StickerTextView
                            || childView instanceof StickerImageView
                            || childView instanceof StickerCircleImageView) {
                        StickerView sticker = (StickerView) childView;
                        ViewInfo viewInfo = sticker.getViewInfo();
                        viewInfo.setX(sticker.getX());
                        viewInfo.setY(sticker.getY());
                        viewInfo.setWidth(sticker.getMeasuredWidth());
                        viewInfo.setHeight(sticker.getMeasuredHeight());
                        Log.d(TAG, "viewInfo:" + viewInfo);
                        viewInfos.add(viewInfo);
                    }
                }
            }

            @Override
            protected Exception doInBackground(String... strings) {
                File file = new File(imagePath);

                try {
                    // Opening the stream with append set to false overwrites any existing file,
                    // and try-with-resources closes it even when compress throws.
                    try (FileOutputStream out = new FileOutputStream(file, false)) {
                        if (drawingCache != null) {
                            drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, out);

                        }
                        out.flush();
                    }
                    //生成临时文件
                    String tempPath = FileUtil.createHaibaoDraftImageFile(context);
                    FileUtil.compressBitmapToFile(drawingCache, tempPath, Bitmap.CompressFormat.JPEG);
                    //保存草稿记录文件
                    DraftInfo draftInfo = new DraftInfo();
                    draftInfo.setViewInfos(viewInfos);
                    Date date = new Date();
                    // Stores only the month, day and time, formatted in the default locale and
                    // time zone.
                    String dateStr = new SimpleDateFormat("MM-dd HH:mm")
                            .format(date);
                    draftInfo.setDate(dateStr);
                    draftInfo.setTempPath(tempPath);
                    String jsonStr;
                    // Template fields are added only when the editor was built with a
                    // TemplateDetailActivity context.
                    if (context instanceof TemplateDetailActivity) {
                        draftInfo.setMakeUrl(((TemplateDetailActivity) context).getMakeUrl());
                        draftInfo.setDraftType(((TemplateDetailActivity) context).getDraftType());
                        draftInfo.setVertical(((TemplateDetailActivity) context).isVertical());
                    }
                    jsonStr = gson.toJson(draftInfo);

                    Log.d(TAG, "jsonStr=" + jsonStr);
                    String filePath = FileUtil.createDraftJsonFile(context);
                    FileUtil.saveJsonToSDCard(filePath, jsonStr);
                    Log.d(TAG, "Filed Saved Successfully");
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Failed to save File");
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception e) {
                super.onPostExecute(e);
                if (e == null) {
                    onSaveListener.onSuccess(imagePath);
                } else {
                    onSaveListener.onFailure(e);
                }
            }
        }.execute();

    }


    /**
     * True only for a read-write mount; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and so
     * gives false.
     */
    private boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Drops the first two characters and parses the rest as a hexadecimal code point, so "0x41"
     * gives 65 and then "A". Non-hex text gives an empty string. The input needs at least two
     * characters, and the code point must be valid for Character.toChars.
     */
    @SuppressWarnings("WeakerAccess")
    private static String convertEmoji(String emoji) {
        String returnedEmoji = "";
        try {
            int convertEmojiToInt = Integer.parseInt(emoji.substring(2), 16);
            returnedEmoji = getEmojiByUnicode(convertEmojiToInt);
        } catch (NumberFormatException e) {
            returnedEmoji = "";
        }
        return returnedEmoji;
    }


    /**
     * Character.toChars returns two chars, a surrogate pair, for code points above U+FFFF, and one
     * char otherwise.
     */
    private static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        this.mOnPhotoEditorListener = onPhotoEditorListener;
    }

    public OnPhotoEditorListener getmOnPhotoEditorListener() {
        return mOnPhotoEditorListener;
    }


    /**
     * True only when there is nothing to undo and nothing to redo.
     */
    public boolean isCacheEmpty() {
        return (addedViews.size() == 0 && redoViews.size() == 0);
    }


    /**
     * A new brush view drops only the most recent redo entry, not the whole redo list. It is
     * tracked in addedViews but is not added to parentView here.
     */
    @Override
    public void onViewAdd(BrushDrawingView brushDrawingView) {
        if (redoViews.size() > 0) {
            redoViews.remove(redoViews.size() - 1);
        }
        addedViews.add(brushDrawingView);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
        }
    }


    /**
     * Pops the newest tracked view whatever the argument is. A non-brush view is also detached
     * from the parent, while a brush view stays in the parent. Either way the popped view goes
     * onto redoViews.
     */
    @Override
    public void onViewRemoved(BrushDrawingView brushDrawingView) {
        if (addedViews.size() > 0) {
            View removeView = addedViews.remove(addedViews.size() - 1);
            if (!(removeView instanceof BrushDrawingView)) {
                parentView.removeView(removeView);
            }
            redoViews.add(removeView);
        }
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
        }
    }


    /**
     * Drawing start and stop are forwarded as BRUSH_DRAWING only when a listener is set.
     */
    @Override
    public void onStartDrawing() {
        if (mOnPhotoEditorListener != null)
            mOnPhotoEditorListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    @Override
    public void onStopDrawing() {
        if (mOnPhotoEditorListener != null)
            mOnPhotoEditorListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    /**
     * Builder pattern to define {@link PhotoEditor} Instance
     */

    public static class Builder {
        /**
         * Pinch scaling of text is on unless setPinchTextScalable turns it off; the typefaces stay
         * null unless set.
         */
        private boolean isTextPinchZoomable = true;
        private Context context;
        private PhotoEditorView parentView;
        private ImageView imageView;
        private View deleteView;
        private Typeface textTypeface;
        private Typeface emojiTypeface;

        /**
         * The background ImageView comes from parentView.getSource(), and the editor attaches its
         * deselect click listener to it.
         */
        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
            imageView = parentView.getSource();
        }


        /**
         * Package-private; the delete view is passed on to each MultiTouchListener.
         */
        Builder setDeleteView(View deleteView) {
            this.deleteView = deleteView;
            return this;
        }


        public Builder setDefaultTextTypeface(Typeface textTypeface) {
            this.textTypeface = textTypeface;
            return this;
        }

        public Builder setDefaultEmojiTypeface(Typeface emojiTypeface) {
            this.emojiTypeface = emojiTypeface;
            return this;
        }

        public Builder setPinchTextScalable(boolean isTextPinchZoomable) {
            this.isTextPinchZoomable = isTextPinchZoomable;
            return this;
        }

        /**
         * Building registers the background click listener at once, and a listener set later
         * through setOnPhotoEditorListener is read at tap time.
         */
        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /**
     * Callback for the result of an image save
     */
    public interface OnSaveListener {
        /**
         * Called on the main thread from saveImage's onPostExecute.
         */
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }


    /**
     * Converts the resource array entry by entry, in order. Entries that fail to parse come back
     * as empty strings, so the list always has the same length as the resource array.
     */
    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> convertedEmojiList = new ArrayList<>();
        String[] emojiList = context.getResources().getStringArray(R.array.photo_editor_emoji);

        for (String emojiUnicode : emojiList) {
            convertedEmojiList.add(convertEmoji(emojiUnicode));
        }

        return convertedEmojiList;
    }


    /**
     * Returns the first sticker in insertion order whose isCanMove is true, or null when none is.
     */
    public StickerView getCurrentSelectStickerView() {
        StickerView stickerView = null;
        for (View view : addedViews) {
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.isCanMove()) {
                    stickerView = sticker;
                    break;
                }

            }
        }
        return stickerView;
    }

    /**
     * 更新选中的textview
     *
     * @return 更新结果
     */

    public boolean updateSelectTextView() {
        // Uses the last sticker in insertion order whose isCanMove is true, unlike
        // getCurrentSelectStickerView, which takes the first. Its main view must be a TextView or
        // the cast throws. The twin is measured with the stored size only, without scale or
        // typeface, and the sticker is resized to that plus four margins. Returns false when no
        // sticker is selected.
        TextView textView = null;
        StickerView stickerView = null;
        for (View view : addedViews) {
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.isCanMove()) {
                    textView = (TextView) sticker.getMainView();
                    stickerView = sticker;
                }
            }
        }
        if (textView == null) {
            return false;
        }
        final TextView tempTextView = new TextView(context);
        final StickerView finalStickerView = stickerView;
        final ViewInfo viewInfo = stickerView.getViewInfo();
        final EditInfo editInfo = viewInfo.getEditInfo();
        // Without an EditInfo, the twin measures as an empty default TextView.
        if (editInfo != null) {
            tempTextView.setTextSize(CommonUtils.px2sp(context, editInfo.getTextSize()));
            tempTextView.setText(editInfo.getText());
        }
        tempTextView.post(new Runnable() {
            @Override
            public void run() {
                int textViewWidth = tempTextView.getMeasuredWidth() + finalStickerView.getMargin() * 4;
                int textViewHeight = tempTextView.getMeasuredHeight() + finalStickerView.getMargin() * 4;
                viewInfo.setHeight(textViewHeight);
                viewInfo.setWidth(textViewWidth);
                Log.d(TAG, "updateSelectTextView width:" + textViewWidth);
                Log.d(TAG, "updateSelectTextView height:" + textViewHeight);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finalStickerView.getLayoutParams();
                params.width = textViewWidth;
                params.height = textViewHeight;
                finalStickerView.setControlsVisibility(true);
                parentView.updateViewLayout(finalStickerView, params);
                tempTextView.setVisibility(View.GONE);
            }
        });

        addViewToParent(tempTextView, ViewType.TEMP, 0, 0);
        return true;
    }


    /**
     * Replaces the image of the last movable sticker, whose main view must be an ImageView. A
     * bitmap at least half the screen in both directions is laid out at a third of its size, so
     * 900x1200 on a 1080x1920 screen becomes 300x400. The layout is resized at once, while
     * ViewInfo gets the new path, type 1, measured size and position after layout. Returns false
     * when no sticker is selected.
     */
    public boolean updateSelectImageView(Bitmap bitmap) {
        ImageView imageView = null;
        StickerView stickerView = null;
        for (View view : addedViews) {
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.isCanMove()) {
                    imageView = (ImageView) sticker.getMainView();
                    stickerView = sticker;
                }
            }
        }
        if (imageView == null) {
            return false;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Log.d(TAG, "bitmapHeight:" + bitmapHeight + ",bitmapWidth:" + bitmapWidth);
        if (bitmapHeight >= CommonUtils.getScreenHeight(context) / 2
                && bitmapWidth >= CommonUtils.getScreenWidth(context) / 2) {
            bitmapWidth = (int) (bitmapWidth / 3f);
            bitmapHeight = (int) (bitmapHeight / 3f);
        }
        imageView.setImageBitmap(bitmap);
        final String path = FileUtil.createHaibaoDraftImageFile(context);
        // The replacement is always stored as a JPEG draft, whatever format the original sticker
        // used.
        saveDraftImage(bitmap, path, Bitmap.CompressFormat.JPEG);
        final StickerView finalStickerView = stickerView;
        imageView.post(new Runnable() {
            @Override
            public void run() {
                final ViewInfo viewInfo = finalStickerView.getViewInfo();
                viewInfo.setAngle(0);
                viewInfo.setImagePath(path);
                viewInfo.setType(1);
                viewInfo.setHeight(finalStickerView.getMeasuredHeight());
                viewInfo.setWidth(finalStickerView.getMeasuredWidth());
                viewInfo.setX(finalStickerView.getX());
                viewInfo.setY(finalStickerView.getY());
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
        params.width = bitmapWidth;
        params.height = bitmapHeight;
        parentView.updateViewLayout(stickerView, params);
        return true;
    }

}
