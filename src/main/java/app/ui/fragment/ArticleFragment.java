/*
 * Shows a paged, pull-to-refresh list of articles for one category and swaps some rows for
 * rendered express ads. The presenter fetches pages and calls showArticles, which replaces or
 * appends to the shared items list and then requests ads. Each loaded ad is rendered, and each
 * render success overwrites the next ad slot of that page, worked out from adOffset and
 * adLoadCount. ArticleAdapter reads the same list, binds article or ad rows by view type, and
 * removes an ad when the user dislikes it. The refresh layout's listeners drive the presenter, and
 * requestDataFinish ends both loading states.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.protocol.ArticlesP;
import com.app.model.protocol.bean.ArticleB;
import com.app.views.CircleImageView;
import com.pelnotia.master.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.clean.presenter.ArticlesPresenter;
import app.clean.view.ArticleView;
import app.ads.AdManagerProvider;
import app.ads.AdSdkInitializer;
import app.ads.DislikeDialog;
import app.api.AppServices;
import app.util.ImageLoader;
import app.core.fragment.BaseFragment;
import app.base.mvp.BasePresenter2;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ArticleFragment extends BaseFragment implements ArticleView {
  public View rootView;
  public SmartRefreshLayout refreshLayout;
  public ListView listView;
  public ArticleAdapter adapter;
  /**
   * This list is shared with ArticleAdapter, which keeps the same reference. It holds the page's
   * articles plus TTNativeExpressAd entries, and every change to it must be followed by
   * notifyDataSetChanged.
   */
  public List<Object> items = new ArrayList<>();
  public ArticlesPresenter presenter;
  public String categoryId;

  public TTAdNative adNative;
  /**
   * Counts the ads placed on the current page. showArticles resets it, and it only advances when a
   * render lands inside the list.
   */
  public int adLoadCount = 0;
  /**
   * Maps each ad row holder to its latest download listener. The weak keys let dropped holders be
   * collected, and each listener checks this map so it ignores events once its holder has been
   * rebound.
   */
  public Map<ArticleAdapter.AdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();
  /**
   * Index of the first item of the current page, so ad slots are counted from there rather than
   * from the top of the list.
   */
  public int adOffset = 0;

  /**
   * Renders each loaded ad; the ads are placed later, in the order their renders finish, inside
   * onRenderSuccess.
   */
  public final void bindExpressAds(List<TTNativeExpressAd> ads) {
    for (TTNativeExpressAd ad : ads) {
      ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {

        }

        @Override
        public void onAdShow(View view, int type) {

        }

        @Override
        public void onRenderFail(View view, String msg, int code) {

        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
          // every third slot of the current page is replaced by a rendered ad
          int pos = adOffset + (adLoadCount + 1) * 3 - 1;
          // An ad whose slot falls past the end of the list is dropped and the count stays the
          // same, so any later renders of this page are dropped too.
          if (pos < items.size()) {
            // set overwrites the article in that slot instead of inserting, so the list keeps its
            // length.
            items.set(pos, ad);
            adapter.notifyDataSetChanged();
            adLoadCount++;
          }
        }
      });
      // The listener is attached before render so that the render result reaches it.
      ad.render();
    }
  }


  /**
   * ListView adapter over the fragment's item list, mixing article rows with express ad rows.
   */
  public class ArticleAdapter extends BaseAdapter {
    public List<Object> items;

    public class ArticleViewHolder {
      public CircleImageView cover;
      public TextView title, time;
    }

    public class AdViewHolder {
      public FrameLayout adContainer;
    }

    public ArticleAdapter(List<Object> items) {
      this.items = items;
    }

    /**
     * Sets up dislike handling on every bind, and download tracking only for ads whose interaction
     * type is 4.
     */
    public final void bindAdView(View adView, ArticleAdapter.AdViewHolder holder, TTNativeExpressAd ad) {
      setupDislike(ad, false);
      if (ad.getInteractionType() == 4) {
        setupDownload(holder, ad);
      }
    }

    /**
     * With the flag set, it shows the ad's filter words in a DislikeDialog and returns without
     * adding a video listener; when there are no words it does nothing. Otherwise it registers the
     * SDK dislike callback and then an empty video listener. In both cases a dislike removes the
     * ad object from the list by equality, not by index.
     */
    public final void setupDislike(TTNativeExpressAd ad, boolean mHasShowDownloadActive) {
      if (mHasShowDownloadActive) {
        List<FilterWord> words = ad.getFilterWords();
        if (words == null || words.isEmpty()) {
          return;
        } else {
          DislikeDialog dialog = new DislikeDialog(getActivity(), words);
          dialog.setListener(new DislikeDialog.OnDislikeSelectedListener() {
            @Override
            public void onFilterWordSelected(FilterWord filterWord) {
              items.remove(ad);
              adapter.notifyDataSetChanged();
            }
          });
          ad.setDislikeDialog(dialog);
        }
        return;
      } else {
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
          @Override
          public void onSelected(int position, String value) {
            items.remove(ad);
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onCancel() {

          }

          @Override
          public void onRefuse() {

          }
        });
      }
      ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
        @Override
        public void onVideoLoad() {

        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {

        }

        @Override
        public void onVideoAdStartPlay() {

        }

        @Override
        public void onVideoAdPaused() {

        }

        @Override
        public void onVideoAdContinuePlay() {

        }

        @Override
        public void onProgressUpdate(long current, long duration) {

        }

        @Override
        public void onVideoAdComplete() {

        }

        @Override
        public void onClickRetry() {

        }
      });
    }

    /**
     * Gives the ad a fresh download listener and records it as the current one for this holder,
     * replacing any listener left from the holder's previous ad.
     */
    public final void setupDownload(ArticleAdapter.AdViewHolder holder, TTNativeExpressAd ad) {
      // 创建下载监听器
      TTAppDownloadListener listener = new TTAppDownloadListener() {
        public boolean active = false;

        public final boolean isCurrent() {
          // This is an identity check: once the holder is rebound to another ad, the old listener
          // is no longer current and its callbacks return early.
          return downloadListeners.get(holder) == this;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
          if (!isCurrent()) return;

          if (!active) {
            active = true;
          }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
          if (!isCurrent()) return;
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
          if (!isCurrent()) return;
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
          if (!isCurrent()) return;
        }

        @Override
        public void onInstalled(String fileName, String appName) {
          if (!isCurrent()) return;
        }

        @Override
        public void onIdle() {
          if (!isCurrent()) return;
        }
      };

      ad.setDownloadListener(listener);
      downloadListeners.put(holder, listener);
    }

    @Override
    public int getViewTypeCount() {
      // The count must be greater than the largest type returned by getItemViewType (6), or
      // ListView's recycler rejects that type.
      return 7;
    }

    @Override
    public int getItemViewType(int position) {
      // Anything that is not an ad gets type 0 and is bound as an article; an ad with an image mode
      // not listed below gets type 1.
      Object item = getItem(position);
      // Image modes map to types 1 to 6 so that ads of different modes are recycled in separate
      // pools; for example, mode 4 and any unlisted mode share type 1.
      if (item instanceof TTNativeExpressAd) {
        TTNativeExpressAd expressAd = (TTNativeExpressAd) item;
        boolean isValid = item != null;
        if (isValid) {
          if (expressAd.getImageMode() == 2) {
            return 2;
          }
          if (expressAd.getImageMode() == 3) {
            return 3;
          }
          if (expressAd.getImageMode() == 4) {
            return 1;
          }
          if (expressAd.getImageMode() == 5) {
            return 4;
          }
          if (expressAd.getImageMode() == 16) {
            return 5;
          }
          if (expressAd.getImageMode() == 15) {
            return 6;
          }
          return 1;
        }
      }
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Object item = getItem(position);
      int type = getItemViewType(position);
      View view;
      // All ad types use the same layout. The type only makes sure convertView is a row of the
      // matching kind, which keeps the getTag casts below valid.
      switch (type) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
          view = getAdView(convertView, parent, (TTNativeExpressAd) item);
          break;
        case 0:
        default:
          view = getArticleView(convertView, parent, position);
          break;
      }
      return view;
    }

    /**
     * Inflates item_article only when there is no view to recycle, and caches its child views in a
     * holder stored as the view's tag.
     */
    public View getArticleView(View convertView, ViewGroup parent, int position) {
      ArticleViewHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        holder = new ArticleViewHolder();
        holder.title = convertView.findViewById(R.id.title);
        holder.time = convertView.findViewById(R.id.time);
        holder.cover = convertView.findViewById(R.id.cover);
        holder.cover.setCornerRadius(4, 4);
        convertView.setTag(holder);
      } else {
        holder = (ArticleViewHolder) convertView.getTag();
      }
      // Any item that is not an ad is taken to be an ArticleB.
      ArticleB article = (ArticleB) getItem(position);
      holder.title.setText(Html.fromHtml(article.getTitle()));
      holder.time.setText(article.getCreated_at_text());
      if (!TextUtils.isEmpty(article.getCover_small_url())) {
        ImageLoader.loadUrl(holder.cover, article.getCover_small_url());
      }
      // Each bind sets a new listener, replacing the one from the row's previous article; a click
      // does nothing when the URL is empty.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!TextUtils.isEmpty(article.getArticle_url())) {
            AppServices.getWebBridge().openUrl(article.getArticle_url());
          }
        }
      });
      return convertView;
    }

    public View getAdView(View convertView, ViewGroup parent, TTNativeExpressAd ad) {
      AdViewHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_ad, parent, false);
        holder = new AdViewHolder();
        holder.adContainer = convertView.findViewById(R.id.ad_container);
        convertView.setTag(holder);
      } else {
        holder = (AdViewHolder) convertView.getTag();
      }
      bindAdView(convertView, holder, ad);
      if (holder.adContainer != null) {
        // A view can have only one parent. The ad view is attached only when it is free, after
        // clearing any ad left in this recycled container; if it is still inside another row, it
        // is not moved.
        View v = ad.getExpressAdView();
        if (v != null && v.getParent() == null) {
          holder.adContainer.removeAllViews();
          holder.adContainer.addView(v);
        }
      }
      return convertView;
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Positions double as ids, so the ids of later rows shift when a dislike removes an ad.
      return position;
    }
  }


  @Override
  public BasePresenter2 getPresenter() {
    // Created on the first call and reused on later calls.
    if (presenter == null) {
      presenter = new ArticlesPresenter(this);
    }
    return presenter;
  }


  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // onAttach runs before onCreateView, so this setup happens before adNative is created there.
    new AdSdkInitializer(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getArguments() != null) {
      // Without arguments, categoryId stays null and is passed to setKeyword as it is.
      categoryId = getArguments().getString("category_id");
    }
    rootView = inflater.inflate(R.layout.fragment_article, container, false);
    listView = (ListView) rootView.findViewById(R.id.listView);
    refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
    adapter = new ArticleAdapter(items);
    listView.setAdapter(adapter);
    refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    // Load-more and pull-to-refresh both go through the presenter, which later calls showArticles
    // and requestDataFinish.
    refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadNextPage();
      }
    });
    refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadFirstPage();
      }
    });
    setRootView(rootView);


    adNative = AdManagerProvider.getInstance().createAdNative(getContext().getApplicationContext());
    presenter.setKeyword(categoryId);
    return rootView;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    LogUtil.debug("ArticleFragment", "onHiddenChanged==" + hidden);
  }

  @Override
  public void refresh() {
    super.refresh();
    // autoRefresh animates the header and fires the refresh listener, which loads the first page.
    refreshLayout.autoRefresh();
  }

  @Override
  public void requestDataFinish() {
    super.requestDataFinish();
    // Both are finished because either a refresh or a load-more may be in progress.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  @Override
  public void showArticles(ArticlesP p) {
    // Reset for every page, before the first ad of the new page is placed.
    adLoadCount = 0;
    if (p.getCurrent_page() == 1) {
      adOffset = 0;
      // Old ads are destroyed before the clear drops the list's references to them.
      for (Object o : items) {
        if (o instanceof TTNativeExpressAd) {
          ((TTNativeExpressAd) o).destroy();
        }
      }
      items.clear();
      items.addAll(p.getArticles());
      adapter.notifyDataSetChanged();
      loadAds(p.getAd_id());
    } else {
      // Set before appending, so the new page starts at adOffset: with 10 existing items, this
      // page's ad slots are 12, 15 and 18.
      adOffset = items.size();
      // A null or empty page adds nothing and requests no ads.
      if (p.getArticles() != null && p.getArticles().size() > 0) {
        items.addAll(p.getArticles());
        adapter.notifyDataSetChanged();
        loadAds(p.getAd_id());
      }
    }
  }

  public final void loadAds(String ad_id) {
    // Without an ad id, the method only repaints the list.
    if (TextUtils.isEmpty(ad_id)) {
      adapter.notifyDataSetChanged();
      return;
    }
    // Requests three ads per page, matching slots 2, 5 and 8 of a page that has at least nine
    // items.
    AdSlot slot = new AdSlot.Builder()
            .setCodeId(ad_id)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(340f, 0)
            .setAdCount(3)
            .build();
    adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String msg) {
        // showArticles has already shown the appended articles; this repaints after the failed load.
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result leaves the page as plain articles.
        if (ads == null || ads.isEmpty()) {
          adapter.notifyDataSetChanged();
          return;
        }
        bindExpressAds(ads);
      }
    });
  }

}
