/*
 * Shows the outcome for the AppItem passed under the intent extra "resultFor": a row of icon tabs
 * kept in step with a ViewPager of four fragments (result, chart, tips, academy), plus finish and
 * next buttons. Tabs and pages stay in step in both directions through tags of the form "TabN",
 * which name page N-1. onTabChanged moves the pager, and onPageSelected selects the matching tab
 * and repaints the tab backgrounds from tabIcons. pickRandomItem, used by the next button, prefers
 * tests that have no history yet. onCreate builds the tabs and the pager before it restores the
 * saved tab, because selecting a tab moves the pager.
 */
package com.dalbenex.eyetests.result;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.tabs.workout.WorkoutFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class ResultActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    /**
     * These are static, so every instance shares them and they outlive the activity;
     * pickRandomItem and onCreate overwrite them each time they run.
     */
    private static AppItem chosenItem;
    private static int randomIndex;
    private static AppItem resultItem;
    private TextView resultText;
    private Button nextButton;
    private Button finishButton;
    private static Random random;
    private Typeface typeface;
    /**
     * Read by NextTestClickListener so that the next test differs from this one.
     */
    AppItem currentItem;
    private TabHost tabHost;
    /**
     * Keyed by TabInfo tag; putting a repeated tag replaces the earlier entry.
     */
    private HashMap<String, TabInfo> tabInfos = new HashMap< String, TabInfo>();
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private static int[] tabIcons = null;

    /**
     * Returns the tests that have no history yet.
     */
    private static List<AppItem> getTestItems() {
        // Keeps each TEST item whose last history is null, and returns an empty list once every
        // test has history.
        List<AppItem> testItems = new ArrayList<AppItem>();
        List<AppItem> items = Arrays.asList(AppItem.values());
        HistoryService history = HistoryService.getInstance();

        for (AppItem item : items) {
            if (item.getType() == AppItem.Type.TEST && history.getLastHistory(item) == null)
                testItems.add(item);
        }

        return testItems;
    }

    /**
     * Makes tabs
     */
    private static void addTab(ResultActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
        // TabHost refuses a spec without content, so the content factory must be set before
        // addTab.
        tabSpec.setContent(new TabFactory(activity, activity));
        tabHost.addTab(tabSpec);
    }

    private static Dialog dialog = null;

    /**
     * Picks a test at random, prefers tests not yet taken, and never returns currentAppItem.
     * Example: with untaken tests [A, B] and current item A, index 0 yields A and the draw repeats
     * until B comes up.
     */
    public AppItem pickRandomItem(AppItem currentAppItem) {

        List<AppItem> items = Arrays.asList(AppItem.values());
        List<AppItem> testItems = new ArrayList<>();
        random = new Random();

        testItems = getTestItems();
        if (testItems.isEmpty()) {
            //every test was already taken, so pick from all tests
            for (AppItem item: items) {
                if(item.getType() == AppItem.Type.TEST) {
                    testItems.add(item);
                }
            }
        }

        // Keeps drawing until the choice differs from the current item; enum constants are single
        // instances, so == compares them exactly.
        do {
            randomIndex = random.nextInt(testItems.size());
            chosenItem = testItems.get(randomIndex);
        } while (chosenItem == currentAppItem);

        return chosenItem;
    }

    /**
     * This method is called when the activity is first created. It initializes the user interface of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_viewpager_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Raises the toolbar above the sibling views that its parent would otherwise draw over it.
        toolbar.bringToFront();

        com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);

        // The intent must carry "resultFor", because getType is called on this item right below.
        currentItem = (AppItem) getIntent().getSerializableExtra("resultFor");

        this.tabHost = findViewById(android.R.id.tabhost);
        this.tabHost.setup();
        TabHost.TabSpec tabSpec;


        // Tests get four tabs, including the history tab "Tab2". Other items get three, so for
        // them tab widget child 1 is "Tab3" and child indexes no longer match page numbers.
        if(currentItem.getType() == AppItem.Type.TEST) {
            tabSpec = this.tabHost.newTabSpec("Tab1").setIndicator(null, this.getResources().getDrawable(R.drawable.result));
            TabInfo tabInfo = new TabInfo(this, "Tab1",ResultFragment.class, savedInstanceState);
            addTab(this, this.tabHost, tabSpec);
            this.tabInfos.put(tabInfo.tag, tabInfo);


            tabSpec = this.tabHost.newTabSpec("Tab2").setIndicator(null, this.getResources().getDrawable(R.drawable.history));
            tabInfo = new TabInfo(this, "Tab2",ResultFragment.class, savedInstanceState);
            addTab(this, this.tabHost, tabSpec);
            this.tabInfos.put(tabInfo.tag, tabInfo);

            tabSpec = this.tabHost.newTabSpec("Tab3").setIndicator(null, this.getResources().getDrawable(R.drawable.science));
            tabInfo = new TabInfo(this, "Tab3",ResultFragment.class, savedInstanceState);
            addTab(this, this.tabHost, tabSpec);
            this.tabInfos.put(tabInfo.tag, tabInfo);

            tabSpec = this.tabHost.newTabSpec("Tab4").setIndicator(null, this.getResources().getDrawable(R.drawable.academy));
            tabInfo = new TabInfo(this,"Tab3", ResultFragment.class, savedInstanceState);
            addTab(this, this.tabHost, tabSpec);
            this.tabInfos.put(tabInfo.tag, tabInfo);

        }else{
            tabSpec = this.tabHost.newTabSpec("Tab1").setIndicator(null, this.getResources().getDrawable(R.drawable.result));
            TabInfo tabInfo = new TabInfo(this, "Tab1",ResultFragment.class, savedInstanceState);
            addTab(this, this.tabHost, tabSpec);
            this.tabInfos.put(tabInfo.tag, tabInfo);


            tabSpec = this.tabHost.newTabSpec("Tab3").setIndicator(null, this.getResources().getDrawable(R.drawable.science));
            tabInfo = new TabInfo(this, "Tab3",ResultFragment.class, savedInstanceState);
            addTab(this, this.tabHost, tabSpec);
            this.tabInfos.put(tabInfo.tag, tabInfo);

            tabSpec = this.tabHost.newTabSpec("Tab4").setIndicator(null, this.getResources().getDrawable(R.drawable.academy));
            tabInfo = new TabInfo(this,"Tab3", ResultFragment.class, savedInstanceState);
            addTab(this, this.tabHost, tabSpec);
            this.tabInfos.put(tabInfo.tag, tabInfo);

        }


        tabHost.setOnTabChangedListener(this);

        // set this for tab icons
        tabHost.getTabWidget().getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.kubik_yellow));
        // Child 0 starts with the same yellow background as tabIcons[0]; the others start
        // transparent.
        for (int i = 1; i < tabHost.getTabWidget().getChildCount(); i++) {

            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#00000000"));
        }


        FontManager fontManager = FontManager.getInstance();
        fontManager.getRobotoLight();
        fontManager.getRobotoMedium();
        fontManager.getRobotoBold();
        typeface = fontManager.getNotoSans();

        resultText = (TextView) findViewById(R.id.resultText);

        finishButton = (Button) findViewById(R.id.resultFinish);
        nextButton = (Button) findViewById(R.id.resultNext);

        findViewById(R.id.cardView);
        findViewById(R.id.viewpager);
        findViewById(R.id.bottomLayout);
        findViewById(R.id.buttonsLayout);
        findViewById(R.id.resultImage);
        findViewById(R.id.workoutResultLayout);
        findViewById(R.id.cardLayout);
        findViewById(R.id.resultViewpagerLayout);

        finishButton.setTypeface(typeface);
        nextButton.setTypeface(typeface);
        resultText.setTypeface(typeface);

        new History();
        new WorkoutFragment();


        // The same extra as currentItem, kept statically and passed to the chart fragment and the
        // title lookup.
        resultItem = (AppItem) getIntent().getSerializableExtra("resultFor");
        String testResultText = "";

        TextView title =  findViewById(R.id.resultToolBarText);

        title.setTypeface(FontManager.getInstance().getNotoSans());
        title.setSelected(true);

        // A null item leaves the title empty; otherwise the item's localized "hint_title" string
        // is shown.
        title.setText(resultItem == null ? testResultText : ResourceManager.getInstance().getLocalizedString(resultItem, "hint_title"));

        finishButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        // Both listeners keep this activity and call it on click.
        nextButton.setOnClickListener(new NextTestClickListener(this));
        finishButton.setOnClickListener(new FinishClickListener(this));


        HistoryService.getInstance();


        // change the image of the selected tab
        tabIcons = new int[] {R.drawable.kubik_yellow,
                R.drawable.kubik_green,
                R.drawable.kubik_blue,
                R.drawable.kubik_red};





        //Create the list of the fragments
        List<Fragment> fragments = new Vector<Fragment>();
        // Fragment order sets page order: result, chart, tips, academy. onPageSelected and
        // onTabChanged map a page to the tab whose tag names it: "Tab1" is page 0, "Tab4" page 3.
        // Items other than tests have no "Tab2", so their chart page is reached by swiping only.
        fragments.add(Fragment.instantiate(this,
                ResultFragment.class.getName()));
        //Initialize the resultChartFragment  with the resultItem value which is the resultFor for the activity.
        fragments.add(ResultChartFragment.newInstance(this,resultItem));
        //Instantiate fragment class.
        fragments.add(Fragment.instantiate(this,
                ResultTipsFragment.class.getName()));
        //Instantiate fragment class.
        fragments.add(Fragment.instantiate(this,
                AcademyFragment.class.getName()));
        // The support fragment manager hosts these fragments as pages, and getItem returns the
        // list entry at each position.
        this.pagerAdapter = new TabPagerAdapter(super.getSupportFragmentManager(),
                fragments);
        this.viewPager = (ViewPager) super.findViewById(R.id.viewpager);

        this.viewPager.setAdapter(this.pagerAdapter);

        //Set the off screen limit to the same number as that of the fragment results.
        viewPager.setOffscreenPageLimit(4);

        this.viewPager.setOnPageChangeListener(this);

        // After the pager is set, because the tab change moves the pager.
        if (savedInstanceState != null) {
            // The tag was stored under "tab" by onSaveInstanceState; selecting it fires
            // onTabChanged, which moves the pager to the matching page.
            this.tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Page p selects the tag "Tab(p+1)", so page 2 selects "Tab3". For non-test items no tab
        // carries "Tab2", so page 1 leaves the current tab unchanged.
        tabHost.setCurrentTabByTag("Tab" + (position + 1));
        // Repaints by child index: the current child gets the tabIcons entry at its index and
        // every other child turns plain white.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            if (tabHost.getCurrentTab() == i) {
                tabHost.getTabWidget().getChildAt(i).setBackgroundResource(tabIcons[i]);
            } else {
                tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Stores the tag of the current tab.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate so that the same tab is selected again after the activity is
        // recreated.
        outState.putString("tab", this.tabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onTabChanged(String tag) {
        //Get the page that the current tab's tag names.
        int pos = Integer.parseInt(tag.substring("Tab".length())) - 1;
        this.viewPager.setCurrentItem(pos);
    }


}
