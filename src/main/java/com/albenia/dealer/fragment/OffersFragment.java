/*
 * Shows offers in three tabbed pages under a collapsing app bar, and loads them from the server
 * each time the fragment resumes. onResume calls getOffers, and the request's result comes back
 * through onComplete. onComplete sorts the offers into the three static lists by offer type, then
 * rebuilds the tabs, sets the pager adapter and picks the start page from offerType.
 * onOffsetChanged turns the app bar's scroll into a fraction that fades the toolbar title in and
 * the title container out near collapse. The fragment puts its own toolbar on the activity in
 * onCreateView and onResume, and restores the activity's toolbar in onStop.
 */
package com.albenia.dealer.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.adapter.OffersPagerAdapter;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.OfferModel;
import com.albenia.dealer.parser.OffersParser;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.ImageUtil;
import com.albenia.dealer.util.LanguageUtil;
import com.albenia.dealer.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OffersFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, AsyncCallerInterface {


    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    TextView tvTitle;
    TabLayout mTabLayout;

    /**
     * Starts false to match the title being hidden at once in onCreateView; only
     * handleToolbarTitleVisibility flips it, so the title animation runs only when the 0.8
     * threshold is crossed.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * Starts true because the title container is shown while the app bar is expanded;
     * handleAlphaOnTitle keeps it in step with the last animation it started.
     */
    private boolean mIsTheTitleContainerVisible = true;
    private Toolbar mToolbarHome;
    private ProgressBar progressBar;

    private ImageView imageTop;
    private TextView emptyViewMainScreen;
    private Toolbar mToolbarFragment;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private OffersPagerAdapter adapter = null;
    ViewPager viewPager = null;
    View mTitleContainer;
    View mFrameParallax;
    private DrawerLayout drawerLayout;
    /**
     * The three lists are static, so every instance shares them; onComplete empties and refills
     * them on each successful response.
     */
    public static ArrayList<OfferModel> newCarArrayList = new ArrayList<>();
    public static ArrayList<OfferModel> usedCarArrayList = new ArrayList<>();
    public static ArrayList<OfferModel> serviceOffers = new ArrayList<>();
    /**
     * Page to open after loading: "usedcars", "newcars" or "service", compared ignoring case; any
     * other value or null leaves the first page.
     */
    String offerType;
    /**
     * Set only from the arguments; onDestroyView uses it to send the "addHamburger" broadcast.
     */
    private boolean isFromNotification;

    public NewCarOfferFragment newCarOfferFragment = new NewCarOfferFragment();
    public UsedCarOffersFragment usedCarOfferFragment = new UsedCarOffersFragment();
    public ServiceOffersFragment serviceOfferFragment = new ServiceOffersFragment();


    /**
     * Builds the request parameters and starts a GET to the offers URL with an OffersParser. This
     * fragment is passed as the AsyncCallerInterface, which is the interface onComplete
     * implements.
     */
    private void getOffers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("website_id", getResources().getString(R.string.website_id_number));
        map.put("lang_code", LanguageUtil.getlocale());
        OffersParser parser = new OffersParser();
        new ServerRequestAsync(getActivity(), getActivity().getString(R.string.getting_offers), false, ApiConstants.GET_OFFERS_URL, map, this, parser, "GET").execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity's intent extras give offerType first, and non-null arguments then overwrite
        // it. Arguments without "offer_type" therefore set it back to null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            offerType = extras.getString("offer_type");
        }

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            offerType = bundle.getString("offer_type");
            isFromNotification = bundle.getBoolean("isFromNotification", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        ButterKnife.bind(this, view);

        mTitleContainer = (LinearLayout) view.findViewById(R.id.main_linearlayout_title);
        mFrameParallax = (FrameLayout) view.findViewById(R.id.main_framelayout_title);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        emptyViewMainScreen = (TextView) view.findViewById(R.id.empty_view_main_screen);
        // The empty view is hidden only when a network is available. Otherwise it keeps the
        // visibility the layout gives it until onComplete runs.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            emptyViewMainScreen.setVisibility(View.GONE);
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_distance);
        // Tints the spinner with colorPrimary; SRC_ATOP keeps the drawable's alpha and replaces
        // its color.
        progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        imageTop = (ImageView) view.findViewById(R.id.image_top);
        mToolbarHome = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbarFragment = (Toolbar) view.findViewById(R.id.toolbar_fragment);
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.white));
        // Depends on imageTop and collapsingToolbarLayout, so it has to run after both are looked
        // up above.
        setPalette();

        setHasOptionsMenu(true);
        // When the activity's own toolbar is showing, its action bar is hidden before the
        // fragment's toolbar becomes the support action bar with an up arrow.
        if (mToolbarHome.getVisibility() == View.VISIBLE) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // From here on, every app bar scroll calls onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        // Hides the title with no animation, matching mIsTheTitleVisible's initial false.
        ImageUtil.startAlphaAnimation(tvTitle, 0, View.INVISIBLE);
        initParallaxValues();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is reset so that the broadcast goes out only once for each instance.
        if (isFromNotification) {
            isFromNotification = false;

            Intent intent = new Intent("addHamburger");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: a scroll range of 500 and an offset of -400 give 400 / 500 = 0.8, which shows
        // the title and hides the container. With a range of 0 and an offset of 0, the result is
        // NaN, every >= 0.8 test is false, and the expanded state stays.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {

        // At 80% collapse or more the title fades in over 200 ms; below that it fades out. The
        // flag makes each animation start only once per crossing.
        if (percentage >= 0.8f) {

            if (!mIsTheTitleVisible) {
                ImageUtil.startAlphaAnimation(tvTitle, 200, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                ImageUtil.startAlphaAnimation(tvTitle, 200, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }

    }

    private void handleAlphaOnTitle(float percentage) {

        // Works the opposite way to the title: the container animates away at 0.8 or more and
        // comes back below it, and the two calls differ only in their last argument.
        if (percentage >= 0.8f) {

            if (mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200, 4);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200, 0);
                mIsTheTitleContainerVisible = true;
            }
        }
    }


    private void initParallaxValues() {
        // These casts need imageTop and mFrameParallax to be direct children of the
        // CollapsingToolbarLayout; otherwise they throw ClassCastException.
        CollapsingToolbarLayout.LayoutParams imageTopLp =
                (CollapsingToolbarLayout.LayoutParams) imageTop.getLayoutParams();

        CollapsingToolbarLayout.LayoutParams frameParallaxLp =
                (CollapsingToolbarLayout.LayoutParams) mFrameParallax.getLayoutParams();

        // The higher multiplier makes the image move more slowly than the scroll, while the title
        // frame at 0.3 moves closer to the scroll speed.
        imageTopLp.setParallaxMultiplier(0.9f);
        frameParallaxLp.setParallaxMultiplier(0.3f);

        // The params are set back on each view so the new multipliers are applied.
        imageTop.setLayoutParams(imageTopLp);
        mFrameParallax.setLayoutParams(frameParallaxLp);
    }

    private void setPalette() {
        // Needs imageTop to hold a BitmapDrawable. The scrim colors are set in the listener once
        // the background generation finishes, and they come from the colorPrimary and
        // colorPrimaryDark resources.
        Palette.from(((BitmapDrawable) imageTop.getDrawable()).getBitmap()).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {

                int darkVibrantColor = getResources().getColor(R.color.colorPrimaryDark);
                int primaryDark = getResources().getColor(R.color.colorPrimary);

                collapsingToolbarLayout.setContentScrimColor(
                        primaryDark
                );
                collapsingToolbarLayout.setStatusBarScrimColor(
                        darkVibrantColor
                );
            }
        });
    }

    @Override
    public void onComplete(Model model) {
        // A response can arrive after the fragment has left its activity; in that case nothing is
        // touched.
        if (getActivity() != null && isAdded()) {
            if (model != null) {
                if (model.getStatus()) {
                    // A successful model of any other type leaves every view as it is.
                    if (model instanceof OfferModel) {
                        OfferModel offersModel = (OfferModel) model;
                        ArrayList<OfferModel> offersArrayList = new ArrayList<>();
                        offersArrayList = offersModel.getOffersArrayList();

                        if (newCarArrayList.size() != 0) {
                            newCarArrayList.clear();
                        }
                        if (usedCarArrayList.size() != 0) {
                            usedCarArrayList.clear();
                        }
                        if (serviceOffers.size() != 0) {
                            serviceOffers.clear();
                        }

                        // Sorting uses contains, so a type such as "newcars_x" goes to the new-car
                        // list. The checks run in order, and a type that matches none of the three
                        // is dropped.
                        for (int i = 0; i < offersArrayList.size(); i++) {
                            OfferModel followList = offersArrayList.get(i);
                            if (followList.getOffer_type().contains("newcars")) {
                                newCarArrayList.add(followList);
                            } else if (followList.getOffer_type().contains("usedcars")) {
                                usedCarArrayList.add(followList);
                            } else if (followList.getOffer_type().contains("service")) {
                                serviceOffers.add(followList);
                            }
                        }

                        emptyViewMainScreen.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);

                        // Tab and pager setup is posted to the tab layout's queue, so it runs
                        // after the current UI work and after the lists above are filled.
                        mTabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached since the post.
                                if (getActivity() == null || !isAdded()) {
                                    return;
                                }
                                // Clearing first keeps tabs from being added again each time a
                                // resume reloads the offers.
                                mTabLayout.removeAllTabs();

                                mTabLayout.addTab(mTabLayout.newTab().setText(getActivity().getResources().getString(R.string.new_car)), 0);
                                mTabLayout.addTab(mTabLayout.newTab().setText(getActivity().getResources().getString(R.string.used_car)), 1);
                                mTabLayout.addTab(mTabLayout.newTab().setText("Services"), 2);
                                mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                                // The page count of 3 matches the three tabs added above.
                                OffersPagerAdapter adapter = new OffersPagerAdapter
                                        (getChildFragmentManager(), 3);

                                viewPager.setAdapter(adapter);
                                viewPager.setCurrentItem(0);
                                // The listener of an earlier response is removed first, so listeners
                                // do not pile up over repeated loads.
                                viewPager.clearOnPageChangeListeners();
                                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

                                // The null and empty checks come before equalsIgnoreCase, so
                                // "UsedCars" opens page 1 and "SERVICE" opens page 2.
                                if (offerType != null && !offerType.isEmpty() && offerType.equalsIgnoreCase("usedcars")) {
                                    viewPager.setCurrentItem(1);
                                } else if (offerType != null && !offerType.isEmpty() && offerType.equalsIgnoreCase("newcars")) {
                                    viewPager.setCurrentItem(0);
                                }else if (offerType != null && !offerType.isEmpty() && offerType.equalsIgnoreCase("service")) {
                                    viewPager.setCurrentItem(2);
                                }

                                // Passes the shared lists to the three page fragments held in this
                                // fragment's fields.
                                newCarOfferFragment.setOffersList(newCarArrayList);
                                usedCarOfferFragment.setOffersList(usedCarArrayList);
                                serviceOfferFragment.setOffersList(serviceOffers);


                            }
                        });

                        // Works together with the TabLayoutOnPageChangeListener: tab taps move the
                        // pager and swipes move the tab. Setting the listener again on each
                        // response replaces the earlier one.
                        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                    }
                } else {
                    // A status of false shows the empty view and stops the spinner, but leaves the
                    // tabs and lists from any earlier load as they were.
                    emptyViewMainScreen.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }
            } else {
                // A null model, for example a failed request, is handled the same way as a false
                // status.
                emptyViewMainScreen.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs again here because onStop restores the activity's toolbar, so coming back from the
        // stopped state needs the fragment's toolbar installed again.
        if (mToolbarHome.getVisibility() == View.VISIBLE) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // The drawer is locked closed while this screen is shown.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Runs on every resume, so returning to the screen reloads the offers and rebuilds the
        // lists and tabs.
        getOffers();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Records this screen with the app's analytics each time the fragment becomes visible.
        AppAnalytics.getInstance().addScreen("Screen_Offers");
    }


    @Override
    public void onStop() {
        // Undoes the toolbar swap done in onCreateView and onResume: the activity's toolbar comes
        // back, shown, with no up arrow.
        super.onStop();
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarHome);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
