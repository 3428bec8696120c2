/*
 * Opens a report screen for the user whose name is stored in prefs, with two swipeable tabs.
 * onCreate titles the toolbar with that name, stores the activity in AppConstants.APP_CONTEXT and
 * fills the ViewPager through ReportPagerAdapter. The adapter serves a FosTodayFragment and a
 * FosOutFragment from lists kept in parallel.
 */
package com.brisania.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brisania.R;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.FosOutFragment;
import unnamed.FosTodayFragment;
import unnamed.SessionPrefs;

public class FosReportActivity extends BaseActivity {
	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	
	public static final String TAG = FosReportActivity.class.getSimpleName();
	
	public Context context;
	public Bundle savedState;
	public SessionPrefs prefs;
	public ViewPager viewPager;
	public Toolbar toolbar;
	public CoordinatorLayout coordinatorLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fos_report_activity);
		
		context = this;
		// Publishes this activity through a static field, so other code can reach it after it is
		// created.
		AppConstants.APP_CONTEXT = this;
		savedState = savedInstanceState;
		prefs = new SessionPrefs(getApplicationContext());
		
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.fos_report));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title is set again after setSupportActionBar, adding the selected username in
		// parentheses after the report label.
		toolbar.setTitle(getResources().getString(R.string.fos_report) + " (" + prefs.getSelectUsername() + ")");
		
		try {
			viewPager = findViewById(R.id.viewpager);
			setupViewPager(viewPager);
		}
		catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Tab order follows the order of the calls: "TODAY" is position 0 and "OUT" is position 1.
	 */
	public final void setupViewPager(ViewPager viewPager) {
		ReportPagerAdapter adapter = new ReportPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new FosTodayFragment(), "TODAY");
		adapter.addFragment(new FosOutFragment(), "OUT");
		viewPager.setAdapter(adapter);
	}
	
	/**
	 * addFragment appends to both lists together, so a position picks matching entries in getItem
	 * and getPageTitle.
	 */
	public class ReportPagerAdapter extends FragmentPagerAdapter {
		
		public final List< Fragment > fragments = new ArrayList<>();
		public final List< String > titles = new ArrayList<>();
		
		public ReportPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
