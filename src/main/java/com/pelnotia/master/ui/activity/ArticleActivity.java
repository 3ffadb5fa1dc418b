/*
 * Shows article categories as tabs, each backed by an ArticleFragment given its category id, next
 * to a timed reward for reading. onCreate wires the views and asks the presenter for the
 * count-down info and the categories. The presenter answers through showCategories, showCountDown,
 * showCountDownInfo and requestDataFinish. The categories list is shared by the tab strip, the
 * pager titles and the five-column picker grid, so a tab index, a page index and a grid position
 * all refer to the same entry. countDown holds the current reward data and drives countDownTimer,
 * which is cancelled before it is replaced and when the activity is destroyed.
 */
package com.pelnotia.master.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.CoreActivity;
import com.app.model.protocol.CategoriesP;
import com.app.model.protocol.CountDownP;
import com.app.model.protocol.bean.CategorieB;
import com.app.model.protocol.bean.CountDownB;
import com.pelnotia.master.R;
import com.flyco.tablayout.SlidingTabLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.adapter.ItemListAdapter;
import app.ui.adapter.ItemViewHolder;
import app.base.mvp.BasePresenter2;
import app.api.ServiceLocator;
import app.clean.presenter.CategoryPresenter;
import app.ui.fragment.ArticleFragment;
import app.clean.view.CategoryView;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends CoreActivity implements CategoryView {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public CategoryPresenter presenter;
    /**
     * Filled only by showCategories. Its order sets the page, tab and grid positions, and each
     * entry's select flag drives the grid highlight.
     */
    public List<CategorieB> categories = new ArrayList<>();
    public ImageView expandButton;
    public ImageView refreshButton;
    public ImageView watchButton;
    public ArticleActivity.CategoryAdapter categoryAdapter;
    public RecyclerView categoryList;
    public CategoryPagerAdapter pagerAdapter;
    /**
     * One fragment per category, in the same order as categories; the pager adapter holds this
     * same list.
     */
    public List<ArticleFragment> fragments = new ArrayList<>();
    public TextView countDownText;
    public TextView goldenBeanText;
    public View rewardLayout;
    /**
     * Null until the presenter delivers reward data. The watch button and startCountDown do
     * nothing while it is null.
     */
    public CountDownB countDown;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = findViewById(R.id.tab_category);
        viewPager = findViewById(R.id.viewPager);
        expandButton = findViewById(R.id.iv_category_expand);
        refreshButton = findViewById(R.id.iv_category_refresh);
        rewardLayout = findViewById(R.id.rl_reward);
        countDownText = findViewById(R.id.tv_count_down);
        goldenBeanText = findViewById(R.id.tv_reward);
        watchButton = findViewById(R.id.iv_read);
        categoryList = findViewById(R.id.rcy_categorys);
        // The adapter is built here over the still-empty categories list and is attached to the
        // grid only in showCategories.
        categoryAdapter = new ArticleActivity.CategoryAdapter(this, categories, R.layout.item_pop_category_list);

        setTitle("看资讯领金豆");
        setLeftPic(R.drawable.icon_back, v -> finish());

        // presenter is assigned only in getPresenter, so that method must already have run by this
        // point.
        presenter.loadCountDown();
        presenter.loadCategories();

        // Hides the reward banner and restarts the wait; with no countDown yet, only the banner is
        // hidden.
        refreshButton.setOnClickListener(v -> {
            rewardLayout.setVisibility(View.GONE);
            startCountDown();
        });

        // Opens the watch URL through the page bridge, then hides the banner and starts the wait
        // as the refresh button does. Nothing happens without reward data or a URL.
        watchButton.setOnClickListener(view -> {
            if (countDown == null || countDown.getWatch_url() == null) {
                return;
            }

            ServiceLocator.getFacade().getPageBridge().openUrl(countDown.getWatch_url());

            rewardLayout.setVisibility(View.GONE);
            startCountDown();
        });

        // Toggles the category grid. When opening it, the current tab's category is marked
        // selected and the grid is rebound, so the highlight matches the visible page.
        expandButton.setOnClickListener(view -> {
            if (categoryList.getVisibility() == View.VISIBLE) {
                categoryList.setVisibility(View.GONE);
            } else {
                int select = tabLayout.getCurrentTab();

                for (int i = 0; i < categories.size(); i++) {
                    if (select == i) {
                        categories.get(i).setSelect(true);
                    } else {
                        categories.get(i).setSelect(false);
                    }
                }
                categoryAdapter.notifyDataSetChanged();

                categoryList.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_line;
    }

    @Override
    public BasePresenter2 getPresenter() {
        if (presenter == null) {
            presenter = new CategoryPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showCategories(CategoriesP p) {
        // Appends rather than replaces, then builds one fragment for each entry in the accumulated
        // list.
        categories.addAll(p.getCategories());

        for (CategorieB categorie : categories) {
            ArticleFragment fragment = new ArticleFragment();
            Bundle bundle = new Bundle();
            // The category id is handed to each fragment under this argument key.
            bundle.putString("category_id", categorie.getId());
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The off-screen limit equals the number of categories, so every page is kept alive while
        // swiping; with 8 categories, all 8 fragments stay created.
        viewPager.setOffscreenPageLimit(categories.size());
        viewPager.setCurrentItem(0);
        // The first category starts selected when the list is non-empty.
        if (!categories.isEmpty()) {
            categories.get(0).setSelect(true);
        }
        // The tab strip is bound only after the pager has its adapter, so it can read the page
        // count and titles.
        tabLayout.setViewPager(viewPager);

        // Five columns laid out vertically, so 12 categories fill three rows.
        GridLayoutManager layoutManagerRecommend = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);

        categoryList.setLayoutManager(layoutManagerRecommend);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    public void showCountDown(CountDownB data) {
        countDown = data;
        // The colored span starts at offset 5, just past the fixed five-character prefix, so only
        // the bean amount and the suffix are highlighted. With an amount of 20, the text is 9
        // characters long and the span covers 5 to 9.
        String tips = "恭喜你获得" + data.getGolden_bean() + "金豆";
        SpannableStringBuilder style = new SpannableStringBuilder(tips);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#F0C859")), 5, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goldenBeanText.setText(style);
        // The banner stays visible until the refresh or watch button hides it and starts the wait.
        rewardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the wait before the reward can be claimed, using countDown.getTime() seconds as the
     * duration and ticking once a second. It does nothing without countDown data.
     */
    public final void startCountDown() {
        if (countDown == null) {
            return;
        }

        // Cancelling first keeps at most one timer writing to countDownText when the wait is
        // restarted.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDown.getTime() * 1000, 1000) {
            //倒计时结束调用onFinish()方法
            public void onFinish() {
                // When time is up, the label shows the bean amount and becomes the claim button.
                // Tapping it starts the request state and asks the presenter for details, passing
                // the reward type as a string.
                countDownText.setEnabled(true);
                countDownText.setText(countDown.getGolden_bean() + "金豆\n立即领取");
                countDownText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRequestData();
                        presenter.loadDetail(countDown.getType() + "");
                    }
                });
            }

            //倒计时期间每隔1秒调用一次onTick()方法
            public void onTick(long millisUntilFinished) {
                // Clearing the listener on every tick keeps the label from claiming while a wait
                // runs, even after an earlier timer's onFinish had set one.
                countDownText.setOnClickListener(null);
                // Splits the remaining time into minutes and seconds. For example, 125000 ms gives
                // second 125, so min 2 and second 5, shown as 2:5; under a minute, 59000 ms shows
                // 59s. Seconds are not zero-padded.
                long second = millisUntilFinished / 1000;
                long min = 0;
                if (second >= 60) {
                    min = second / 60;
                    second = second % 60;
                }

                if (min > 0) {
                    countDownText.setText(min + ":" + second + "后可\n领取");
                } else {
                    countDownText.setText(second + "s后可\n领取");
                }
            }
        }.start();
    }

    @Override
    public void showCountDownInfo(CountDownP p) {
        // Replaces the reward data and restarts the wait at once, without showing the banner.
        countDown = p.getData();
        startCountDown();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Hides the progress indicator after the base class has done its own handling.
        hideProgress();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so its callbacks stop touching this activity's views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 类别适配器
     */
    public class CategoryAdapter extends ItemListAdapter implements View.OnClickListener {

        /**
         * The list passed here is the activity's categories list, and bindItem reads categories
         * directly.
         */
        public CategoryAdapter(Context context, List list, int layout) {
            super(context, list, layout);
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {

            // The name is shown blue when selected and dark gray otherwise. The entry and its
            // position are stored on the row for onClick.
            CategorieB data = categories.get(position);
            TextView title = (TextView) holder.getView(R.id.tv_pop_category_title);

            title.setText(data.getName() + "");
            if (data.isSelect()) {
                title.setTextColor(Color.parseColor("#34BBFF"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
            }

            View content = holder.getView(R.id.rl_pop_category_root);
            // Layout ids serve only as distinct tag keys: one holds the entry, the other holds its
            // position.
            content.setTag(R.layout.item_category_list, data);
            content.setTag(R.layout.item_pop_category_list, position);
            content.setOnClickListener(this);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            // Rows without a stored entry are ignored. For a root row, the pager jumps to the
            // stored position, the grid closes, and only the tapped entry stays selected.
            CategorieB data = (CategorieB) v.getTag(R.layout.item_category_list);
            if (data == null) {
                return;
            }
            if (v.getId() == R.id.rl_pop_category_root) {
                int index = (int) v.getTag(R.layout.item_pop_category_list);
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                    categoryList.setVisibility(View.GONE);
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setSelect(false);
                    }
                    data.setSelect(true);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public List<ArticleFragment> fragments;

        public CategoryPagerAdapter(FragmentManager fm, List<ArticleFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for that index; no new fragments are created here.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Empty override: the base class's handling of a page leaving the pager never runs, so the
         * fragments are left as they are.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from categories by index, which lines up because the fragments were
            // built from that list in order.
            return categories.get(position).getName();
        }
    }
}
