/*
 * Kotlin Function0 that builds the shared decode options, with mutable bitmaps so they can be
 * reused as inBitmap, and no density scaling.
 */
package com.pelnotia.master.widget;

import android.graphics.BitmapFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OptionsFactory extends Lambda<BitmapFactory.Options> implements Function0<BitmapFactory.Options> {

  /**
   * The singleton is handed to LazyKt.lazy, which calls invoke once for each lazy holder.
   */
  public static final OptionsFactory INSTANCE = new OptionsFactory();

  public OptionsFactory() {
    super(0);
  }

  @Override
  public final BitmapFactory.Options invoke() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inMutable = true;
    options.inDensity = 0;
    options.inScaled = false;
    return options;
  }
}
