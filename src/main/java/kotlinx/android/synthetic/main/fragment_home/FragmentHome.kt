/*
 * Fragment extension properties that look each view up in the fragment's own view through
 * requireView(), on every read and with no caching. requireView() throws IllegalStateException
 * while the fragment has no view, so these can be read only after onCreateView returns and before
 * onDestroyView. Each getter casts to its declared type, so a different view class under the id
 * throws at the read. toolBar here is a FrameLayout, unlike the Toolbar of the activity layout
 * packages.
 */
package kotlinx.android.synthetic.main.fragment_home

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.pelnotia.master.R
import com.pelnotia.master.widget.HomeBannerParentFrameLayout
import com.pelnotia.master.widget.PelnoTiaScanView

/** The views of layout fragment_home that HomeFragment uses. */
val Fragment.toolBar: FrameLayout get() = requireView().findViewById(R.id.toolBar)

val Fragment.pelnoTiaScanView: PelnoTiaScanView get() = requireView().findViewById(R.id.pelnoTiaScanView)

/**
 * tvStartAccelerate and tvGameSpeed are read as TextViews, while llPhoneAntivirus, llNetworkSpeed
 * and llCleanGarbage are LinearLayouts; the declared type is all a caller gets.
 */
val Fragment.tvStartAccelerate: TextView get() = requireView().findViewById(R.id.tvStartAccelerate)

val Fragment.tvPhoneBattery: TextView get() = requireView().findViewById(R.id.tvPhoneBattery)

val Fragment.llPhoneAntivirus: LinearLayout get() = requireView().findViewById(R.id.llPhoneAntivirus)

val Fragment.llNetworkSpeed: LinearLayout get() = requireView().findViewById(R.id.llNetworkSpeed)

/**
 * This getter's type is LinearLayout, so the view under this id must be a LinearLayout or a
 * subclass of it.
 */
val Fragment.tvPhoneSuperHot: LinearLayout get() = requireView().findViewById(R.id.tvPhoneSuperHot)

val Fragment.llCleanGarbage: LinearLayout get() = requireView().findViewById(R.id.llCleanGarbage)

val Fragment.tvGameSpeed: TextView get() = requireView().findViewById(R.id.tvGameSpeed)

/**
 * The six cl* getters for the tool entries all return ConstraintLayout, which is enough for
 * setting click listeners and visibility.
 */
val Fragment.clPhoneClearGarbage: ConstraintLayout get() = requireView().findViewById(R.id.clPhoneClearGarbage)

val Fragment.clPhotoManager: ConstraintLayout get() = requireView().findViewById(R.id.clPhotoManager)

val Fragment.clWxClean: ConstraintLayout get() = requireView().findViewById(R.id.clWxClean)

val Fragment.clQQClean: ConstraintLayout get() = requireView().findViewById(R.id.clQQClean)

val Fragment.clUnInstallApp: ConstraintLayout get() = requireView().findViewById(R.id.clUnInstallApp)

val Fragment.clNotification: ConstraintLayout get() = requireView().findViewById(R.id.clNotification)

/**
 * flMessageNotice and tvMessageNoticeCount are looked up separately, so updating the count does
 * not go through the FrameLayout.
 */
val Fragment.flMessageNotice: FrameLayout get() = requireView().findViewById(R.id.flMessageNotice)

val Fragment.ivPhoneAntivirus: ImageView get() = requireView().findViewById(R.id.ivPhoneAntivirus)

val Fragment.tvPhoneAntivirusStatus: TextView get() = requireView().findViewById(R.id.tvPhoneAntivirusStatus)

val Fragment.ivCleanGarbage: ImageView get() = requireView().findViewById(R.id.ivCleanGarbage)

val Fragment.tvCleanGarbage: TextView get() = requireView().findViewById(R.id.tvCleanGarbage)

val Fragment.ivPhoneSuperHot: ImageView get() = requireView().findViewById(R.id.ivPhoneSuperHot)

val Fragment.tvPhoneSuperHotTitle: TextView get() = requireView().findViewById(R.id.tvPhoneSuperHotTitle)

val Fragment.tvPhoneSuperHotSubTitle: TextView get() = requireView().findViewById(R.id.tvPhoneSuperHotSubTitle)

val Fragment.tvMessageNoticeCount: TextView get() = requireView().findViewById(R.id.tvMessageNoticeCount)

/**
 * Typed as the app's HomeBannerParentFrameLayout, so callers get its own members without casting.
 */
val Fragment.flBannerParent: HomeBannerParentFrameLayout get() = requireView().findViewById(R.id.flBannerParent)

val Fragment.ivBanner: ImageView get() = requireView().findViewById(R.id.ivBanner)
