/*
 * Hosts the two-page tab screen: a ViewPager with sliding tab buttons, a collapsing header, a
 * navigation drawer and a floating action menu. onCreate first handles deep links and the
 * referrer, which may start a hint activity or finish this one. It then builds the tabs, drawer,
 * menu and icon animation in that order. While a page is dragged, onScrollChanged moves the header
 * with the finger; when the gesture ends, onUpOrCancelMotionEvent snaps it fully in or out and
 * syncOtherTabsScroll aligns the other pages. onStart and onStop bracket an app-indexing view
 * action, and the handler, fabMenu and utmParams fields are shared with the listener classes in
 * this package.
 */
package com.dalbenex.eyetests.tabs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.activity.BaseActivity;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.floatingbutton.FloatingActionButton;
import com.dalbenex.eyetests.floatingbutton.FloatingActionMenu;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.intent.HintIntentFactory;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Class provides TabPager + TabButtons functionality. Consists of 2 ViewPager pages:
 * 1. workout
 * 2. status
 * In result provides flipping and tab button swiper.
 */
public class HomeActivity extends BaseActivity implements com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks {

    // Strings to display within tab items
    static String[] tabTitles = null;

    /**
     * Static, so one adapter is shared by every instance of this activity and is replaced on each
     * onCreate. The scroll-sync methods read whichever adapter was created last.
     */
    static private TabPagerAdapter pagerAdapter;

    private FloatingActionButton shareFab;
    private FloatingActionButton rateFab;
    private FloatingActionButton feedbackFab;

    private Typeface titleTypeface;
    private Typeface subtitleTypeface;

    /**
     * Created with the activity on the thread that constructs it. The drawer and fab listeners
     * post their delayed menu runnables through this handler.
     */
    Handler handler = new Handler();
    private View headerView;
    private View toolbarView;

    private ViewPager viewPager;
    /**
     * scrollY at which the current drag started moving the header. Header translation is measured
     * from it, and it is reset to 0 when a gesture ends.
     */
    private int scrollOffset;

    private Drawer drawer = null;
    private AccountHeader accountHeader = null;

    /**
     * Package-visible because the menu runnables close it through the activity; assigned in
     * onCreate.
     */
    FloatingActionMenu fabMenu = null;

    private int initialTab = 0;

    /**
     * A single listener instance serves the share, rate and feedback buttons and tells them apart
     * by view id.
     */
    private View.OnClickListener fabClickListener = new FabClickListener(this);
    private TextView titleViewOne;
    private TextView titleViewTwo;
    private Typeface drawerTypeface;

    /**
     * True only when onCreate started a hint activity from a deep link. The referrer check then
     * uses it to decide whether to finish this screen.
     */
    private boolean launchedFromLink;

    /**
     * Query suffix built in onCreate and appended by the drawer listener to sibling-app links; it
     * starts with '&'.
     */
    String utmParams;
    private String pageTitle;
    private Uri pageUri;
    private GoogleApiClient apiClient;

    /**
     * Aligns every page except the visible one with the header state. With up true, the header is
     * shown and other pages scroll to the top. Otherwise they are pushed down to at least the
     * toolbar height. For example, with a 56 px toolbar and up false, a page at scrollY 20 moves
     * to 56, while one at 300 stays where it is. The chosen value is also stored in the adapter.
     * Pages whose fragment, view or R.id.scroll view does not exist yet are skipped.
     */
    void syncOtherTabsScroll(boolean up) {
        int headerHeight = toolbarView.getHeight();
        pagerAdapter.setScrollY(up ? 0 : headerHeight);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // The visible page keeps the position the user scrolled it to.
            if (i == viewPager.getCurrentItem()) {
                continue;
            }
            Fragment fragment = pagerAdapter.getItemAt(i);
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    com.github.ksoichiro.android.observablescrollview.Scrollable scrollView =
                            (com.github.ksoichiro.android.observablescrollview.Scrollable) view.findViewById(R.id.scroll);
                    if (scrollView != null) {
                        if (up) {
                            if (scrollView.getCurrentScrollY() > 0) {
                                scrollView.scrollVerticallyTo(0);
                            }
                        } else {
                            if (scrollView.getCurrentScrollY() < headerHeight) {
                                scrollView.scrollVerticallyTo(headerHeight);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The comparison is exact, so a header that has partly slid out counts as not shown.
     */
    final boolean isHeaderShown() {
        return ViewHelper.getTranslationY(headerView) == 0;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Scroll events with dragging false do not move the header here; the header is then
        // settled in onUpOrCancelMotionEvent.
        if (dragging) {
            int toolbarHeight = toolbarView.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(headerView);
            // At the start of a drag, unless the header is already fully hidden, the current
            // scrollY becomes the origin so the header follows the finger from where it is. When
            // the header is fully hidden, the offset keeps its reset value of 0.
            if (firstScroll) {
                if (-toolbarHeight < currentHeaderTranslationY) {
                    scrollOffset = scrollY;
                }
            }
            // Clamps the translation to the range from -toolbarHeight to 0. Example with a 56 px
            // toolbar and scrollOffset 100: scrollY 130 gives -30, scrollY 200 gives -100 clamped
            // to -56, and scrollY 90 gives 10 clamped to 0.
            float headerTranslationY = Math.min(0, Math.max(-toolbarHeight, -(scrollY - scrollOffset)));
            // Cancelling first stops a running snap animation from overwriting the position set
            // directly below.
            ViewPropertyAnimator.animate(headerView).cancel();
            ViewHelper.setTranslationY(headerView, headerTranslationY);
        }
    }

    /**
     * Runs when a gesture ends. It snaps the header fully in or out based on the reported
     * direction and the visible page's scroll position, then syncs the other pages. If the page,
     * its view or its R.id.scroll view is missing, only the offset is reset.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Change toolbar and floating buttons visibility only if scrolled view is visible
        scrollOffset = 0;
        Fragment fragment = pagerAdapter.getItemAt(viewPager.getCurrentItem());
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                // Value of scroll offset when header should be changed
                int threshold = toolbarView.getHeight();
                com.github.ksoichiro.android.observablescrollview.Scrollable scrollable =
                        (com.github.ksoichiro.android.observablescrollview.Scrollable) view.findViewById(R.id.scroll);
                if (scrollable != null) {
                    // Offset of a scrollable view
                    int scrollY = scrollable.getCurrentScrollY();
                    if (scrollState == ScrollState.DOWN) {
                        // Start scrolling down - show header
                        showHeader();
                    } else if (scrollState == ScrollState.UP) {
                        // For ScrollState.UP, the header hides only once the page has scrolled by
                        // at least the toolbar height. With a 56 px toolbar, scrollY 40 shows the
                        // header again and scrollY 80 hides it.
                        if (threshold <= scrollY) {
                            float currentHeaderTranslationY = ViewHelper.getTranslationY(headerView);
                            int headerHeight = toolbarView.getHeight();
                            // The hide animation starts only if the header is not already fully
                            // hidden.
                            if (currentHeaderTranslationY != -headerHeight) {
                                ViewPropertyAnimator.animate(headerView).cancel();
                                ViewPropertyAnimator.animate(headerView).translationY((float) -headerHeight).setDuration(200L).start();
                            }
                            syncOtherTabsScroll(false);
                        } else {
                            // Not reached the threshold, show header
                            showHeader();
                        }
                    } else {
                        // Scrolling did not happen - sync scroll appearance of the other views,
                        // or show the header if it is only partly visible
                        if (isHeaderShown() || ViewHelper.getTranslationY(headerView) == (-toolbarView.getHeight())) {
                            syncOtherTabsScroll(isHeaderShown());
                        } else {
                            showHeader();
                        }
                    }
                }
            }
        }
    }

    /**
     * Animates the header back to translation 0 over 200 ms unless it is already there. In every
     * case it then scrolls the other pages to their top through syncOtherTabsScroll(true).
     */
    private void showHeader() {
        if (ViewHelper.getTranslationY(headerView) != 0) {
            ViewPropertyAnimator.animate(headerView).cancel();
            ViewPropertyAnimator.animate(headerView).translationY(0.0F).setDuration(200L).start();
        }
        syncOtherTabsScroll(true);
    }

    /**
     * On API 22 and later, the platform value is returned. Earlier versions have no
     * Activity.getReferrer, so the extras are read directly: first a Uri under
     * android.intent.extra.REFERRER, then a string under REFERRER_NAME parsed as a Uri. The result
     * is null when neither is present.
     */
    @Override
    public Uri getReferrer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return super.getReferrer();
        } else {
            Intent intent = getIntent();
            Uri referrer = intent.getParcelableExtra("android.intent.extra.REFERRER");
            if (referrer != null) {
                return referrer;
            }
            String referrerName = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
            if (referrerName != null) {
                return Uri.parse(referrerName);
            }
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer closes first, then an open fab menu, and only after that
        // does Back leave the activity. Both fields must have been set by onCreate.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (fabMenu.isOpened()) {
            fabMenu.close(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final StorageService storageService = StorageService.getInstance();

        com.google.android.gms.common.internal.UserPreferences userPreferences = storageService.getUserPreferences();

        // Check referrer and whether activity was started from deep link
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        // Deep-link handling: either of two link forms can open a hint activity for an AppItem
        // before this screen is built.
        if ("android.intent.action.VIEW".equals(action)) {
            String scheme = data.getScheme();
            if ("http".equals(scheme) && data.getPath().startsWith("/eyetestsapp")) {
                // Drops the first 12 characters, the length of "/eyetestsapp": "/eyetestsapp/x"
                // becomes "/x".
                String path = data.getPath().substring("/eyetestsapp".length());
                // When AppItem.get yields null, nothing is started and launchedFromLink stays
                // false.
                AppItem appItem = AppItem.get(path);
                if (appItem != null) {
                    startActivity(HintIntentFactory.getInstance().createIntent(appItem));
                    launchedFromLink = true;
                    AnalyticsTracker.getInstance().trackEvent(appItem, "notification_start");
                }
            } else if ("eyetests".equals(scheme)) {
                // The eyetests: scheme passes the whole path. MAIN_PAGE is excluded here, so a
                // link to it starts no hint activity; the http branch has no such check.
                AppItem appItem = AppItem.get(data.getPath());
                if (appItem != null && appItem != AppItem.MAIN_PAGE) {
                    startActivity(HintIntentFactory.getInstance().createIntent(appItem));
                    launchedFromLink = true;
                    AnalyticsTracker.getInstance().trackEvent(appItem, "notification_start");
                }
            }
        }
        Uri referrer = getReferrer();
        if (referrer != null) {
            if ("http".equals(referrer.getScheme()) ||
                    "https".equals(referrer.getScheme())) {
                String host = referrer.getHost();
                if (host.startsWith("www.google") && launchedFromLink) {
                    finish();
                }
            } else if ("android-app".equals(referrer.getScheme())) {
                AndroidAppUri appReferrer = AndroidAppUri.newAndroidAppUri(referrer);
                String referrerPackageName = appReferrer.getPackageName();
                if ("com.google.android.googlequicksearchbox".equals(referrerPackageName)) {
                    if (launchedFromLink) {
                        finish();
                    }
                } else if ("com.google.appcrawler".equals(referrerPackageName)) {
                    // Referrals from the Google app crawler switch analytics off through
                    // disableTracking(true).
                    AnalyticsTracker.getInstance().disableTracking(true);
                }
            }
        }
        // Get which tab should be open. Value is being taken from Intent of calling activity
        initialTab = intent.getIntExtra("CURRENT_TAB", 0);
        com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);
        // Prepare tabs from xml
        setContentView(R.layout.activity_viewpagertab);
        // Adding tabs dynamically
        tabTitles = new String[]{getResources().getString(R.string.tab_workout), getResources().getString(R.string.tab_status)};

        // Clears the first-start flag once and saves it, so later launches see false.
        if (userPreferences.isFirstStart()) {
            userPreferences.setFirstStart(false);
            storageService.saveUserPreferences(userPreferences);
        }

        // Prepare tab views
        headerView = findViewById(R.id.header);
        ViewCompat.setElevation(headerView, getResources().getDimension(R.dimen.toolbar_elevation));
        toolbarView = findViewById(R.id.toolbar);

        // Setup TabPager
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Set before the tab buttons are bound, so populateTabStrip marks this page's tab as
        // selected.
        viewPager.setCurrentItem(initialTab);
        // Setup tab buttons
        SlidingTabLayout tabButtons = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabButtons.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        // Add colorizing to selector and tab itself
        tabButtons.setSelectedIndicatorColors(new int[]{ContextCompat.getColor(this, R.color.accent)});
        tabButtons.setDistributeEvenly(true);
        // Must follow setCustomTabView and setDistributeEvenly, because setViewPager builds the
        // tab views immediately using those settings.
        tabButtons.setViewPager(viewPager);

        titleViewOne = (TextView) findViewById(R.id.toolbarTitleOne);
        titleViewTwo = (TextView) findViewById(R.id.toolbarTitleTwo);

        titleTypeface = FontManager.getInstance().getGothamLight();
        subtitleTypeface = FontManager.getInstance().getGothamMedium();
        FontManager.getInstance().getRobotoLight();
        drawerTypeface = FontManager.getInstance().getRobotoMedium();

        titleViewOne.setTypeface(titleTypeface);
        titleViewTwo.setTypeface(subtitleTypeface);

        // here we append utm_params to endpoints
        StringBuilder builder = new StringBuilder();
        // The result is
        // &utm_source=com.dalbenex.mindgames&utm_campaign=mindgames_app&utm_medium=icon&utm_content=about.
        // Because of the leading '&', it forms query parameters only after a URL that already has
        // a '?'.
        builder.append("&utm_source=");
        builder.append("com.dalbenex.mindgames");
        builder.append("&utm_campaign=mindgames_app&utm_medium=icon");
        builder.append("&utm_content=about");
        utmParams = builder.toString();

        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.menu_top)
                .withSavedInstance(savedInstanceState)
                .build();

        // Drawer identifiers 1 to 8 are the values DrawerItemListener switches on, and its
        // listener is attached at the end of this builder.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar((Toolbar) toolbarView)
                .withActionBarDrawerToggleAnimated(true)
                .withSelectedItem(-1)
                .withAccountHeader(accountHeader, false)
                .withTranslucentStatusBar(false)
                .addDrawerItems(new PrimaryDrawerItem().withName(R.string.drawer_item_feedback)
                        .withIdentifier(1).withTypeface(drawerTypeface).withCheckable(false)
                        .withIcon(R.drawable.drawer_item_icon_feedback),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_rate)
                                .withIdentifier(2).withTypeface(drawerTypeface).withCheckable(false)
                                .withIcon(R.drawable.drawer_item_icon_rate),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_settings)
                                .withIdentifier(3).withTypeface(drawerTypeface)
                                .withCheckable(false).withIcon(R.drawable.drawer_item_icon_settings),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_about)
                                .withIdentifier(4).withTypeface(drawerTypeface).withCheckable(false)
                                .withIcon(R.drawable.drawer_item_icon_about),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_eye_care)
                                .withIdentifier(5).withTypeface(drawerTypeface)
                                .withIcon(R.drawable.drawer_item_icon_eye_care),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_mind_games)
                                .withIdentifier(6).withTypeface(drawerTypeface)
                                .withIcon(R.drawable.drawer_item_icon_mind_games),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_meditation)
                                .withIdentifier(8).withTypeface(drawerTypeface)
                                .withIcon(R.drawable.drawer_item_icon_meditation),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_screen_filter)
                                .withIdentifier(7).withTypeface(drawerTypeface)
                                .withIcon(R.drawable.drawer_item_icon_screen_filter))

                .withOnDrawerItemClickListener(new DrawerItemListener(this))
                .build();

        // The menu button starts hidden, and FabShowRunnable is posted to run 400 ms later.
        // Touches outside the menu do not close it.
        fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
        fabMenu.setClosedOnTouchOutside(false);
        fabMenu.hideMenuButton(true);
        handler.postDelayed(new FabShowRunnable(this), 400);
        fabMenu.setOnMenuToggleListener(new FabColorListener(this));

        shareFab = (FloatingActionButton) findViewById(R.id.fabShare);
        rateFab = (FloatingActionButton) findViewById(R.id.fabRate);
        feedbackFab = (FloatingActionButton) findViewById(R.id.fabFeedback);
        shareFab.setOnClickListener(fabClickListener);
        rateFab.setOnClickListener(fabClickListener);
        feedbackFab.setOnClickListener(fabClickListener);

        tabButtons.setCustomPageChangeListener(new HomePageChangeListener(this));

        // Initial sync against the header's current state. Pages whose fragments have no view yet
        // are skipped, but the adapter still records the chosen scroll value.
        syncOtherTabsScroll(isHeaderShown());

        // A local copy shadows the field for the animation setup below.
        FloatingActionMenu fabMenu = this.fabMenu;

        // Icon toggle animation: the icon scales down from 1 to 0.2 in 50 ms, then back up to 1 in
        // 150 ms once the scale-down ends. An overshoot interpolator with tension 2 applies to the
        // whole set, and FabAnimatorListener listens on the scale-up X animator.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new FabAnimatorListener(this, fabMenu));

        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        fabMenu.setIconToggleAnimatorSet(set);

        // Built here, but connected only in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API)
                .build();
    }

    /**
     * Called from every onResume, so each open of and return to this screen records one main-page
     * view.
     */
    private static void trackMainPage() {
        AnalyticsTracker.getInstance().trackScreen(AppItem.MAIN_PAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackMainPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect();

        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.eye_care).trim());
        builder.append(" ");
        builder.append(getResources().getString(R.string.plus));
        pageTitle = builder.toString();
        pageUri = Uri.parse("android-app://com.dalbenex.eyetests/" +
                "eyetests/app" + AppItem.MAIN_PAGE.getPath());
        Action viewAction =
                Action.newAction("http://schema.org/ViewAction", pageTitle, null, pageUri);
        AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: apiClient is used here before disconnect(), just as connect() comes before its use in
        // onStart.
        Action viewAction =
                Action.newAction("http://schema.org/ViewAction", pageTitle, null, pageUri);
        // Uses the pageTitle and pageUri stored by onStart, which are null if onStart has not run.
        AppIndex.AppIndexApi.end(apiClient, viewAction);
        apiClient.disconnect();
        super.onStop();
    }

    /**
     * Tries the market: URI for this app's own package first. If no installed app handles it,
     * ActivityNotFoundException triggers the fallback to the web store page over http.
     * DrawerItemListener and FabClickListener both call this.
     */
    public final void openInPlayStore() {
        String packageName = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
