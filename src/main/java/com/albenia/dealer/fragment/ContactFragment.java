/*
 * Shows a contact screen: a collapsing app bar with a parallax header image, call and message
 * cards, a map link and social icons whose targets come from string resources. onCreateView binds
 * the views, hides icons whose link is empty, sizes the content, moves the activity's action bar
 * onto the fragment's toolbar and wires the click listeners. Scrolling the app bar calls
 * onOffsetChanged, which cross-fades the toolbar title and the header title block once the bar is
 * 80% collapsed. onResume and onStop pass the action bar and drawer lock between this fragment and
 * the activity's home toolbar, and each tap is logged to AppAnalytics before its intent starts.
 */
package com.albenia.dealer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.R;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.ImageUtil;

public class ContactFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = "ContactFragment";
    @Bind(R.id.txt_call_contactss)
    TextView textViewCallContacts;

    @Bind(R.id.txt_msg_contact)
    TextView textViewMsgContacts;
    @Bind(R.id.facebook)
    ImageView imageViewFaceBook;
    @Bind(R.id.twitter)
    ImageView imageViewTwitter;
    @Bind(R.id.youtube)
    ImageView imageViewYouTube;
    @Bind(R.id.googleplus)
    ImageView imageViewGooglePlus;
    @Bind(R.id.image_top)
    ImageView imageTop;
    @Bind(R.id.cv_call_contacts)
    CardView cvCall;
    @Bind(R.id.cv_msg_contacts)
    CardView cvMessage;
    @Bind(R.id.view_map)
    TextView viewMap;
    @Bind(R.id.ll_outer)
    LinearLayout linearLayoutOuter;
    @Bind(R.id.cv_social_apps)
    CardView cvSocialApps;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * These views are found with findViewById in onCreateView instead of ButterKnife, so they are
     * set only after that lookup has run.
     */
    CollapsingToolbarLayout collapsingToolbarLayout;

    TextView tvTitle;
    View mTitleContainer, mFrameParallax;
    /**
     * Track the last visibility that was requested for each title view, so an animation starts
     * only when the collapse crosses 80%, not on every offset callback; the initial values match
     * the state that onCreateView sets up.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    private DrawerLayout drawerLayout;
    /**
     * mToolbarHome belongs to the hosting activity and is restored in onStop; mToolbarFragment
     * comes from this fragment's layout and is installed while the fragment is shown.
     */
    private Toolbar mToolbarHome, mToolbarFragment;

    /**
     * Each social intent is a plain ACTION_VIEW on the URL held in a string resource, so the
     * system chooses the app that opens it.
     */
    private Intent getOpenFacebookIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.facebook_link)));
    }

    //google plus link
    private Intent getOpenGooglePlusIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.google_link)));
    }

    // twitter link

    private Intent getOpenTwitterIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.twitter_link)));
    }

    // youtube link

    private Intent getOpenYouTubeIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.youtube_link)));
    }

    @Override
    public void onClick(View v) {
        // Handles only the four social icons and the map link, which register this fragment as
        // their listener; the call and message cards have their own listeners.
        switch (v.getId()) {
            case R.id.facebook:

                AppAnalytics.getInstance().addEvent(getActivity(), "", "","buttons-facebook-Screen_Contact");
                startActivity(getOpenFacebookIntent(getActivity()));
                break;
            case R.id.twitter:

                AppAnalytics.getInstance().addEvent(getActivity(), "", "","buttons-twitter-Screen_Contact");

                startActivity(getOpenTwitterIntent(getActivity()));
                break;
            case R.id.youtube:

                AppAnalytics.getInstance().addEvent(getActivity(), "", "","buttons-youtube-Screen_Contact");

                startActivity(getOpenYouTubeIntent(getActivity()));
                break;
            case R.id.googleplus:

                AppAnalytics.getInstance().addEvent(getActivity(), "", "","buttons-googleplus-Screen_Contact");
                startActivity(getOpenGooglePlusIntent(getActivity()));
                break;
            case R.id.view_map:

                AppAnalytics.getInstance().addEvent(getActivity(), "", "","buttons-view_map-Screen_Contact");
                // Builds a geo search URI centred at 0,0 whose query is the office name and
                // address joined by a space, with Uri.encode escaping spaces and punctuation.
                Uri gmmIntentUri = Uri.parse("geo:0,0?&q=" + Uri.encode(getActivity().getResources().getString(R.string.head_office_name) + " " + getActivity().getResources().getString(R.string.contact_office_address_without_no)));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage restricts the intent to the Google Maps package, so no other map app
                // is offered.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        // An empty link resource means that network is not offered, and its icon is hidden below.
        String youTubeLink = getResources().getString(R.string.youtube_link);
        String faceBookLink = getResources().getString(R.string.facebook_link);
        String googlePlusLink = getResources().getString(R.string.google_link);
        String twitterLink = getResources().getString(R.string.twitter_link);
        mTitleContainer = (LinearLayout) view.findViewById(R.id.main_linearlayout_title);
        mFrameParallax = (FrameLayout) view.findViewById(R.id.main_framelayout_title);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);


        if (twitterLink.length() == 0) {
            imageViewTwitter.setVisibility(View.GONE);
        }
        if (faceBookLink.length() == 0) {
            imageViewFaceBook.setVisibility(View.GONE);
        }
        if (googlePlusLink.length() == 0) {
            imageViewGooglePlus.setVisibility(View.GONE);
        }
        if (youTubeLink.length() == 0) {
            imageViewYouTube.setVisibility(View.GONE);
        }

        // When all four links are empty, the whole social card is removed instead of being left as
        // an empty card.
        if (twitterLink.length() == 0 && youTubeLink.length() == 0 && googlePlusLink.length() == 0 && faceBookLink.length() == 0) {
            cvSocialApps.setVisibility(View.GONE);
        }

        // The home toolbar comes from the activity layout and the fragment toolbar from this
        // layout; both are needed for the action bar swap below and in onResume and onStop.
        mToolbarHome = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbarFragment = (Toolbar) view.findViewById(R.id.toolbar_fragment);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The content gets a minimum height of the screen height minus the action bar height, for
        // example 1920 − 168 = 1752 px. If the theme does not resolve actionBarSize,
        // actionBarHeight stays 0 and the full screen height is used.
        int height = displaymetrics.heightPixels;
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        linearLayoutOuter.setMinimumHeight(height - actionBarHeight);


        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.white));


        // The header image must already be bound here, because setPalette reads its bitmap.
        setPalette();

        setHasOptionsMenu(true);
        // Hides the activity's bar before replacing it, then installs the fragment toolbar as the
        // support action bar with an up arrow; later getSupportActionBar calls refer to the new
        // toolbar.
        if (mToolbarHome.getVisibility() == View.VISIBLE) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String callPhone;
                if("riverside".equalsIgnoreCase("lakeside")) {
                    callPhone = getResources().getString(R.string.head_office_phone_call);
                }else{
                    callPhone = getResources().getString(R.string.head_office_phone);
                }


                AppAnalytics.getInstance().addEvent(getActivity(), "", "","buttons-Call-Screen_Contact");

                Intent msg = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does
                // not place the call.
                msg.setData(Uri.parse("tel:"+callPhone));
                startActivity(msg);


            }
        });

        cvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AppAnalytics.getInstance().addEvent(getActivity(), "", "","buttons-Message-Screen_Contact");
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the head
                // office number.
                Uri uri = Uri.parse("smsto:" + getResources().getString(R.string.head_office_phone));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", "");
                startActivity(intent);
            }
        });

        imageViewFaceBook.setOnClickListener(this);
        imageViewTwitter.setOnClickListener(this);
        imageViewYouTube.setOnClickListener(this);
        imageViewGooglePlus.setOnClickListener(this);
        viewMap.setOnClickListener(this);
        // Registering for offset changes drives the title fades below while the app bar collapses
        // and expands.
        appBarLayout.addOnOffsetChangedListener(this);

        // Hides the toolbar title immediately with a zero-length animation, so it matches
        // mIsTheTitleVisible starting as false.
        ImageUtil.startAlphaAnimation(tvTitle, 0, View.INVISIBLE);

        initParallaxValues();

        return view;
    }

    private void setPalette() {
        // The cast requires image_top's drawable to be a BitmapDrawable; a drawable of any other
        // type fails here.
        Bitmap bitmap = ((BitmapDrawable) imageTop.getDrawable()).getBitmap();
        // Palette generation is asynchronous, so the scrim colours are applied only after it
        // finishes. The listener ignores the generated palette and always uses the theme's primary
        // colours.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            public void onGenerated(Palette palette) {
                int defaultColor = getResources().getColor(R.color.colorPrimaryDark);
                int defaultTitle = getResources().getColor(R.color.colorPrimary);
                collapsingToolbarLayout.setContentScrimColor(defaultTitle);
                collapsingToolbarLayout.setStatusBarScrimColor(defaultColor);
            }
        });

    }

    private void initParallaxValues() {
        CollapsingToolbarLayout.LayoutParams imageTopLp =
                (CollapsingToolbarLayout.LayoutParams) imageTop.getLayoutParams();

        CollapsingToolbarLayout.LayoutParams frameParallaxLp =
                (CollapsingToolbarLayout.LayoutParams) mFrameParallax.getLayoutParams();

        // The header image and the title frame get different parallax multipliers, so they move at
        // different rates while the bar collapses.
        imageTopLp.setParallaxMultiplier(0.9f);
        frameParallaxLp.setParallaxMultiplier(0.3f);

        // The changed params are set back on each view so the new multipliers take effect.
        imageTop.setLayoutParams(imageTopLp);
        mFrameParallax.setLayoutParams(frameParallaxLp);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int maxScroll = appBarLayout.getTotalScrollRange();
        // verticalOffset becomes more negative as the bar collapses, so its absolute value over
        // the total scroll range gives the collapsed fraction. For example, an offset of −400 with
        // a range of 500 gives 0.8. If the range is 0, the float division yields NaN, which fails
        // both ≥ 0.8 tests.
        final float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(final float percentage) {
        // At 80% collapsed or more, the toolbar title fades in over 200 ms; below that it fades
        // out. The flag prevents restarting the animation on repeated callbacks.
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

    private void handleAlphaOnTitle(final float percentage) {
        // Uses the same 0.8 threshold in the opposite direction: the header title block fades and
        // scales out as the toolbar title fades in, so only one title shows at a time.
        if (percentage >= 0.8f) {
            if (mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the action bar swap from onCreateView, because onStop gives the bar back to the
        // home toolbar and the fragment may resume without recreating its view.
        if (mToolbarHome.getVisibility() == View.VISIBLE) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Locks the navigation drawer closed while this screen is shown; onStop unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports the screen view on each start, including when the screen returns from the
        // background.
        AppAnalytics.getInstance().addScreen("Screen_Contact");
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarHome);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Reinstalls the home toolbar as the action bar and hands it back to DrawerFragment.setUp,
        // so the drawer is tied to that toolbar again before the drawer is unlocked.
        DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        DrawerFragment drawerFragment = (DrawerFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, mToolbarHome);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
