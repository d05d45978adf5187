/*
 * Shows the main screen: a toolbar and a list of fonts from FontDatabase rendered by FontAdapter,
 * which also places promotion and ad rows. onCreate builds the adapter and routes font clicks to
 * analytics logging and TryFontLauncher. Each onStart passes the promotion items, minus packages
 * already installed, to the adapter. When the list's layout animation ends, a first-run tips
 * dialog is scheduled at most once per activity instance. onDestroy clears the adapter so it
 * leaves the event bus, and onclick3 builds a share chooser from every app that accepts plain
 * text.
 */
package com.fentenex.coolfont;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.adapter.FontAdapter;
import com.fentenex.coolfont.data.ActionItem;
import com.fentenex.coolfont.data.ActionItemProvider;
import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.data.FontDatabase;
import com.fentenex.coolfont.utils.AnalyticsUtils;
import com.fentenex.coolfont.utils.PrefUtils;
import com.fentenex.coolfont.utils.StatusBarUtil;
import com.fentenex.coolfont.utils.StoreUtils;
import com.fentenex.coolfont.utils.TipsUtils;
import com.fentenex.coolfont.utils.TryFontLauncher;
import com.fentenex.coolfont.utils.ViewPulse;
import com.fentenex.coolfont.utils.ads.AnalyticsEvents;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

	private static final String TAG = MainActivity.class.getSimpleName();
	private RecyclerView recyclerView;
	private FontAdapter adapter;
	private Toolbar toolbar;
	private ImageView proLogo;
	private ActionMenuView actionMenuView;
	/**
	 * The adapter receives this same list object, not a copy.
	 */
	private List<ActionItem> actionItems = new LinkedList<>();
	/**
	 * Set when the tips are scheduled, so a repeated animation end cannot schedule them twice for
	 * this activity instance.
	 */
	private boolean tipsShown;

	private synchronized void updateItems(List<ActionItem> items) {
		// A null or empty provider result leaves the previous items and the adapter untouched.
		if (items == null || items.size() == 0) {
			return;
		}
		actionItems.clear();
		// Keeps only items whose package is not installed; for example, three items with one
		// installed leave two.
		for (ActionItem item : items) {
			if (!StoreUtils.isPackageInstalled(this, item.getPackageName())) {
				actionItems.add(item);
			}
		}

		if (actionItems != null && actionItems.size() >= 0 && null != adapter) {
			adapter.setActionItems(actionItems);
		}
	}

	private void setupAdapter() {
		// The activity is passed both as the context and as the activity the adapter needs to
		// create its banner ad.
		adapter = new FontAdapter(this, FontDatabase.init(this).getFonts(), this);
		adapter.setOnFontClickListener(new FontAdapter.OnFontClickListener() {
			@Override
			public void onFontClick(View view, CoolFont font, int position, String fontPreview) {
				AnalyticsEvents.logEvent("ItemCoolFont", "click", font.getSample());
				AnalyticsEvents.logEvent("ItemCoolFont", "click", position + "");
				TryFontLauncher.openTryFont(MainActivity.this,
						font, view, position, fontPreview);
			}
		});
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		// Scheduling the layout animation makes the rows animate in on the next layout; the
		// listener below waits for it to finish.
		recyclerView.scheduleLayoutAnimation();

		LayoutAnimationController anim = recyclerView.getLayoutAnimation();
		anim.getAnimation().setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Tips show only when the whole layout animation is done, they were not yet
				// scheduled here, and the stored "is_first_tips" flag is still false, which is its
				// default on a first launch.
				if (anim.isDone() && !tipsShown && !PrefUtils.getBoolean(getApplicationContext(), "is_first_tips", false)) {

					recyclerView.postDelayed(new Runnable() {
						@Override
						public void run() {
							TipsUtils.showFirstTips(getSupportFragmentManager(), MainActivity.this);
						}
					}, 320);
					// Set immediately rather than inside the delayed runnable, so another end
					// callback during the 320 ms delay does not queue the tips again.
					tipsShown = true;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		StatusBarUtil.applyStatusBarColor(this, getResources().getColor(R.color.colorPrimary), 0);

		AnalyticsEvents.logActivityStart(this, "MainActivity");

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		recyclerView = findViewById(R.id.recyclerview);
		proLogo = findViewById(R.id.iv_fonts_pro_logo);
		proLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsUtils.sendEvent("HiFontPack", "download", "com.hyfontstudio.fontspro");
				// The tap is logged first, then the package name is handed to
				// StoreUtils.launchOrDownload.
				StoreUtils.launchOrDownload(v.getContext(), "com.hyfontstudio.fontspro");
			}
		});
		setupAdapter();

		setTitle("");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Finds the toolbar's menu view by matching the child's simple class name, uses only the
		// first match and starts its pulse; returning true keeps the menu shown.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			final View v = toolbar.getChildAt(i);
			if (v.getClass().getSimpleName().equals("ActionMenuView")) {
				actionMenuView = (ActionMenuView) v;
				if (actionMenuView != null) {
					ViewPulse.startPulse(actionMenuView, false);
				}
				break;
			}
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so it fires at most once per
				// onResume.
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Detaching the adapter unregisters it from the event bus, so it does not outlive the
		// activity.
		recyclerView.setAdapter(null);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshed on every start, so after the user returns from installing a promoted app, that
		// app's item is dropped.
		updateItems(ActionItemProvider.getActionItems());
	}

	/**
	 * Builds a share chooser: every activity that handles a plain-text SEND gets its own explicit
	 * intent, the first becomes the chooser's target and the rest are added as initial intents;
	 * three matches give one target and two extras, and no matches do nothing.
	 */
	public void onclick3(View view) {

		Intent intent = new Intent();
// 只有注册了android.intent.action.SEND的Activity与Action才会被显示
		intent.setAction("android.intent.action.SEND");
		intent.setType("text/plain");
		List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (!resolveInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();// 目标Intent集合
			for (ResolveInfo info : resolveInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("text/plain");
				ActivityInfo activityInfo = info.activityInfo;
				Log.v("logcat", "packageName=" + activityInfo.packageName + "Name=" + activityInfo.name);
				targeted.putExtra(Intent.EXTRA_TEXT, "这是我的分享内容" + getPackageName()); // 分享的文本
				targeted.putExtra(Intent.EXTRA_SUBJECT, "主题");// 分享的主题
				targeted.setPackage(activityInfo.packageName);// 这个参数指的分享应用的包名
				targeted.setClassName(activityInfo.packageName, info.activityInfo.name);// 设置完整的分享应用的路径
				targetedShareIntents.add(targeted);
			}
			// 弹出对话框，选择应用组件来分享
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "选择分享");
			if (chooserIntent == null) {
				return;
			}
			// 添加额外的其他分享应用组件
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "找不到该分享应用组件", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
