/*
 * Each property runs findViewById on every read, with no caching. A read throws when the id is
 * missing from the current content, since the non-null type rejects null. It also throws when the
 * view under the id is of another class, through the cast to the declared type.
 */
package kotlinx.android.synthetic.main.activity_accelerate

import android.app.Activity
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotia.master.R
import com.pelnotia.master.widget.FrameSurfaceView

/** The views of layout activity_accelerate that UpdateAntivirusActivity uses. */
val Activity.fsLine: FrameSurfaceView get() = findViewById(R.id.fsLine)

val Activity.fsRocket: FrameSurfaceView get() = findViewById(R.id.fsRocket)

val Activity.fsAccelerateFinish: FrameSurfaceView get() = findViewById(R.id.fsAccelerateFinish)

val Activity.pbProgress: ProgressBar get() = findViewById(R.id.pbProgress)

val Activity.clAccelerate: ConstraintLayout get() = findViewById(R.id.clAccelerate)

val Activity.clAccelerateFinish: ConstraintLayout get() = findViewById(R.id.clAccelerateFinish)
