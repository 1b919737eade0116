/*
 * Runs the business-card editor: it loads a card from one of three sources chosen by the FROM
 * extra, lets the user add, move, restyle and delete text, image and icon stickers through a
 * PhotoEditor, and exports the result to the media store. A downloaded template arrives as a zip
 * that is unpacked and read as a JSON DraftInfo, a saved draft is read from a text file, and a DIY
 * card starts from a bundled blank background. Background work such as the download and the export
 * reports back through the handler, which then builds the canvas or opens the success screen. The
 * canvas size, the isVertical flag and makeUrl, the path of the current background file, are
 * shared by the loading methods and exposed through getters. Saving is gated by isNeedVip, which
 * the rewarded-video callbacks clear once a reward is confirmed.
 */
package com.seldano.businesscard.ui.templateDetail;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seldano.businesscard.R;
import com.seldano.businesscard.dialog.InputTextDialog;
import com.seldano.businesscard.sticker.bean.DraftInfo;
import com.seldano.businesscard.sticker.bean.EditInfo;
import com.seldano.businesscard.sticker.bean.ViewInfo;
import com.seldano.businesscard.sticker.container.OnPhotoEditorListener;
import com.seldano.businesscard.sticker.container.PhotoEditor;
import com.seldano.businesscard.sticker.container.PhotoEditorView;
import com.seldano.businesscard.sticker.container.ViewType;
import com.seldano.businesscard.sticker.view.StickerView;
import com.seldano.businesscard.ui.activity.HtmlActivity;
import com.seldano.businesscard.ui.activity.IconActivity;
import com.seldano.businesscard.ui.activity.TemplateBgActivity;
import com.seldano.businesscard.ui.font.FontActivity;
import com.seldano.businesscard.ui.saveSuccess.SaveSuccessActivity;
import com.seldano.businesscard.util.CommonUtils;
import com.seldano.businesscard.util.DownloadUtil;
import com.seldano.businesscard.util.FileUtil;
import com.seldano.businesscard.util.GuideComponent;
import com.seldano.businesscard.util.MyGlideEngine;
import com.seldano.businesscard.util.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.xw.repo.BubbleSeekBar;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements OnPhotoEditorListener so that selection changes on the canvas decide which bottom
 * toolbar is visible; the other listener callbacks are left empty.
 */
public class TemplateDetailActivity extends AppCompatActivity implements OnPhotoEditorListener {
    private static final String TAG = "TemplateDetailActivity";
    /**
     * Intent extra keys read in onCreate; FROM picks the load path and must equal one of the three
     * FROM_ values, otherwise none of the load branches runs and no card is loaded.
     */
    public static final String TITLE = "title";
    public static final String CARD_ZIP_URL = "card_zip_url";
    public static final String TXT_PATH = "txt_path";
    public static final String ISVERTICAL = "isVertical";
    public static final String FROM = "from";
    public static final String FROM_TEMPLATE = "from_template";
    public static final String FROM_DRAFT = "from_draft";
    public static final String FROM_DIY = "from_diy";
    public static final String MAKE_STYLE = "make_style";
    public static final String IS_VIP = "isvip";
    public static final String BG_URL = "bg_url";
    /**
     * Values of the MAKE_STYLE extra; any other value skips initDiyTemplate, leaves isVertical
     * false and so shows the horizontal blank background without resizing the canvas.
     */
    public static final int VERTICAL_STYLE = 6;
    public static final int HORIZONTAL_STYLE = 7;
    /**
     * Request codes for onActivityResult; the two crop codes are passed through compressBitmap to
     * UCrop, so the crop result tells whether to add a new image or replace the selected one.
     */
    private static final int FONT_REQUEST = 1;
    private static final int ADD_IMAGE_REQUEST = 2;
    private static final int EXCHANGE_IMAGE_REQUEST = 3;
    private static final int EXCHANGE_IMAGE_CROP_REQUEST = 4;
    private static final int ADD_IMAGE_CROP_REQUEST = 5;
    private static final int ADD_ICON_REQUEST = 8;
    private static final int ADD_BG_REQUEST = 9;
    /**
     * Bottom toolbars; setBottomStatus makes one of these three visible and hides the other two,
     * depending on what is selected.
     */
    @BindView(R.id.all_operation)
    LinearLayout allOperationView;
    @BindView(R.id.image_operation)
    LinearLayout imageOperationView;
    @BindView(R.id.text_operation)
    LinearLayout textOperationView;
    @BindView(R.id.photoview)
    PhotoEditorView mPhotoEditorView;
    @BindView(R.id.spin_kit)
    SpinKitView progress;
    @BindView(R.id.round_seek_bar)
    BubbleSeekBar roundSeekBar;
    @BindView(R.id.add_icon)
    LinearLayout addIconLL;
    @BindView(R.id.add_bg)
    LinearLayout exchangeBgLL;
    @BindView(R.id.text_edit)
    TextView textEditTv;
    /**
     * Panel of arrow buttons for nudging the selected sticker; most actions hide it, and only
     * image_move and text_move show it.
     */
    @BindView(R.id.text_move_all)
    RelativeLayout textMoveAllRL;
    private boolean isVertical = false;
    /**
     * Loading dialog owned by showDialogLoading and hideDialogLoading; the save flows create their
     * own local dialogs instead.
     */
    private SweetAlertDialog pDialog;
    private Gson gson = new Gson();
    private int draftType;
    /**
     * Absolute path of the current background image file; each load path sets it, and picking a
     * new background replaces it with a freshly written file.
     */
    private String makeUrl;
    private String cardZipUrl;
    /**
     * Unzip directory of the current template, set by the handler before initTemplate resolves
     * relative paths against it.
     */
    private String currentDir;
    /**
     * On-screen canvas size in pixels, set by showCardBg or initDiyTemplate and forwarded to the
     * success screen.
     */
    private int imageWidth;
    private int imageHeight;
    private PhotoEditor mPhotoEditor;
    private String title;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * One input dialog reused for adding and editing text; each use sets a new finish listener, so
     * whichever action opened it last decides what the entered text does.
     */
    private InputTextDialog textDialog;
    TTRewardVideoAd ttRewardVideoAd;
    /**
     * Handler message codes; in both cases msg.obj carries a path string.
     */
    public static final int MSG_DOWNLOAD_COMPLETE = 256;
    public static final int MSG_SAVE_COMPLETE = 257;

    /**
     * Created on the main thread without an explicit Looper, so it takes the main Looper and the
     * UI work below runs there even when a message is sent from a download or save callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_COMPLETE:
                    //下载完成解压任务
                    String currentPath = (String) msg.obj;
                    // Stored before initTemplate, which resolves the background and image paths of
                    // the template against this directory.
                    currentDir = currentPath;
                    String path = FileUtil.getJsonFilePath(currentPath);
                    String json = FileUtil.readTextFile(path);
                    DraftInfo draftInfo = parseDraft(json);
                    // A JSON file that does not parse, or parses without view entries, ends the
                    // activity instead of showing an empty card.
                    if (draftInfo == null || draftInfo.getViewInfos() == null) {
                        Toast.makeText(TemplateDetailActivity.this, R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    initTemplate(draftInfo);
                    // The spinner shown during loading is hidden once the card has been built.
                    progress.setVisibility(View.GONE);
                    break;
                case MSG_SAVE_COMPLETE:
                    String imagePath = (String) msg.obj;
                    File file = new File(imagePath);
                    //保存图片到相册
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues values =new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,file.getName());
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE,"image/jpeg");

                        ContentResolver resolver=getContentResolver();
                        // DISPLAY_NAME and MIME_TYPE go in with the new row; writeFile then
                        // streams the bytes into it.
                        final Uri uri=resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),values);

                        writeFile(imagePath,values,resolver,uri);
                        // Writes the same values again, now including the IS_PENDING=0 that
                        // writeFile added to them.
                        resolver.update(uri,values,null,null);
                    } else {
                        String fileName = file.getName();
                        //保存图片至指定路径
                        try {
                            // insertImage stores the image in the media store with the file name
                            // as its title; a missing file is only printed.
                            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        //发送广播，通知图库更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }
                    // The success screen gets the file path, the canvas size and isNeedShowAds,
                    // which was fixed in onCreate from the IS_VIP extra and is not updated when a
                    // reward later clears isNeedVip.
                    Intent intent = new Intent(TemplateDetailActivity.this, SaveSuccessActivity.class);
                    intent.putExtra("image_path", imagePath);
                    intent.putExtra("is_need_vip", isNeedShowAds);
                    intent.putExtra("width", imageWidth);
                    intent.putExtra("height", imageHeight);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Copies the exported file into the MediaStore uri with Okio: readAll pulls every byte from
     * the file source into a sink over the resolver's output stream, and try-with-resources closes
     * both streams whether or not the copy fails. After the copy, IS_PENDING is put to 0 in the
     * shared values and written to the row. The query on Android 8 and later only logs how many
     * rows the uri matches. An IOException is printed and the method returns, and the caller goes
     * on with its update and the success screen.
     */
    private void writeFile(String imagePath, ContentValues values, ContentResolver resolver, final Uri uri) {
        try (OutputStream os = resolver.openOutputStream(uri, "rw");
             BufferedSource source = Okio.buffer(Okio.source(new File(imagePath)))) {
            Sink sink = Okio.sink(os);
            source.readAll(sink);
            values.put(MediaStore.Images.ImageColumns.IS_PENDING,0);
            resolver.update(uri,values,null,null);
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
                Cursor cursor=getContentResolver().query(uri,null,null,null);
                if(cursor!=null){
                    Log.e("writeFile","writeFile result :"+cursor.getCount());
                    cursor.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the editor and picks one of three load paths from the FROM extra: a template zip, a
     * saved draft file, or a blank DIY card. The template and draft paths set isVertical before
     * the canvas is sized, because showCardBg reads that field. A draft that cannot be parsed or
     * lacks its background file ends the activity with a toast. The input dialog is created last,
     * so it is not created on paths that finish early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, since Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_template_detail);
        // Binding must follow setContentView so the @BindView fields find their views; the
        // PhotoEditor built next needs the bound mPhotoEditorView.
        ButterKnife.bind(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true)
                .build();
        mPhotoEditor.setOnPhotoEditorListener(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String from = intent.getStringExtra(FROM);
        // isNeedVip gates the save button; isNeedShowAds keeps its starting opposite for the
        // success screen.
        isNeedVip = intent.getBooleanExtra(IS_VIP, false);
        isNeedShowAds = !isNeedVip;
        Log.d(TAG, "from = " + from);
        // Icon adding is offered on all three paths, while background swapping is turned on only
        // for DIY cards below.
        addIconLL.setVisibility(View.VISIBLE);
        exchangeBgLL.setVisibility(View.GONE);
        if (FROM_TEMPLATE.equals(from)) {
            title = intent.getStringExtra(TITLE);
            cardZipUrl = intent.getStringExtra(CARD_ZIP_URL);
            // isVertical must be set before downloadZip, because the handler's call into
            // showCardBg reads it when sizing the canvas.
            isVertical = intent.getBooleanExtra(ISVERTICAL, false);
            //下载图片zip,解压读取json
            downloadZip();
        } else if (FROM_DRAFT.equals(from)) {
            //读取json,加载图片
            String txtPath = intent.getStringExtra(TXT_PATH);
            String json = FileUtil.readTextFile(txtPath);
            Log.d(TAG, "draft json:" + json);
            DraftInfo draftInfo = parseDraft(json);
            if (draftInfo == null || draftInfo.getViewInfos() == null) {
                Toast.makeText(TemplateDetailActivity.this, R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // A DIY draft keeps its own background file at makeUrl and sizes the canvas from the
            // fixed DIY ratios instead of from the bitmap.
            if (draftInfo.getDraftType() == DraftInfo.DRAFT_TYPE_DIY) {
                exchangeBgLL.setVisibility(View.VISIBLE);
                draftType = DraftInfo.DRAFT_TYPE_DIY;
                makeUrl = draftInfo.getMakeUrl();
                // decodeFile returns null for a missing or unreadable file, which leaves the
                // source view without an image.
                Bitmap sourceBitmap = BitmapFactory.decodeFile(makeUrl);
                mPhotoEditorView.getSource().setImageBitmap(sourceBitmap);
                if (draftInfo.isVertical()) {
                    isVertical = true;
                    initDiyTemplate(true);
                } else {
                    isVertical = false;
                    initDiyTemplate(false);
                }
                // DIY drafts add their views as other drafts do; only fresh templates are scaled.
                for (ViewInfo viewInfo : draftInfo.getViewInfos()) {
                    mPhotoEditor.addView(viewInfo, PhotoEditor.FROM_DRAFT_TYPE);
                }
            } else {
                // Copied from the draft before initDraftTemplate, whose showCardBg call reads it.
                isVertical = draftInfo.isVertical();
                initDraftTemplate(draftInfo);
            }
            progress.setVisibility(View.GONE);
        } else if (FROM_DIY.equals(from)) {
            exchangeBgLL.setVisibility(View.VISIBLE);
            draftType = DraftInfo.DRAFT_TYPE_DIY;
            // Defaults to VERTICAL_STYLE when the extra is absent; a value that is neither style
            // skips initDiyTemplate and leaves isVertical false.
            int style = intent.getIntExtra(MAKE_STYLE, VERTICAL_STYLE);
            Log.d(TAG, "makeStyle:" + style);
            Bitmap sourceBitmap;
            if (style == VERTICAL_STYLE) {
                isVertical = true;
                initDiyTemplate(true);
            } else if (style == HORIZONTAL_STYLE) {
                // initDiyTemplate takes the orientation as its argument, so setting the field
                // after the call does not change the sizing.
                initDiyTemplate(false);
                isVertical = false;
            }
            if (isVertical) {
                sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_diy_vertical);
                mPhotoEditorView.getSource().setImageBitmap(sourceBitmap);
            } else {
                sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_diy_hor);
                mPhotoEditorView.getSource().setImageBitmap(sourceBitmap);
            }
            // The blank background is written to a fresh draft image file so that makeUrl points
            // at a file holding the current background; a background picked later replaces it the
            // same way.
            makeUrl = FileUtil.createHaibaoDraftImageFile(this);
            FileUtil.compressBitmapToFile(sourceBitmap, makeUrl, Bitmap.CompressFormat.JPEG);

            progress.setVisibility(View.GONE);
        }
        textDialog = new InputTextDialog();
    }

    /**
     * The draft in json, or null when the text is not a readable draft.
     */
    private DraftInfo parseDraft(String json) {
        // Only JsonSyntaxException is caught; callers also check getViewInfos for null, since
        // valid JSON without that field still parses with the field left null.
        try {
            return gson.fromJson(json, DraftInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Builds a freshly downloaded template: the background name and the image paths in the JSON
     * are relative to the unzip directory, so they are joined with currentDir. The background is
     * shown first because showCardBg returns the factor between its pixel width and the on-screen
     * width, and every ViewInfo is given that factor before PhotoEditor adds it as a template
     * view. Entries of type 1 carry an image path, which is rewritten to an absolute path.
     */
    private void initTemplate(DraftInfo draftInfo) {
        List<ViewInfo> viewInfos = draftInfo.getViewInfos();
        makeUrl = new File(currentDir, draftInfo.getMakeUrl()).getAbsolutePath();
        // The existence check stops here, before showCardBg would try to decode a background file
        // that is missing from the unpacked folder.
        if (TextUtils.isEmpty(makeUrl) || !new File(makeUrl).exists()) {
            Toast.makeText(TemplateDetailActivity.this, R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        float scale = showCardBg(makeUrl);
        for (ViewInfo viewInfo : viewInfos) {
            viewInfo.setScale(scale);
            if (viewInfo.getType() == 1) {
                String path = new File(currentDir, viewInfo.getImagePath()).getAbsolutePath();
                Log.d(TAG, "path = " + path);
                viewInfo.setImagePath(path);
            }
            mPhotoEditor.addView(viewInfo, PhotoEditor.FROM_TEMPLATE_TYPE);
        }
    }

    /**
     * Rebuilds a saved non-DIY draft: makeUrl is stored as an absolute path and used as it is, and
     * the views are added with the draft flag after being given the same scale as the background.
     * A missing background file ends the activity.
     */
    private void initDraftTemplate(DraftInfo draftInfo) {
        List<ViewInfo> viewInfos = draftInfo.getViewInfos();
        makeUrl = draftInfo.getMakeUrl();
        if (TextUtils.isEmpty(makeUrl) || !new File(makeUrl).exists()) {
            Toast.makeText(TemplateDetailActivity.this, R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        float scale = showCardBg(makeUrl);
        for (ViewInfo viewInfo : viewInfos) {
            viewInfo.setScale(scale);
            mPhotoEditor.addView(viewInfo, PhotoEditor.FROM_DRAFT_TYPE);

        }
    }

    /**
     * Sizes the canvas for a blank DIY card from the screen width alone, since there is no bitmap
     * to measure. Vertical cards are two thirds of the screen wide at a 2:3 ratio, e.g. a 1080 px
     * screen gives 720 × 1080; horizontal cards are the screen width less 100 px at a 5:3 ratio,
     * e.g. 980 × 588. The same size becomes the PhotoEditor limit, the stored imageWidth and
     * imageHeight, and the layout size of both the editor view and its source image, which is
     * stretched with FIT_XY.
     */
    void initDiyTemplate(boolean isVertical) {
        int screenWidth = CommonUtils.getScreenWidth(TemplateDetailActivity.this);
        int bitmapWidth;
        int bitmapHeight;
        if (isVertical) {
            bitmapWidth = (int) (screenWidth * 2 / 3.0f);
            bitmapHeight = bitmapWidth * 3 / 2;
        } else {
            bitmapWidth = screenWidth - 100;
            // Integer arithmetic truncates, e.g. a 1081 px screen gives width 981 and height 981 ×
            // 3 / 5 = 588.
            bitmapHeight = bitmapWidth * 3 / 5;
        }
        mPhotoEditor.setMaxHeight(bitmapHeight);
        mPhotoEditor.setMaxWidth(bitmapWidth);
        Log.d(TAG, "bitmapWidth:" + bitmapWidth + ",bitmapHeight=" + bitmapHeight);
        ViewGroup.LayoutParams photoLayoutParams = mPhotoEditorView.getLayoutParams();
        imageWidth = bitmapWidth;
        imageHeight = bitmapHeight;
        photoLayoutParams.width = bitmapWidth;
        photoLayoutParams.height = bitmapHeight;
        mPhotoEditorView.setLayoutParams(photoLayoutParams);
        ImageView imageView = mPhotoEditorView.getSource();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = bitmapWidth;
        layoutParams.height = bitmapHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Posting waits until the new layout params have been measured, so the logged size is the
        // one actually laid out.
        mPhotoEditorView.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "mPhotoEditorView.getMeasuredHeight():" + mPhotoEditorView.getMeasuredHeight());
                Log.d(TAG, "mPhotoEditorView.getMeasuredWidth():" + mPhotoEditorView.getMeasuredWidth());
            }
        });
    }

    /**
     * Shows the card background and sizes the canvas to it, returning the factor from bitmap
     * pixels to screen pixels. The target width is two thirds of the screen for vertical cards and
     * the screen width less 30 px otherwise, and the height follows the bitmap's aspect ratio.
     * Example on a 1080 px screen: vertical with a 1440 × 2160 bitmap gives width 720, scale 0.5,
     * height 1080; horizontal with a 2100 × 1260 bitmap gives width 1050, scale 0.5, height 630.
     */
    private float showCardBg(String cardBgImgPath) {
        Bitmap cardBgBitmap = BitmapFactory.decodeFile(cardBgImgPath);
        Log.d(TAG, "bitmap.getWidth():" + cardBgBitmap.getWidth());
        Log.d(TAG, "bitmap.getHeight():" + cardBgBitmap.getHeight());
        //背景宽度
        int bitmapWidth = cardBgBitmap.getWidth();
        int bitmapHeight = cardBgBitmap.getHeight();
        //缩放到满屏
        int screenWidth = CommonUtils.getScreenWidth(TemplateDetailActivity.this);
        int finalWidth;
        if (isVertical) {
            finalWidth = (int) (screenWidth * 2 / 3.0f);
        } else {
            finalWidth = screenWidth - 30;
        }
        Log.d(TAG, "finalWidth:" + finalWidth);
        // Multiplying by 1.0f forces float division; integer division would give 0 for any bitmap
        // wider than the target.
        float scale = finalWidth / (bitmapWidth * 1.0f);
        // The height is truncated to an int, so it can fall up to one pixel short of the exact
        // ratio.
        int scaleHeight = (int) (bitmapHeight * scale);
        // The PhotoEditor limits, the stored size and both layout sizes all receive the same
        // scaled dimensions.
        mPhotoEditor.setMaxHeight(scaleHeight);
        mPhotoEditor.setMaxWidth(finalWidth);
        Log.d(TAG, "scale:" + scale);
        Log.d(TAG, "bitmapWidth:" + finalWidth + ",bitmapHeight=" + scaleHeight);
        ViewGroup.LayoutParams photoLayoutParams = mPhotoEditorView.getLayoutParams();
        imageWidth = finalWidth;
        imageHeight = scaleHeight;
        photoLayoutParams.width = finalWidth;
        photoLayoutParams.height = scaleHeight;
        mPhotoEditorView.setLayoutParams(photoLayoutParams);
        ImageView imageView = mPhotoEditorView.getSource();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = scaleHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(cardBgBitmap);
        mPhotoEditorView.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "mPhotoEditorView.getMeasuredHeight():" + mPhotoEditorView.getMeasuredHeight());
                Log.d(TAG, "mPhotoEditorView.getMeasuredWidth():" + mPhotoEditorView.getMeasuredWidth());
            }
        });
        return scale;
    }

    /**
     * Gets the template's unpacked folder, downloading and unzipping the zip only when needed. The
     * zip name taken from the URL fixes both the download path and the unzip folder, so the same
     * URL reuses the same folder. If getJsonFilePath returns a non-empty path for that folder the
     * download is skipped; otherwise DownloadUtil fetches the zip and its success callback unzips
     * it. Either way the folder path goes to the handler as MSG_DOWNLOAD_COMPLETE, which parses
     * the JSON on the main thread.
     */
    private void downloadZip() {
        String threadName = Thread.currentThread().getName();
        Log.d(TAG, threadName);
        //如果名片zip包已经解压,直接生成图片
        String fileName = FileUtil.getNameFromUrl(cardZipUrl);
        String path = FileUtil.getBusinessCardPath(fileName);
        String txtPath = FileUtil.getBusinessCardUnZipDir(FileUtil.getFileNameNoEx(fileName));
        String jsonPath = FileUtil.getJsonFilePath(txtPath);
        Log.d(TAG, "path=" + path + ",txtPath=" + txtPath + ",jsonPath=" + jsonPath);
        // Sending a message even when nothing needs downloading keeps a single route into
        // initTemplate; the message is handled after onCreate has returned.
        if (!TextUtils.isEmpty(jsonPath)) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_DOWNLOAD_COMPLETE;
            msg.obj = txtPath;
            handler.sendMessage(msg);
            return;
        }
        DownloadUtil.get().download(cardZipUrl, path, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                String threadName = Thread.currentThread().getName();
                Log.d(TAG, threadName);
                //解压
                String txtPath = FileUtil.getBusinessCardUnZipDir(FileUtil.getFileNameNoEx(fileName));
                // An unzip failure is only printed; the message is still sent, and the handler
                // ends the activity if the JSON it reads does not parse into a draft with views.
                try {
                    FileUtil.unzipFile(path, txtPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                msg.what = MSG_DOWNLOAD_COMPLETE;
                msg.obj = txtPath;
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloading(int progress) {
                Log.d(TAG, "progress:" + progress);
            }

            @Override
            public void onDownloadFailed() {
                Log.d(TAG, "onDownloadFailed");
            }
        });
    }

    /**
     * One handler for the listed toolbar buttons, bound by ButterKnife. Actions on a sticker fetch
     * the current selection from PhotoEditor and return without effect when none is selected. Most
     * branches also hide the arrow panel, so it stays visible only right after image_move or
     * text_move.
     */
    @OnClick({R.id.back, R.id.right_btn, R.id.add_image, R.id.add_icon, R.id.add_qr_code, R.id.add_text, R.id.add_bg,
            R.id.save, R.id.move_top, R.id.move_down, R.id.move_left, R.id.move_right,
            R.id.image_change, R.id.image_move, R.id.image_delete, R.id.image_small, R.id.image_big,
            R.id.image_round, R.id.text_edit, R.id.text_copy, R.id.text_move, R.id.text_delete,
            R.id.text_size, R.id.text_font, R.id.text_color})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The arrow buttons nudge the selected sticker; the step size is decided inside
            // StickerView.
            case R.id.move_top:
                StickerView currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (currentStickerView == null)
                    return;
                currentStickerView.moveUp();
                break;
            case R.id.move_down:
                currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (currentStickerView == null)
                    return;
                currentStickerView.moveDown();
                break;
            case R.id.move_left:
                currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (currentStickerView == null)
                    return;
                currentStickerView.moveLeft();
                break;
            case R.id.move_right:
                currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (currentStickerView == null)
                    return;
                currentStickerView.moveRight();
                break;
            // While a reward is still needed the ad prompt is shown instead; otherwise this runs
            // the same export as goToSave.
            case R.id.save:
                if (isNeedVip) {
                    toShowVipDialog();
                    return;
                }
                // This local dialog shadows the pDialog field, so hideDialogLoading does not close
                // it; the save callbacks dismiss it themselves.
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.setTitle("正在生成图片");
                pDialog.show();
                String filePath = FileUtil.getSaveCardImagePath();
                Log.d("EditImageActivity", "destPath:" + filePath);
                // On success the image path goes to the handler, which publishes the file and
                // opens the success screen; on failure only the dialog closes.
                mPhotoEditor.saveImage(filePath, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        pDialog.dismissWithAnimation();
                        Log.d("EditImageActivity", "imagePath:" + imagePath);
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_SAVE_COMPLETE;
                        msg.obj = imagePath;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        pDialog.dismissWithAnimation();
                    }
                });
                break;
            case R.id.add_text:
                // The shared dialog is cleared before showing, and its listener is replaced so the
                // entered text becomes a new sticker rather than editing an existing one.
                textMoveAllRL.setVisibility(View.GONE);
                textDialog.setContent("");
                textDialog.show(getSupportFragmentManager());
                textDialog.setFinishListener(new InputTextDialog.onFinishListener() {
                    @Override
                    public void onFinish(String text) {
                        EditInfo editInfo = new EditInfo();
                        // New text starts at 14 sp, converted to pixels for EditInfo.
                        editInfo.setTextSize(CommonUtils.sp2px(TemplateDetailActivity.this, 14));
                        editInfo.setText(text);
                        editInfo.setTextBg(-1);
                        editInfo.setTextAligment(1);
                        mPhotoEditor.addText(editInfo);
                    }
                });
                break;
            case R.id.add_image:
            case R.id.add_qr_code:
                // requestPermission returns false while it is still asking, so the first tap only
                // triggers the prompt and the user taps again after granting. Image and QR code
                // both open the same single-image picker and both add a new image.
                if (!requestPermission()) {
                    Toast.makeText(TemplateDetailActivity.this, R.string.need_storage_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                textMoveAllRL.setVisibility(View.GONE);
                // Picks one image; the result returns as ADD_IMAGE_REQUEST and then passes through
                // compression and cropping before it is added.
                Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MyGlideEngine())
                        .forResult(ADD_IMAGE_REQUEST);
                break;
            case R.id.image_round:
                textMoveAllRL.setVisibility(View.GONE);
                // Only reveals the rounding seek bar; onStickerViewSelectListener hides it again
                // on the next selection change.
                roundSeekBar.setVisibility(View.VISIBLE);
                break;
            case R.id.image_move:
            case R.id.text_move:
                textMoveAllRL.setVisibility(View.VISIBLE);
                break;
            case R.id.image_change:
                textMoveAllRL.setVisibility(View.GONE);
                // Same picker as for adding, but its result later replaces the selected image
                // instead of adding one.
                Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MyGlideEngine())
                        .forResult(EXCHANGE_IMAGE_REQUEST);
                break;
            case R.id.image_delete:
            case R.id.text_delete:
                textMoveAllRL.setVisibility(View.GONE);
                // Deletion removes the sticker both from the canvas view and from PhotoEditor's
                // addedViews list.
                StickerView stickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (stickerView == null)
                    return;
                mPhotoEditor.parentView.removeView(stickerView);
                if (mPhotoEditor.addedViews.contains(stickerView)) {
                    mPhotoEditor.addedViews.remove(stickerView);
                }
                // Passing nulls takes the no-selection path of onStickerViewSelectListener,
                // showing the general toolbar and hiding the seek bar.
                onStickerViewSelectListener(null, null);
                break;
            case R.id.image_small:
                textMoveAllRL.setVisibility(View.GONE);
                currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (currentStickerView == null)
                    return;
                currentStickerView.scaleDown();
                break;
            case R.id.image_big:
                textMoveAllRL.setVisibility(View.GONE);
                currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (currentStickerView == null)
                    return;
                currentStickerView.scaleUp();
                break;
            case R.id.add_bg:
                // Passes on the MAKE_STYLE extra this activity was started with, defaulting to
                // vertical when it is absent.
                Intent intent = new Intent(this, TemplateBgActivity.class);
                intent.putExtra(MAKE_STYLE, getIntent().getIntExtra(MAKE_STYLE, VERTICAL_STYLE));
                startActivityForResult(intent, ADD_BG_REQUEST);
                break;
            case R.id.text_copy:
                textMoveAllRL.setVisibility(View.GONE);
                currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (currentStickerView == null)
                    return;
                ViewInfo textViewInfo = currentStickerView.getViewInfo();
                mPhotoEditor.copyText(textViewInfo);
                break;
            case R.id.text_color:
                textMoveAllRL.setVisibility(View.GONE);
                showTextColorDialog();
                break;
            case R.id.text_size:
                textMoveAllRL.setVisibility(View.GONE);
                showTextSizeDialog();
                break;
            case R.id.text_font:
                textMoveAllRL.setVisibility(View.GONE);
                // The chosen font is read back in onActivityResult from the current_font_using
                // preference rather than from the result intent.
                intent = new Intent(this, FontActivity.class);
                startActivityForResult(intent, FONT_REQUEST);
                break;
            case R.id.text_edit:
                textMoveAllRL.setVisibility(View.GONE);
                // Only a selected sticker whose main view is a TextView can be edited; the dialog
                // opens with its current text.
                final StickerView textStickerView = mPhotoEditor.getCurrentSelectStickerView();
                if (textStickerView == null)
                    return;
                View mainView = textStickerView.getMainView();
                if (!(mainView instanceof TextView))
                    return;
                final TextView textView = (TextView) mainView;
                if (textView != null) {
                    textDialog.setContent(textView.getText().toString());
                    textDialog.show(getSupportFragmentManager());
                    textDialog.setFinishListener(new InputTextDialog.onFinishListener() {
                        @Override
                        public void onFinish(String text) {
                            // The new text is written into the EditInfo when one exists and into
                            // the TextView, and then the sticker and its EditInfo are passed to
                            // editText.
                            ViewInfo viewInfo = textStickerView.getViewInfo();
                            if (viewInfo.getEditInfo() != null) {
                                viewInfo.getEditInfo().setText(text);
                            }
                            textView.setText(text);
                            mPhotoEditor.editText(textStickerView, viewInfo.getEditInfo());
                        }
                    });
                } else {
                    Log.d(TAG, "unselect textview");
                }
                break;
            case R.id.add_icon:
                //添加icon
                intent = new Intent(this, IconActivity.class);
                startActivityForResult(intent, ADD_ICON_REQUEST);
                break;
            case R.id.right_btn:
                intent = new Intent(this, HtmlActivity.class);
                intent.putExtra(FROM, "from_help");
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the user to watch a rewarded video before saving. Cancelling just closes the dialog;
     * confirming starts loading the ad through getJiliAds, whose callbacks decide whether
     * isNeedVip is cleared.
     */
    private void toShowVipDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitle("温馨提示：");
        pDialog.setContentText(getResources().getString(R.string.ads_message));
        pDialog.setCancelButton("放弃", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        });
        pDialog.setConfirmButton("去观看", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                getJiliAds();
                sDialog.dismiss();
            }
        });
        pDialog.show();
    }

    /**
     * Routes results by request code. The font, icon and background branches do not check
     * resultCode: the font branch relies on the current selection and the stored preference, and
     * the other two run whenever data is present. Picker results go through compressBitmap, which
     * starts UCrop with the matching crop code, and the crop results then add a new image or
     * replace the selected one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FONT_REQUEST) {
            StickerView currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
            if (currentStickerView == null)
                return;
            View view = currentStickerView.getMainView();
            if (!(view instanceof TextView))
                return;
            TextView textView = (TextView) view;
            if (textView != null) {
                // An empty value means no font path has been stored, and nothing changes.
                String fontUrl = (String) sharedPreferencesUtil.getSharedPreference("current_font_using", "");
                if (TextUtils.isEmpty(fontUrl)) {
                    return;
                }
                File typeFile = new File(fontUrl);
                if (typeFile.exists()) {
                    // Typeface.createFromFile throws a RuntimeException for a file it cannot read
                    // as a font, which is turned into a toast.
                    try {
                        Typeface typeface = Typeface.createFromFile(typeFile);
                        textView.setTypeface(typeface);
                        ViewInfo textViewInfo = currentStickerView.getViewInfo();
                        if (textViewInfo.getEditInfo() != null) {
                            // The path is also kept in EditInfo so the sticker's stored data
                            // carries the font.
                            textViewInfo.getEditInfo().setFontUrl(fontUrl);
                        }
                    } catch (RuntimeException e) {
                        Toast.makeText(TemplateDetailActivity.this, R.string.font_set_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (EXCHANGE_IMAGE_REQUEST == requestCode && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // The picker allows one image, so the list holds at most one path; an empty list means
            // nothing was picked.
            if (pathList == null || pathList.size() < 1) {
                Toast.makeText(TemplateDetailActivity.this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                return;
            }
            compressBitmap(pathList, EXCHANGE_IMAGE_CROP_REQUEST);
        } else if (ADD_IMAGE_REQUEST == requestCode && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList == null || pathList.size() < 1) {
                Toast.makeText(TemplateDetailActivity.this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                return;
            }
            compressBitmap(pathList, ADD_IMAGE_CROP_REQUEST);
        } else if (ADD_IMAGE_CROP_REQUEST == requestCode && resultCode == RESULT_OK) {
            // The cropped file is read back as a bitmap through the content resolver; a read error
            // is only printed.
            Uri resultUri = UCrop.getOutput(data);
            try {
                Bitmap croppedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                mPhotoEditor.addImage(croppedBitmap, Bitmap.CompressFormat.JPEG);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (EXCHANGE_IMAGE_CROP_REQUEST == requestCode && resultCode == RESULT_OK) {
            Uri resultUri = UCrop.getOutput(data);
            try {
                Bitmap croppedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                mPhotoEditor.updateSelectImageView(croppedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (ADD_ICON_REQUEST == requestCode) {
            if (data != null) {
                String iconUrl = data.getStringExtra("url");
                // Glide loads the icon URL asynchronously; the raw SimpleTarget receives either a
                // BitmapDrawable or a Bitmap, and any other type shows a retry toast.
                Glide.with(this).load(iconUrl).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        if (resource instanceof BitmapDrawable) {
                            mPhotoEditor.addIcon(((BitmapDrawable) resource).getBitmap());

                        } else if (resource instanceof Bitmap) {
                            mPhotoEditor.addIcon((Bitmap) resource);
                        } else {
                            Toast.makeText(TemplateDetailActivity.this, "出问题了,稍后再试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        } else if (ADD_BG_REQUEST == requestCode) {
            if (data != null) {
                String bgUrl = data.getStringExtra(BG_URL);

                Glide.with(this).load(bgUrl).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // Each new background gets a fresh draft image file, and the shown bitmap
                        // is compressed into it as JPEG so makeUrl matches what is on screen.
                        makeUrl = FileUtil.createHaibaoDraftImageFile(TemplateDetailActivity.this);
                        if (resource instanceof BitmapDrawable) {
                            mPhotoEditorView.getSource().setImageBitmap(((BitmapDrawable) resource).getBitmap());
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            FileUtil.compressBitmapToFile(drawable.getBitmap(), makeUrl, Bitmap.CompressFormat.JPEG);
                        } else if (resource instanceof Bitmap) {
                            mPhotoEditorView.getSource().setImageBitmap((Bitmap) resource);
                            FileUtil.compressBitmapToFile((Bitmap) resource, makeUrl, Bitmap.CompressFormat.JPEG);
                        } else {
                            Toast.makeText(TemplateDetailActivity.this, "出问题了,稍后再试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses the picked images with Luban into the cache folder and then opens UCrop on the
     * result, passing requestType on as the crop request code. Files below about 600 KB are left
     * uncompressed. The crop output goes to the shot path, limited to the screen width by half of
     * it, e.g. 1080 × 540 on a 1080 px screen. The loading dialog is hidden on both success and
     * error.
     */
    void compressBitmap(List<String> pathList, final int requestType) {
        showDialogLoading(getResources().getString(R.string.processing));
        Luban.with(this)
                .load(pathList)
                .ignoreBy(600)
                .setTargetDir(FileUtil.getCacheDir())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for names ending in .gif in any letter
                        // case, so Luban does not compress them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideDialogLoading();
                        String shotPath = FileUtil.getShotPath();
                        Uri sourceUri = Uri.fromFile(file);
                        Uri destinationUri = Uri.fromFile(new File(shotPath));
                        UCrop.of(sourceUri, destinationUri)
                                .withMaxResultSize(CommonUtils.getScreenWidth(TemplateDetailActivity.this), CommonUtils.getScreenWidth(TemplateDetailActivity.this) / 2)
                                .start(TemplateDetailActivity.this, requestType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                    }
                }).launch();
    }

    /**
     * Shows colour swatches in five columns and applies the tapped one to the selected text
     * sticker. The grid position indexes ColorGridAdapter.colorsBG; EditInfo stores that position
     * as the colour tag and clears its textColor string, so the tag is what describes the colour.
     * Taps with no text sticker selected just close the dialog.
     */
    private void showTextColorDialog() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(new ColorGridAdapter(this))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        StickerView currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                        if (currentStickerView == null)
                            return;

                        View mainView = currentStickerView.getMainView();
                        if (!(mainView instanceof TextView))
                            return;
                        TextView textView = (TextView) mainView;
                        textView.setTextColor(getResources().getColor(ColorGridAdapter.colorsBG[position]));
                        ViewInfo viewInfo = currentStickerView.getViewInfo();
                        if (viewInfo.getEditInfo() != null) {
                            viewInfo.getEditInfo().setCurrentTextColorTag(position);
                            viewInfo.getEditInfo().setTextColor("");
                        }
                    }
                })
                .setContentHolder(new GridHolder(5))
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();
        dialog.show();
    }

    /**
     * Shows sizes in eight columns and applies the tapped one to the selected text sticker.
     * SizeGridAdapter.sizes[position] is set with TextView.setTextSize, which takes sp, while
     * getTextSize returns pixels, so EditInfo stores the pixel value truncated to int; e.g. 16 sp
     * at 2.75 px per sp is stored as 44. updateSelectTextView then refreshes the selected sticker.
     */
    private void showTextSizeDialog() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(new SizeGridAdapter(this))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        StickerView currentStickerView = mPhotoEditor.getCurrentSelectStickerView();
                        if (currentStickerView == null)
                            return;
                        View mainView = currentStickerView.getMainView();
                        if (!(mainView instanceof TextView))
                            return;
                        TextView textView = (TextView) mainView;
                        textView.setTextSize(SizeGridAdapter.sizes[position]);
                        ViewInfo viewInfo = currentStickerView.getViewInfo();
                        if (viewInfo.getEditInfo() != null) {
                            viewInfo.getEditInfo().setTextSize((int) textView.getTextSize());
                        }
                        mPhotoEditor.updateSelectTextView();
                    }

                })
                .setContentHolder(new GridHolder(8))
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();
        dialog.show();
    }

    /**
     * These listener callbacks are left empty; only selection changes drive this screen's UI.
     */
    @Override
    public void onEditTextChangeListener(View rootView, EditInfo editInfo) {
    }

    @Override
    public void onAddViewListener(ViewType viewType, int count) {

    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {

    }

    /**
     * Switches the bottom toolbar to match the new selection. When PhotoEditor reports no current
     * sticker or the callback passes none, the general toolbar is shown; the rounding seek bar is
     * hidden on every call.
     */
    @Override
    public void onStickerViewSelectListener(StickerView stickerView, ViewType type) {
        Log.d(TAG, "onStickerViewSelectListener type:" + type);
        if (mPhotoEditor.getCurrentSelectStickerView() == null || stickerView == null) {
            setBottomStatus(ViewType.BACKGROUND);
        } else {
            setBottomStatus(type);
        }
        roundSeekBar.setVisibility(View.GONE);
    }

    /**
     * Shows the toolbar for the given sticker type, hides the other two and closes the arrow
     * panel. Types other than TEXT, BACKGROUND and IMAGE match no case and change nothing.
     */
    void setBottomStatus(ViewType type) {
        switch (type) {
            case TEXT:
                allOperationView.setVisibility(View.GONE);
                imageOperationView.setVisibility(View.GONE);
                textOperationView.setVisibility(View.VISIBLE);
                textMoveAllRL.setVisibility(View.GONE);
                // The preference key is written before the guide is shown, so the guide appears
                // once for as long as that preference is kept, even if it is not completed.
                if (!sharedPreferencesUtil.contain("guide_edit_text_bt")) {
                    sharedPreferencesUtil.put("guide_edit_text_bt", "guide_edit_text_bt");
                    // Delayed by 1000 ms so the just-shown text toolbar has been laid out when the
                    // guide highlights textEditTv.
                    textEditTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showGuideView(textEditTv);
                        }
                    }, 1000);
                }
                break;
            case BACKGROUND:
                allOperationView.setVisibility(View.VISIBLE);
                imageOperationView.setVisibility(View.GONE);
                textOperationView.setVisibility(View.GONE);
                textMoveAllRL.setVisibility(View.GONE);

                break;
            case IMAGE:
                allOperationView.setVisibility(View.GONE);
                imageOperationView.setVisibility(View.VISIBLE);
                textOperationView.setVisibility(View.GONE);
                textMoveAllRL.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * isNeedVip blocks saving until a reward arrives; isRewardValid remembers the last
     * onRewardArrived result for onSkippedVideo.
     */
    private boolean isNeedShowAds;
    private boolean isNeedVip;
    private boolean isRewardValid;

    /**
     * Dims the screen around targetView with alpha 150, highlights it with rounded corners and
     * padding, and adds the edit-text hint component.
     */
    public void showGuideView(View targetView) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new GuideComponent(GuideComponent.GuideType.EDIT_TEXT_BT));
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    /**
     * Keeps the dialog in the pDialog field so hideDialogLoading can close it;
     * setCancelable(false) stops the user from dismissing it.
     */
    public void showDialogLoading(String tip) {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bar_color));
        pDialog.setTitleText(tip + "...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideDialogLoading() {
        // Does nothing when no loading dialog has been shown yet.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true only when write access is already granted; otherwise it starts the system
     * prompt for write and read access and returns false at once, before the user answers.
     */
    public boolean requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 reaches only onRequestPermissionsResult, which does not look at it.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the write permission, is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("MainActivity", "permisson success");
        } else {
            Toast.makeText(TemplateDetailActivity.this, R.string.permission_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exports the canvas with no reward check; onSkippedVideo calls it once a valid reward has
     * been recorded. The result takes the same handler path as the save button.
     */
    void goToSave() {
        //正常保存
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitle("正在生成图片");
        pDialog.show();
        String filePath = FileUtil.getSaveCardImagePath();
        Log.d("EditImageActivity", "destPath:" + filePath);
        mPhotoEditor.saveImage(filePath, new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(@NonNull String imagePath) {
                pDialog.dismissWithAnimation();
                Log.d("EditImageActivity", "imagePath:" + imagePath);
                Message msg = handler.obtainMessage();
                msg.what = MSG_SAVE_COMPLETE;
                msg.obj = imagePath;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                pDialog.dismissWithAnimation();
            }
        });
    }

    /**
     * Loads a rewarded video and shows it as soon as it is cached. A load error or a video error
     * clears isNeedVip, so the next save tap proceeds without an ad. onRewardArrived sets
     * isNeedVip from the reward's validity, and skipping the video after a valid reward saves at
     * once; otherwise, after a valid reward, the user saves with the save button.
     */
    public void getJiliAds() {
        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: errorMsg" + message + ",errorCode:" + code);
                isNeedVip = false;
                Toast.makeText(TemplateDetailActivity.this, R.string.error_get_jili, Toast.LENGTH_SHORT).show();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG, "onRewardVideoAdLoad: ");
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                TemplateDetailActivity.this.ttRewardVideoAd = ttRewardVideoAd;
                TemplateDetailActivity.this.ttRewardVideoAd.showRewardVideoAd(TemplateDetailActivity.this);
                TemplateDetailActivity.this.ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow: ");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "onAdVideoBarClick: ");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose: ");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete: ");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "onVideoError: ");
                        isNeedVip = false;
                        Toast.makeText(TemplateDetailActivity.this, R.string.error_get_jili, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.d(TAG, "onRewardVerify: ");
                    }

                    @Override
                    public void onRewardArrived(boolean rewardValid, int rewardType, Bundle extraInfo) {
                        // Stored for onSkippedVideo, which decides from it whether to save right
                        // away.
                        isRewardValid = rewardValid;
                        if (rewardValid) {
                            isNeedVip = false;
                            Toast.makeText(TemplateDetailActivity.this, R.string.get_jili, Toast.LENGTH_SHORT).show();
                        } else {
                            // A reward that is not valid keeps saving blocked.
                            isNeedVip = true;
                            Toast.makeText(TemplateDetailActivity.this, R.string.not_get_jili, Toast.LENGTH_SHORT).show();
                        }
                        Log.d(TAG, "onRewardArrived: i:" + rewardType);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo: ");
                        if (isRewardValid) {
                            goToSave();
                            Toast.makeText(TemplateDetailActivity.this, R.string.get_jili, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TemplateDetailActivity.this, R.string.not_get_jili, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Orientation chosen when the card was loaded.
     */
    public boolean isVertical() {
        return this.isVertical;
    }

    public int getDraftType() {
        return this.draftType;
    }

    /**
     * Path of the background image currently on the canvas, as set by the load paths or by a new
     * background pick.
     */
    public String getMakeUrl() {
        return this.makeUrl;
    }
}
