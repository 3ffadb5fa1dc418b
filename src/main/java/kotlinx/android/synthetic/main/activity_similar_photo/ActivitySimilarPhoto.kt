/*
 * Looked up afresh on each read. recyclerView, rlDeletePhotos and toolBar have the same ids and
 * types as in the photo-backups package, and tvAllSelect is the one view this layout adds to that
 * set.
 */
package kotlinx.android.synthetic.main.activity_similar_photo

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelnotia.master.R

/** The views of layout activity_similar_photo that SimilarPhotoActivity uses. */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

val Activity.rlDeletePhotos: RelativeLayout get() = findViewById(R.id.rlDeletePhotos)

val Activity.toolBar: Toolbar get() = findViewById(R.id.toolBar)

val Activity.tvAllSelect: TextView get() = findViewById(R.id.tvAllSelect)
