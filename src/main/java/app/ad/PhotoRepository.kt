package app.ad

import app.core.MessageHelper
import app.data.ContactManager
import com.pelnotia.master.R
import com.pelnotia.master.model.AppInfoModel
import com.pelnotia.master.model.CleanItemModel
import com.pelnotia.master.model.CleanItemType
import com.pelnotia.master.model.ContactItemModel
import com.pelnotia.master.model.ContactItemType
import com.pelnotia.master.model.PhoneManagerType
import com.pelnotia.master.model.PhotoManagerModel
import com.pelnotia.master.model.SweepContactInfoModel

/**
 * Holds the scanned app list and hands out fresh item templates for the scan screens; each get
 * call returns new objects, because the screens change them.
 */
object PhotoRepository {

    @Volatile
    private var appList: List<AppInfoModel> = emptyList()

    fun getAppList(): List<AppInfoModel> = appList

    fun setAppList(list: List<AppInfoModel>) {
        appList = list
    }

    fun getCleanItems(): List<CleanItemModel> = listOf(
        CleanItemModel("相似照片", "", CleanItemType.CLEAN_SIMILAR_PHOTO),
        CleanItemModel("屏幕截图", "", CleanItemType.CLEAN_SCREENSHOT_PHONE),
        CleanItemModel("大视频文件", "", CleanItemType.CLEAN_LARGE_VIDEO),
        CleanItemModel("小视频文件", "", CleanItemType.CLEAN_SMALL_VIDEO)
    )

    /**
     * The same items as getCleanItems: the scan screen finds the end by the last item's title.
     */
    fun getScanItems(): List<CleanItemModel> = getCleanItems()

    fun getPhotoManagerModels(): List<PhotoManagerModel> = listOf(
        PhotoManagerModel("相似照片", "", R.drawable.icon_photo_similar, true, PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO),
        PhotoManagerModel("屏幕截图", "", R.drawable.icon_photo_screenshot, true, PhoneManagerType.PHONE_MANAGER_SCREENSHOT_PHOTO),
        PhotoManagerModel("位置照片", "", R.drawable.icon_photo_place, true, PhoneManagerType.PHONE_MANAGER_PLACE_PHOTO),
        PhotoManagerModel("大视频文件", "", R.drawable.icon_video_large, true, PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO),
        PhotoManagerModel("小视频文件", "", R.drawable.icon_video_small, true, PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO)
    )

    /**
     * The contact groups, read from the phone's contacts: all of them, the names that occur more
     * than once, and the contacts without a name or a number.
     */
    fun getContactItems(): List<ContactItemModel> {
        val contacts = ContactManager.queryAllContacts(MessageHelper.getInstance().context)
        return listOf(
            ContactItemModel(R.mipmap.ic_launcher, ContactItemType.CONTACT_ALL, "全部联系人", "", false, contacts),
            ContactItemModel(R.mipmap.ic_launcher, ContactItemType.CONTACT_SWEEP, "重复联系人", "姓名相同的联系人", false,
                sweepList = contacts.filter { !it.name.isNullOrEmpty() }.groupBy { it.name }.values
                    .filter { it.size > 1 }.map { SweepContactInfoModel(it) }),
            ContactItemModel(R.mipmap.ic_launcher, ContactItemType.CONTACT_DEFECT, "不完整联系人", "缺少姓名或号码的联系人", false,
                contacts.filter { it.name.isNullOrEmpty() || it.phoneList.isNullOrEmpty() })
        )
    }
}
