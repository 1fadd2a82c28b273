/*
 * Two-pane category browser: a left list of first-level groups and a right expandable list of the
 * selected group's subcategories. onCreateView inflates the layout, wires the views, starts the
 * category request and the search-hint load, then sizes the header. The network answer arrives in
 * onNetResult, which stores the groups, fills the left list and selects position 0. Each selection
 * rebuilds the right adapter, expands every group and reports the click. Tapping the title bar
 * opens another page through CategoryModule.pageRouter. The visible flag follows onShow/onResume
 * (true) and onHide/onPause (false).
 */
package com.mivaro.mobile.ebuy.category;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.CategoryModule;
import com.mivaro.mobile.ebuy.category.adapter.CategoryExpandableAdapter;
import com.mivaro.mobile.ebuy.category.adapter.FirstCategoryAdapter;
import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.category.model.SubCategory;
import com.mivaro.mobile.ebuy.category.task.CategoryInfoTask;
import com.mivaro.mobile.ebuy.category.util.CategoryDataLoader;
import com.mivaro.mobile.ebuy.category.util.ClickReporter;
import com.mivaro.mobile.ebuy.category.util.EbuySwitchPrefs;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.widget.SuningTabFragment;
import com.mivaro.service.ebuy.service.base.event.ChannelServiceEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 分类Fragment
 */
public class CategoryFragment extends SuningTabFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Null until a successful network result. Every method that uses it checks for null and for
	 * empty first.
	 */
	private List<CategoryGroup> categoryGroups;
	private FirstCategoryAdapter firstCategoryAdapter;
	private CategoryExpandableAdapter secondCategoryAdapter;
	private View rootView;

	private TextView hintView;
	private ListView firstCategoryList;
	private ExpandableListView secondCategoryList;

	private RelativeLayout titleLayout;
	private LinearLayout headerLayout;
	/**
	 * True after onShow or onResume, false after onHide or onPause.
	 */
	private boolean visible;
	private CategoryDataLoader searchHintManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4555, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.cateogry_fragment, container, false);
        StatusBarUtils.applyStatusBarColor(getActivity(), false);
		// initViews must run first: initData's callbacks and adjustHeader use the view fields it
		// assigns.
		initViews();
		initData();
		adjustHeader();
		return rootView;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4556, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		headerLayout = (LinearLayout) rootView.findViewById(R.id.ll_header);
		firstCategoryList = (ListView) rootView.findViewById(R.id.list_view_channel_first_category);
		secondCategoryList = (ExpandableListView) rootView.findViewById(R.id.list_view_channel_second_category);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.layout_channel_category_title);
		hintView = (TextView) rootView.findViewById(R.id.tv_channel_cateogry_hint);
		firstCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4575, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				selectFirstCategory(position);
			}
		});

		titleLayout.setOnClickListener(this);
	}

	/**
	 * 选中一级分类
	 */
	private void selectFirstCategory(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4557, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Out-of-range taps are ignored. For example, with 5 groups position 5 returns without
		// change.
		if (categoryGroups == null || categoryGroups.isEmpty() || position >= categoryGroups.size()) {
			return;
		}
		if (firstCategoryAdapter != null) {
			firstCategoryAdapter.setSelectedPosition(position);
		}

		CategoryGroup categoryGroup = categoryGroups.get(position);
		// A new adapter is built for each selection. The cast requires the hosting context to be a
		// SuningBaseActivity.
		secondCategoryAdapter = new CategoryExpandableAdapter((SuningBaseActivity)rootView.getContext(), position, categoryGroup);
		secondCategoryList.setAdapter(secondCategoryAdapter);
		// Groups are expanded after setAdapter, because expandGroup acts on the adapter that is
		// currently set.
		expandAllGroups(categoryGroup.children);
		ClickReporter.reportItemClick(categoryGroup.name, position);
	}

	/**
	 * 加载各项数据
	 */
	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4558, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The category request and the hint load are independent, and each updates the UI from its
		// own callback.
		requestCategoryData();
		initSearchHint();
	}

	/**
	 * 获取搜索框的提示词
	 */
	private void initSearchHint() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4559, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		searchHintManager = new CategoryDataLoader();
		searchHintManager.loadData(new CategoryDataLoader.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataReceived(String hint) {
				if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 4576, new Class[]{String.class}, Void.TYPE).isSupported) {
					return;
				}
				// An empty hint keeps the layout's default hint instead of blanking it.
				if (!TextUtils.isEmpty(hint)) {
					hintView.setHint(hint);
				}
			}
		});
	}

	/**
	 * 获取一级分类数据
	 */
	private void requestCategoryData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4560, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		CategoryInfoTask task = new CategoryInfoTask();
		// The same id is checked in onNetResult to recognize this task's response.
		task.setId(3145729);
		task.setLoadingType(1);
		executeNetTask(task);
	}

	/**
	 * 加载分类数据
	 */
	private void showCategories() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4561, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (categoryGroups == null || categoryGroups.isEmpty()) {
			return;
		}
		firstCategoryAdapter = new FirstCategoryAdapter((SuningBaseActivity)rootView.getContext(), categoryGroups);
		firstCategoryList.setAdapter(firstCategoryAdapter);
		// Selecting position 0 fills the right pane as soon as the data arrives.
		selectFirstCategory(0);
	}

	/**
	 * 展开所有子级列表
	 */
	private void expandAllGroups(List<SubCategory> children) {
		if (PatchProxy.proxy(new Object[]{children}, this, changeQuickRedirect, false, 4562, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty child list leaves the right list collapsed and adds no listener.
		if (null == children || children.isEmpty()) {
			return;
		}
		// Expands one group per child entry, so 3 children expand groups 0, 1 and 2. This assumes
		// the adapter's group count equals children.size().
		for (int i = 0, count = children.size(); i < count; i++) {
			secondCategoryList.expandGroup(i);
		}
		// Returning true consumes group clicks, so the expanded groups cannot be collapsed by
		// tapping.
		secondCategoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Groups stay expanded; consume the click
				return true;
			}
		});
	}

	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4554, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
			return;
		}
		// The loading view is hidden for every result, including failures and other task ids.
		hideLoadingView();
		if (task.getId() == 3145729) {
			if (result.isSuccess() && result.getData() != null) {
				// Unchecked cast: the category task's result data must be a List of CategoryGroup.
				categoryGroups = (List<CategoryGroup>) result.getData();
				showCategories();
			}
		}
	}

	@Override
	public void onMessageUpdate(MessageEvent messageEvent) {
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4563, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view.getId() == R.id.layout_channel_category_title) {
			Bundle bundle = new Bundle();
			// The page is opened with fromType "0" in its bundle.
			bundle.putString("fromType", "0");
			CategoryModule.pageRouter(CategoryModule.getApplication(), 0,
					340002, bundle);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4564, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4565, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onHiddenChanged(hidden);
		// The status bar colour is applied again whenever the fragment becomes visible, as in
		// onCreateView.
		if (!hidden) {
            StatusBarUtils.applyStatusBarColor(getActivity(), false);
		}
	}

	@Override
	public void onShow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4566, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onShow();
		getSaleService().setOneLevelSource(getString(R.string.one_level_source_catogery_search));
		visible = true;
	}

	public void onSuningEvent(ChannelServiceEvent event) {
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4567, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		visible = true;
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		visible = false;
	}

	@Override
	public void onAttach(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4569, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onAttach(activity);
		SuningSP snPreferences = SuningSP.getInstance();
		// isFirstStepIn defaults to true when never stored, and bjpicture defaults to "0". Both
		// are read now and captured for the delayed task.
		final boolean isFirstStepIn = snPreferences.getPreferencesVal("isFirstStepIn", true);
		final String bjPicture = EbuySwitchPrefs.getInstance(getActivity()).getString("bjpicture", "0");
		// A Handler created with no arguments posts to the looper of the current thread, here the
		// one running onAttach.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// After 500 ms the first-entry flag is cleared, unless bjpicture was "1". For
				// example, a first visit with "0" stores false, while "1" leaves the flag true.
				if (isFirstStepIn && !"1".equals(bjPicture)) {
					SuningSP.getInstance().putPreferencesVal("isFirstStepIn", false);
				}
			}
		}, 500);
	}

	@Override
	public void onHide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4570, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onHide();
		visible = false;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4571, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
	}

	@Override
	public String getPagerStatistics() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4572, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return getString(R.string.category_search_page_category);
	}

	@Override
	public StatisticsData getPageStatisticsData() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4573, new Class[0], StatisticsData.class);
		if (proxyResult.isSupported) {
			return (StatisticsData) proxyResult.result;
		}
		// The page name is set on the object returned by super, and that object is then fetched
		// again. This relies on super returning the same instance each time.
		super.getPageStatisticsData().setPageName(getPagerStatistics());
		return super.getPageStatisticsData();
	}

	/**
	 * 调整顶部
	 */
	private void adjustHeader() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4574, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Header height is the status bar height plus 44dp. For example, at density 3 with a 72px
		// status bar, 72 + 132 = 204px.
		headerLayout.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity())
				+ DimenUtils.dip2px(getActivity(), 44.0F);
        headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        titleLayout.setBackgroundResource(R.drawable.drawable_category_title_bg_dacu);
	}

}
