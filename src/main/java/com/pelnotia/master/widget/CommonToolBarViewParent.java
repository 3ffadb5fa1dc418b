/*
 * Combines a toolbar, a centred title, right-side text and image, and a divider line into one
 * view. Every public constructor leads to the three-argument one. That constructor inflates a
 * layout into this FrameLayout, binds the child views, and then applies the XML attributes through
 * setView. The getters hand out the bound children, so callers can change text, icons or click
 * handling at runtime.
 */
package com.pelnotia.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnotia.master.R;

import app.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommonToolBarViewParent extends FrameLayout {

  public Toolbar toolBar;
  public TextView tvTitle;
  public TextView tvRightText;
  public ImageView ivRightImage;
  public View lineView;

  /**
   * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0. For example,
   * the one-argument constructor passes 6 and gets both defaults.
   */
  public CommonToolBarViewParent(Context context, AttributeSet attrs, int defStyleAttr, int mask,
      DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  /**
   * Reads the styleable by index, so each index depends on the order of the attributes declared in
   * that styleable. The method writes into the bound views, so it must run after they are found.
   */
  private final void setView(AttributeSet attrs) {
    TypedArray typedArray = getContext()
        .obtainStyledAttributes(attrs, R.styleable.CommonToolBarViewParent);
    String title = typedArray.getString(4);
    String rightText = typedArray.getString(2);
    // Without these attributes, the toolbar background and the title colour fall back to the
    // parsed literal colours.
    int toolBarBg = typedArray
        .getColor(7, Color.parseColor("#ffffff"));
    int titleColor = typedArray
        .getColor(5, Color.parseColor("#333333"));
    int backRes = typedArray
        .getResourceId(0, R.mipmap.icon_toolbar_back);
    // A value of -1 means no right icon was given, which leads to the image being cleared below.
    int icon = typedArray
        .getResourceId(1, -1);
    // The divider stays visible unless the attribute is explicitly false.
    boolean lineVisibility = typedArray
        .getBoolean(3, true);
    toolBar.setNavigationIcon(backRes);
    toolBar.setBackgroundColor(toolBarBg);
    // A missing title shows empty text instead of passing null.
    tvTitle.setText(title != null ? title : "");
    tvTitle.setTextColor(titleColor);

    if (icon != -1) {
      ivRightImage.setImageResource(icon);
    } else {
      ivRightImage.setImageDrawable(null);
    }

    if (rightText != null) {
      tvRightText.setText(rightText);
    } else {
      tvRightText.setText("");
    }
    ViewUtils.setShown(lineView, lineVisibility);
    // Recycled only after every value has been read; the TypedArray must not be touched
    // afterwards.
    typedArray.recycle();
  }

  public final ImageView getRightIcon() {
    return ivRightImage;
  }

  public final TextView getRightText() {
    return tvRightText;
  }

  public final TextView getTitleView() {
    return tvTitle;
  }

  public final Toolbar getToolBar() {
    return toolBar;
  }

  public CommonToolBarViewParent(Context context) {
    this(context, null, 0, 6, null);
  }

  public CommonToolBarViewParent(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }

  public CommonToolBarViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    // Passing this as the root attaches the inflated children here, which is why the findViewById
    // calls below can find them.
    inflate(context, R.layout.layout_common_tool_bar, this);
    View findViewById = findViewById(R.id.toolBar);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.toolBar)");
    toolBar = (Toolbar) findViewById;
    View findViewById2 = findViewById(R.id.tvTitle);
    Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tvTitle)");
    tvTitle = (TextView) findViewById2;
    View findViewById3 = findViewById(R.id.tvRightText);
    Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tvRightText)");
    tvRightText = (TextView) findViewById3;
    View findViewById4 = findViewById(R.id.ivRightImage);
    Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.ivRightImage)");
    ivRightImage = (ImageView) findViewById4;
    View findViewById5 = findViewById(R.id.line);
    Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.line)");
    this.lineView = findViewById5;
    // Runs last because setView needs every child field bound.
    setView(attrs);
  }
}
