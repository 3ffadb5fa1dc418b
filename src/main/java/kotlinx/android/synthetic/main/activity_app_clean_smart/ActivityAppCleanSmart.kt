/*
 * Each read looks the id up afresh in the activity's content and casts it to the declared type; a
 * missing id throws rather than returning null. The names toolBar and recyclerView recur in other
 * layout packages, so callers pick one by its import.
 */
package kotlinx.android.synthetic.main.activity_app_clean_smart

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelnotia.master.R
import com.pelnotia.master.widget.AppSmartCleanScanView

/** The views of layout activity_app_clean_smart that AppSmartCleanGarbageActivity uses. */
val Activity.toolBar: Toolbar get() = findViewById(R.id.toolBar)

val Activity.tvCleanGarbageBtn: TextView get() = findViewById(R.id.tvCleanGarbageBtn)

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

val Activity.pelnoTiaScanView: AppSmartCleanScanView get() = findViewById(R.id.pelnoTiaScanView)
