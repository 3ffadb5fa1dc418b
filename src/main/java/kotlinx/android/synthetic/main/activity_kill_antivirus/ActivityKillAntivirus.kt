/*
 * Each read looks the id up in the activity's content with findViewById and casts it to the
 * declared type. A read throws if the id is absent or holds another view class, so these are
 * usable only once the content view is set.
 */
package kotlinx.android.synthetic.main.activity_kill_antivirus

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotia.master.R
import com.pelnotia.master.widget.AppKillAntivirusProgressView
import com.pelnotia.master.widget.FrameSurfaceView

/** The views of layout activity_kill_antivirus that KillAntivirusActivity uses. */
val Activity.frameSurfaceView: FrameSurfaceView get() = findViewById(R.id.frameSurfaceView)

/**
 * frameSurfaceView and frameSurfaceView2 are separate views under separate ids.
 */
val Activity.frameSurfaceView2: FrameSurfaceView get() = findViewById(R.id.frameSurfaceView2)

val Activity.frameSurfaceViewParent: FrameLayout get() = findViewById(R.id.frameSurfaceViewParent)

val Activity.clScanParent: ConstraintLayout get() = findViewById(R.id.clScanParent)

val Activity.clCleanFinishParent: ConstraintLayout get() = findViewById(R.id.clCleanFinishParent)

/**
 * Typed as AppKillAntivirusProgressView, so callers reach that widget's own methods without a
 * cast.
 */
val Activity.killProgressView: AppKillAntivirusProgressView get() = findViewById(R.id.killProgressView)

val Activity.llScanContent: LinearLayout get() = findViewById(R.id.llScanContent)

val Activity.tvScanTitle: TextView get() = findViewById(R.id.tvScanTitle)
