/*
 * Shows a list of menu entries under a toolbar offset for the status bar, with an ad header above
 * them, acting as the MenuView of a MenuPresenter. onViewCreated first fills the list from the
 * stored menuModel preference, then asks the presenter for a fresh menu and for ad placement "15".
 * showMenu replaces the list and stores the new model when the model reports no error.
 * onAdModelLoaded renders an ad into the header when ad display is on. Tapping an item opens its
 * url through the facade's page bridge.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.preference.LongPreference
import app.clean.presenter.MenuPresenter
import app.clean.adapter.MenuAdapter
import app.util.getScreenWidth
import app.util.getStatusBarHeight
import app.clean.view.MenuView
import app.ads.NativeExpressAdLoader
import app.api.ServiceLocator
import app.core.fragment.BaseFragment
import app.base.mvp.BasePresenter2
import com.app.model.protocol.AdModelP
import com.app.model.protocol.MenuModelB
import com.app.model.protocol.MenuModelP
import com.pelnotia.master.R
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.widget.CommonToolBarViewParent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class MenuFragment : BaseFragment(), MenuView {


    companion object {
        fun newInstance(): MenuFragment {
            return MenuFragment()
        }
    }

    private val menuList = mutableListOf<MenuModelP>()
    private val presenter by lazy {
        return@lazy MenuPresenter(this)
    }
    private val adapter by lazy {
        MenuAdapter(menuList)
    }
    /**
     * Inflated once without a parent and kept for the fragment's lifetime, so the same header view
     * is reused when the view is recreated.
     */
    private val adSeizeParent by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.ad_seize_layout, null)
    }
    /**
     * Created on the first onAdModelLoaded that passes the show-ad check, and loads into the
     * header's adLayout. Its render callbacks take no action.
     */
    private val adDialog by lazy {
        val loader = NativeExpressAdLoader(
            requireActivity(),
            adSeizeParent.findViewById<ViewGroup>(R.id.adLayout)
        )
        loader.setCallback(object : NativeExpressAdLoader.NativeExpressAdCallback {
            override fun onAdRendered() {
            }

            override fun onAdRenderFailed() {
            }

        })
        loader
    }

    /**
     * Reads and writes go through the LongPreference delegate under "menu_model_key", with an
     * empty MenuModelB as the default.
     */
    private var menuModel by LongPreference(
        MyApp.getInstance().applicationContext,
        "menu_model_key",
        MenuModelB()
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.common_menu_layout_fragment, container, false)
    }

    override fun getPresenter(): BasePresenter2 {
        return presenter
    }

    override fun onAdModelLoaded(adModelData: AdModelP) {
        // While the app's ad control says not to show ads, nothing is loaded and adDialog is not
        // created.
        if (MyApp.getInstance().getMAdControl().isIs_show_ad) {
            val adId = adModelData.info.ad_id
            adDialog.loadAd(adId, requireContext().getScreenWidth(), 0)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolBarParent =
            requireView().findViewById<CommonToolBarViewParent>(R.id.toolBarParent)
        val lp = toolBarParent.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(
            lp.leftMargin,
            lp.topMargin + requireContext().getStatusBarHeight(),
            lp.rightMargin,
            lp.bottomMargin
        )

        requireView().findViewById<CommonToolBarViewParent>(R.id.toolBarParent).layoutParams = lp
        // Filling the list from the stored model before the presenter answers makes the last saved
        // menu appear at once. A null menus leaves the list empty.
        menuList.clear()
        if (menuModel.menus != null){
            menuList.addAll(menuModel.menus)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.addHeaderView(adSeizeParent)
        presenter.loadMenuList()
        presenter.loadAd("15")

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val menuModelP = menuList[position]
                ServiceLocator.getFacade().pageBridge.openUrl(menuModelP.url)
            }
        })
    }

    override fun showMenu(menu: MenuModelB) {
        // A model with an error leaves both the list and the stored model unchanged. Otherwise the
        // model is saved first, then the list is refilled and redrawn.
        if (menu.isErrorNone()) {
            menuList.clear()
            menuModel = menu
            menu.menus?.let { menuList.addAll(it) }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Detaching the header before the view goes away lets the next onViewCreated add the same
        // adSeizeParent again, since a View can have only one parent.
        adapter.removeHeaderView(adSeizeParent)
        super.onDestroyView()
    }
}
