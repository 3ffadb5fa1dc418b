/*
 * Builds one of three privacy intro pages, chosen by the params_index argument, and colors the
 * privacy-policy phrase in its intro text. newInstance stores the index, and onCreateView reads
 * it, using 0 when there are no arguments.
 */
package app.ui.fragment;

import com.pelnotia.master.R;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.text.StringsKt;

import java.util.HashMap;

public final class PrivacyFragment extends Fragment {
  public static final Companion Companion = new Companion(null);
  public HashMap cache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = null;
    Bundle arguments = this.getArguments();
    int index = arguments != null ? arguments.getInt("params_index") : 0;
    switch (index) {
      case 0:
        view = inflater.inflate(R.layout.fragment_privacy_0, container, false);
        break;
      case 1:
        view = inflater.inflate(R.layout.fragment_privacy_1, container, false);
        break;
      case 2:
        view = inflater.inflate(R.layout.fragment_privacy_2, container, false);
        break;
      // Any other index leaves view null, so no text is set and null is returned.
      default:
    }
    TextView textView = null;
    if (view != null) {
      textView = (TextView) view.findViewById(R.id.tv_introduce);
    }

    // The search runs on the same literal that is appended below, so the found range lies inside
    // the builder; the end index adds the phrase's four characters.
    int index1 = StringsKt.indexOf("你的隐私是我们产品设计的重中之重。我们希望为您的隐私提供切实的保护。请仔细阅读了解我们的隐私政策，其中包含我们如何处理您设备上的数据，继续代表你同意并接受。", "隐私政策", 0, false);
    int index2 = index1 + 4;
    if (textView != null) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append("你的隐私是我们产品设计的重中之重。我们希望为您的隐私提供切实的保护。请仔细阅读了解我们的隐私政策，其中包含我们如何处理您设备上的数据，继续代表你同意并接受。");
      // Inclusive-exclusive means text inserted at the start of the range would take the color,
      // while text inserted at the end would not.
      builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDA62")), index1, index2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      textView.setText(new SpannedString(builder));
    }
    return view;
  }

  /**
   * Does nothing when cache is null; onDestroyView calls it.
   */
  public void clearCache() {
    HashMap map = this.cache;
    if (map != null) {
      map.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearCache();
  }

  public static final class Companion {
    public Companion() {
    }

    /**
     * Stores the index under the same key that onCreateView reads.
     */
    public final PrivacyFragment newInstance(int index) {
      PrivacyFragment fragment = new PrivacyFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("params_index", index);
      fragment.setArguments(bundle);
      return fragment;
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }

  }
}
