/*
 * Looked up afresh on each read in whatever content the activity has set, throwing if an id is
 * missing or holds another view class.
 */
package kotlinx.android.synthetic.main.activity_photo_backups

import android.app.Activity
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelnotia.master.R

/** The views of layout activity_photo_backups that PhotoListActivity uses. */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

val Activity.rlDeletePhotos: RelativeLayout get() = findViewById(R.id.rlDeletePhotos)

val Activity.toolBar: Toolbar get() = findViewById(R.id.toolBar)
