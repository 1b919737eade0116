/*
 * Wires the template-detail screen's views and click handlers onto a TemplateDetailActivity, then
 * undoes that wiring on request. The constructor finds each required view in a source hierarchy,
 * stores some of them in fields of the activity, and gives every clickable one a debounced
 * listener that forwards to the activity's single onClick(View). The constructor must run once the
 * layout is in place. The click-bound views are also kept in private fields so that unbind() can
 * detach their listeners and drop every reference in one pass.
 */
package com.seldano.businesscard.ui.templateDetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.seldano.businesscard.R;
import com.seldano.businesscard.sticker.container.PhotoEditorView;
import com.xw.repo.BubbleSeekBar;

public class TemplateDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind() has run; unbind() uses the null as its "already
   * cleared" marker.
   */
  private TemplateDetailActivity target;

  /**
   * Each of these private fields holds a view that got a click listener, kept only so unbind() can
   * remove that listener later; views without a listener get no field here.
   */
  private View view7f090051;

  private View view7f090052;

  private View view7f0901ad;

  private View view7f090157;

  private View view7f0900de;

  private View view7f090117;

  private View view7f090118;

  private View view7f090119;

  private View view7f090116;

  private View view7f0901b0;

  private View view7f09015d;

  private View view7f090063;

  private View view7f0901ae;

  private View view7f0901b3;

  private View view7f0901aa;

  private View view7f0901ab;

  private View view7f0901ac;

  private View view7f0900d9;

  private View view7f0900e0;

  private View view7f0900d8;

  private View view7f0900e3;

  private View view7f0900da;

  private View view7f0900db;

  private View view7f090055;

  private View view7f090053;

  private View view7f090054;

  /**
   * Looks views up from the window's decor view, so it must be called after the activity's content
   * view is set, or the lookups below fail.
   */
  public TemplateDetailActivity_ViewBinding(TemplateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is a required one: if an id is missing from source or the view has the wrong
   * type, the library throws IllegalStateException with the quoted description, so the layout must
   * contain all of these views with matching types.
   */
  public TemplateDetailActivity_ViewBinding(final TemplateDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, which suits views that only
    // need to be stored on the activity and get no click handler.
    target.mPhotoEditorView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mPhotoEditorView'", PhotoEditorView.class);
    target.allOperationView = Utils.findRequiredViewAsType(source, R.id.all_operation, "field 'allOperationView'", LinearLayout.class);
    target.textOperationView = Utils.findRequiredViewAsType(source, R.id.text_operation, "field 'textOperationView'", LinearLayout.class);
    target.imageOperationView = Utils.findRequiredViewAsType(source, R.id.image_operation, "field 'imageOperationView'", LinearLayout.class);
    target.roundSeekBar = Utils.findRequiredViewAsType(source, R.id.round_seek_bar, "field 'roundSeekBar'", BubbleSeekBar.class);
    target.textMoveAllRL = Utils.findRequiredViewAsType(source, R.id.text_move_all, "field 'textMoveAllRL'", RelativeLayout.class);
    // This view is both stored on the activity and clickable, so it is found once with
    // findRequiredView and then cast with castView; the description names both uses so a failure
    // message points at both.
    view = Utils.findRequiredView(source, R.id.add_bg, "field 'exchangeBgLL' and method 'onClick'");
    target.exchangeBgLL = Utils.castView(view, R.id.add_bg, "field 'exchangeBgLL'", LinearLayout.class);
    // Kept so unbind() can detach the listener; findRequiredView throws rather than return null,
    // so this field is non-null after a successful constructor.
    view7f090051 = view;
    // The debouncing listener ignores a click that arrives before an earlier one has finished
    // being handled on the main thread. All clicks funnel into the one target.onClick(v), which
    // must tell the buttons apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_icon, "field 'addIconLL' and method 'onClick'");
    target.addIconLL = Utils.castView(view, R.id.add_icon, "field 'addIconLL'", LinearLayout.class);
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress view gets no listener, so it needs no private field for unbind().
    target.progress = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progress'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.text_edit, "field 'textEditTv' and method 'onClick'");
    target.textEditTv = Utils.castView(view, R.id.text_edit, "field 'textEditTv'", TextView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are bound only for clicks: the activity gets no field for them, and this
    // private field is the only reference the binding keeps.
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_move, "method 'onClick'");
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_left, "method 'onClick'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_right, "method 'onClick'");
    view7f090118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_top, "method 'onClick'");
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_down, "method 'onClick'");
    view7f090116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_move, "method 'onClick'");
    view7f0901b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Save goes through the same debounced onClick as the other buttons, so a double tap on save
    // is filtered before the activity sees it.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back uses the same shared handler, so onClick is responsible for leaving the screen when
    // this view is passed in.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f090063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_font, "method 'onClick'");
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_size, "method 'onClick'");
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_color, "method 'onClick'");
    view7f0901aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_copy, "method 'onClick'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_delete, "method 'onClick'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The image-editing buttons that follow work like the text ones: each has a lookup, a stored
    // reference and a listener forwarding to target.onClick.
    view = Utils.findRequiredView(source, R.id.image_change, "method 'onClick'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_round, "method 'onClick'");
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_big, "method 'onClick'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_small, "method 'onClick'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_copy, "method 'onClick'");
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'onClick'");
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last three lookups are again click-only; if any id is absent, the constructor throws
    // here after the earlier listeners are already attached.
    view = Utils.findRequiredView(source, R.id.add_text, "method 'onClick'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_image, "method 'onClick'");
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_qr_code, "method 'onClick'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: first the binding is marked cleared, then the activity's view fields
   * are nulled, then every stored view loses its listener and its reference.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the rest of the method can keep using the activity after the
    // field is nulled.
    TemplateDetailActivity target = this.target;
    // A second call fails fast instead of touching views whose references are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step throws, the binding already counts as
    // unbound.
    this.target = null;

    // After this block, activity code that reads these fields sees null, so it must not touch them
    // after unbinding.
    target.mPhotoEditorView = null;
    target.allOperationView = null;
    target.textOperationView = null;
    target.imageOperationView = null;
    target.roundSeekBar = null;
    target.textMoveAllRL = null;
    target.exchangeBgLL = null;
    target.addIconLL = null;
    target.progress = null;
    target.textEditTv = null;

    // Each anonymous listener captured the final target parameter, not this.target, so a view
    // still holding its listener would keep the activity reachable. Removing the listener breaks
    // that link.
    view7f090051.setOnClickListener(null);
    // Drops the binding's own reference so this object no longer keeps the view reachable.
    view7f090051 = null;
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090118.setOnClickListener(null);
    view7f090118 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f0901b0.setOnClickListener(null);
    view7f0901b0 = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f0901aa.setOnClickListener(null);
    view7f0901aa = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    // The last listener is removed. Every private view field is now null and the binding holds
    // nothing; only a new binding can restore the wiring.
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
