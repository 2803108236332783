/*
 * Shows the customer's cars, read from the local database, as a stack of cards under a collapsing
 * app bar whose title fades with scrolling. onCreateView binds the views, swaps the activity's
 * home toolbar for the fragment's own, and wires the add-car dialog and the parallax values.
 * onResume reads the car table twice, once into vehicle models and once into pager models, then
 * rebuilds every card, each with a two-page pager. Scroll offsets feed two handlers that share
 * visibility flags, so each fade runs only once per crossing of the threshold. onStop hands the
 * home toolbar and an unlocked drawer back to the activity.
 */
package com.albenia.dealer.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.R;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.adapter.MyVehicleAdapter;
import com.albenia.dealer.adapter.MyVehicleViewPagerAdapter;
import com.albenia.dealer.customview.CirclePageIndicator;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.model.MyVehiclePagerModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.ImageUtil;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

public class MyVehiclesFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {
  @Bind(R.id.btn_add_car) Button btnAddCar;
  @Bind(R.id.llMyVehicles) LinearLayout llMyVehicles;
  @Bind(R.id.image_top) ImageView imageTop;
  @Bind(R.id.llDummy) LinearLayout llDummy;
  @Bind(R.id.app_bar_layout) AppBarLayout appBarLayout;

  //Toolbar in home for removing while fragment comes up
  Toolbar mToolbarHome;
  /**
   * Toolbar from this fragment's own layout; it is installed as the support action bar in
   * onCreateView and again in onResume.
   */
  private Toolbar mToolbarFragment;

  View mTitleContainer;
  View mFrameParallax;
  TextView tvTitle;

  CollapsingToolbarLayout collapsingToolbarLayout;

  private DrawerLayout drawerLayout;
  /**
   * Tracks whether tvTitle has been faded in; it starts false to match the zero-duration hide done
   * in onCreateView.
   */
  private boolean mIsTheTitleVisible = false;
  /**
   * Tracks whether mTitleContainer is shown; it starts true because the container is visible when
   * the app bar is fully expanded.
   */
  private boolean mIsTheTitleContainerVisible = true;

  private MyVehicleAdapter myVehicleAdapter;

  /**
   * One entry per row of the car table; it is reallocated in each onResume before getCarInfoData
   * fills it.
   */
  private ArrayList<MyVehicleModel> arrayListVehicleData;
  //database
  private SQLiteDatabase databaseSqlite;
  private String toSelectCar = "MyVehiclesFragment";

  private MyVehiclePagerModel myVehiclePagerModel;
  /**
   * Holds two entries per car, in the same row order as arrayListVehicleData, so car n owns
   * indices 2n and 2n+1.
   */
  private ArrayList<MyVehiclePagerModel> pagerArrayList;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_vehicals, container, false);
    ButterKnife.bind(this, view);
    // These views are not bound through ButterKnife, so they are looked up by hand from the
    // inflated layout.
    mTitleContainer = (LinearLayout) view.findViewById(R.id.main_linearlayout_title);
    mFrameParallax = (FrameLayout) view.findViewById(R.id.main_framelayout_title);
    tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    // Read from the activity's layout, not this fragment's; it is kept so onStop can restore it as
    // the action bar.
    mToolbarHome = (Toolbar) getActivity().findViewById(R.id.toolbar);
    mToolbarFragment = (Toolbar) view.findViewById(R.id.toolbar_fragment);
    collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
    collapsingToolbarLayout.setExpandedTitleColor(
        getResources().getColor(android.R.color.white));
    setPalette();

    setHasOptionsMenu(true);
    // The current action bar is hidden only while the home toolbar is showing; then the fragment
    // toolbar takes over with an up arrow.
    if (mToolbarHome.getVisibility() == View.VISIBLE) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }
    ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Asks for confirmation in a dialog before leaving for the car selection screen.
    btnAddCar.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dailogView = inflater.inflate(R.layout.popup_add_a_new_car, null);
        dialogBuilder.setView(dailogView)
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

              }
            })
            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
              // On OK, replaces the activity container with SelectCarFragment. The argument tells
              // that fragment it was opened from here, and the back stack entry lets Back return
              // to this list.
              @Override public void onClick(DialogInterface dialog, int which) {
                SelectCarFragment selectCarFragment = new SelectCarFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FlagToSelectCar", "MyVehiclesFragment");
                selectCarFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, selectCarFragment)
                    .addToBackStack(null)
                    .commit();
                getChildFragmentManager().popBackStackImmediate();
                // The cast below needs an AppCompatActivity, so the home toolbar check is guarded
                // by the HomeActivity type.
                if (getActivity() instanceof HomeActivity) {
                  if (mToolbarHome.getVisibility() == View.VISIBLE) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                  }
                }
              }
            });
        dialogBuilder.create();
        dialogBuilder.show();
      }
    });

    imageTop.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
      }
    });

    // From here on, every scroll of the app bar calls onOffsetChanged.
    appBarLayout.addOnOffsetChangedListener(this);

    // A zero-duration hide makes the title start invisible, in step with mIsTheTitleVisible being
    // false. Otherwise the title would stay shown in the expanded state, because the handler only
    // acts when the flag changes.
    ImageUtil.startAlphaAnimation(tvTitle, 0, View.INVISIBLE);

    // Must run after the views are found, because it casts the layout params of imageTop and
    // mFrameParallax to the CollapsingToolbarLayout type.
    initParallaxValues();

    return view;
  }

  /**
   * Gives the header image a higher multiplier than the title frame, so the two move at different
   * speeds while the bar collapses. Setting the params back makes the view lay out again with the
   * changed values.
   */
  private void initParallaxValues() {
    CollapsingToolbarLayout.LayoutParams imageTopLp =
        (CollapsingToolbarLayout.LayoutParams) imageTop.getLayoutParams();

    CollapsingToolbarLayout.LayoutParams frameParallaxLp =
        (CollapsingToolbarLayout.LayoutParams) mFrameParallax.getLayoutParams();

    imageTopLp.setParallaxMultiplier(0.9f);
    frameParallaxLp.setParallaxMultiplier(0.3f);

    imageTop.setLayoutParams(imageTopLp);
    mFrameParallax.setLayoutParams(frameParallaxLp);
  }

  private void setPalette() {
    // The cast needs the header image to hold a BitmapDrawable; any other drawable type throws a
    // ClassCastException here.
    BitmapDrawable drawable = (BitmapDrawable) imageTop.getDrawable();
    Bitmap bitmap = drawable.getBitmap();

    // The listener is called back asynchronously, so the scrim colors are applied after
    // onCreateView returns. They come from the app's color resources.
    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
      @SuppressWarnings("ResourceType") public void onGenerated(Palette palette) {
        int vibrantColor = getResources().getColor(R.color.colorPrimaryDark);
        int vibrantDarkColor = getResources().getColor(R.color.colorPrimary);
        collapsingToolbarLayout.setContentScrimColor(vibrantDarkColor);
        collapsingToolbarLayout.setStatusBarScrimColor(vibrantColor);
      }
    });
  }

  /**
   * Maps the offset to a collapse fraction. With a scroll range of 400 and an offset of -340,
   * percentage is 340/400 = 0.85, which fades the small title in and the large title block out.
   */
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    int maxScroll = appBarLayout.getTotalScrollRange();
    float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

    handleAlphaOnTitle(percentage);
    handleToolbarTitleVisibility(percentage);
  }

  private void handleToolbarTitleVisibility(float percentage) {
    // At 0.80 or above the bar counts as collapsed. The flag makes the 200 ms fade run once per
    // crossing, not on every offset callback.
    if (percentage >= 0.80f) {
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
    // Mirror of the toolbar title logic: the large title block hides at the same 0.80 point where
    // the small title appears, so the two never show together.
    if (percentage >= 0.80f) {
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

  //for getting Car info of customer
  private void getCarInfoData() {

    // The database handle is kept in a field and is also used by getCarInfoAllData.
    databaseSqlite = Util.getDataBase(getActivity());
    // arrayListVehicleData must already be allocated; onResume does this before calling here. A
    // null cursor leaves the list empty.
    arrayListVehicleData.clear();
    Cursor cursor = DatabaseHelper.getAllRows(databaseSqlite,
        DatabaseHelper.getTableCustomerCarInfo(), null); //condition
    if (cursor != null) {
      cursor.moveToFirst();
      // Makes one model per row, in cursor order. This order must match getCarInfoAllData, because
      // onResume pairs the two lists by index.
      while ((!cursor.isAfterLast())) {
        MyVehicleModel model = new MyVehicleModel();
        // Column indexes are looked up by name on every row, so the code does not depend on column
        // order.
        model.setCarId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.getKeyCarId())));
        model.setCarModel(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyCarModel())));
        model.setCarVariant(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyCarVariant())));
        model.setRegistrationNo(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyVehicleRegistrationNo())));
        model.setVIN(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyVehicleIdentificationNo())));
        arrayListVehicleData.add(model);
        cursor.moveToNext();
      }
      cursor.close();
    }
  }

  /**
   * Runs the same query as getCarInfoData and appends two pager entries per row. This keeps the
   * invariant that pagerArrayList is twice as long as arrayListVehicleData.
   */
  private void getCarInfoAllData() {

    databaseSqlite = Util.getDataBase(getActivity());
    Cursor cursor = DatabaseHelper.getAllRows(databaseSqlite,
        DatabaseHelper.getTableCustomerCarInfo(), null); //condition

    if (pagerArrayList.size() != 0) {
      pagerArrayList.clear();
    }
    if (cursor != null) {
      cursor.moveToFirst();
      while ((!cursor.isAfterLast())) {

        // The first page carries two slots, insurance in the first and pollution in the second.
        // The second page carries only the loan, with its second slot left blank.
        MyVehiclePagerModel insurancePollutionPage = new MyVehiclePagerModel();
        MyVehiclePagerModel loanPage = new MyVehiclePagerModel();
        //----Insurance Details Start------------------------------------------------------------------------
        insurancePollutionPage.setCarImagePagerData(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyInsuranceImage())));
        insurancePollutionPage.setCarExpiryDate(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyInsuranceExpiry())));
        // The label comes from string resources, so it follows the device language, not the stored
        // data.
        insurancePollutionPage.setCarRegistrationData(getResources().getString(R.string.insurance));
        //----Insurance Details End------------------------------------------------------------------------

        //----Pollution Details Start------------------------------------------------------------------------
        insurancePollutionPage.setCarImagePagerDataSecond(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyPollutionImage())));
        insurancePollutionPage.setCarExpiryDateSecond(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyPucExpiry())));
        insurancePollutionPage.setCarRegistrationDataSecond(getResources().getString(R.string.pollution));
        //----Pollution Details End------------------------------------------------------------------------
        pagerArrayList.add(insurancePollutionPage);
        //----Loan Details Start-----------------------------------------------------------------------------
        loanPage.setCarImagePagerData(
            cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyLoanImage())));
        // The EMI date is stored as an integer and turned into text by concatenation; for example,
        // a stored 5 becomes "5".
        String emiDateData = "" + cursor.getInt(cursor.getColumnIndex(DatabaseHelper.getKeyLoanEmiDate()));
        loanPage.setCarExpiryDate(emiDateData);
        loanPage.setCarRegistrationData(getResources().getString(R.string.loan));
        // Empty strings, not nulls, fill the loan page's unused second slot.
        loanPage.setCarImagePagerDataSecond("");
        loanPage.setCarExpiryDateSecond("");
        loanPage.setCarRegistrationDataSecond("");
        //----Loan Details End------------------------------------------------------------------------

        pagerArrayList.add(loanPage);
        cursor.moveToNext();
      }
      cursor.close();
    }
  }

  /**
   * Rebuilds the whole list on every resume, so edits made in RegisterCarFragment or
   * SelectCarFragment show up after Back.
   */
  @Override public void onResume() {
    super.onResume();
    // Clears the old cards first; without this, each return to the fragment would add the cards
    // again.
    llMyVehicles.removeAllViews();
    arrayListVehicleData = new ArrayList<MyVehicleModel>();
    pagerArrayList = new ArrayList<MyVehiclePagerModel>();
    // Order matters: both lists are freshly allocated just above, and getCarInfoData must run
    // before the loop below indexes into pagerArrayList.
    getCarInfoData();
    getCarInfoAllData();

    Resources r = getResources();
    int i = 0;
    // With more than one car the spacer is hidden and the add button gets a 100 dp bottom margin;
    // otherwise the spacer shows and the margin is 20 dp. At a density of 2.0, 100 dp is 200 px.
    if (arrayListVehicleData.size() > 1) {
      llDummy.setVisibility(View.GONE);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnAddCar.getLayoutParams();
      final float bottomDp = 100;
      final int bottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDp,
          r.getDisplayMetrics());
      layoutParams.bottomMargin = bottomPx;
    } else {
      llDummy.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnAddCar.getLayoutParams();
      final float bottomDp = 20;
      final int bottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDp,
          r.getDisplayMetrics());
      layoutParams.bottomMargin = bottomPx;
    }
    // Each card is inserted at index 0, so the last database row ends up at the top of the list.
    for (final MyVehicleModel myVehicleModel : arrayListVehicleData) {
      View convertView =
          getActivity().getLayoutInflater().inflate(R.layout.myvehicle_list_item, null, false);
      TextView text_view_car_model = (TextView) convertView.findViewById(R.id.car_model);
      TextView text_view_car_variant = (TextView) convertView.findViewById(R.id.car_varient);
      final ViewPager view_pager = (ViewPager) convertView.findViewById(R.id.view_pager);
      TextView text_view_registration_no =
          (TextView) convertView.findViewById(R.id.text_view_registration_no);
      TextView text_view_VIN = (TextView) convertView.findViewById(R.id.text_view_VIN);
      ImageButton edit_button = (ImageButton) convertView.findViewById(R.id.edit_button);
      ImageButton edit_button_reg = (ImageButton) convertView.findViewById(R.id.edit_button_Reg);
      TextView text_view_add_reg_no = (TextView) convertView.findViewById(R.id.add_registration_no);

      //----Circle Indicator --start---------------------------------------------------------------------------------
      CirclePageIndicator circleIndicator = (CirclePageIndicator) convertView.findViewById(R.id.circleIndicator);

      //----Circle Indicator --end------------------------------------------------------------------------------

      text_view_car_model.setText(myVehicleModel.getCarModel());
      text_view_car_variant.setText(myVehicleModel.getCarVariant());

      // Registration number set, VIN empty: shows the number with its own edit button and hides
      // the VIN and the add-registration prompt.
      if (myVehicleModel.getRegistrationNo() != null && !myVehicleModel.getRegistrationNo().isEmpty() &&
          myVehicleModel.getVIN() != null && myVehicleModel.getVIN().isEmpty()) {
        edit_button.setVisibility(View.GONE);
        edit_button_reg.setVisibility(View.VISIBLE);
        text_view_registration_no.setVisibility(View.VISIBLE);
        text_view_registration_no.setText(myVehicleModel.getRegistrationNo());
        text_view_VIN.setVisibility(View.GONE);
        text_view_add_reg_no.setVisibility(View.GONE);
      }

      // Registration empty, VIN set: shows the VIN with the general edit button.
      if (myVehicleModel.getRegistrationNo() != null &&
          myVehicleModel.getRegistrationNo().isEmpty() &&
          myVehicleModel.getVIN() != null && !myVehicleModel.getVIN().isEmpty()) {
        edit_button.setVisibility(View.VISIBLE);
        edit_button_reg.setVisibility(View.GONE);
        text_view_registration_no.setVisibility(View.GONE);
        text_view_VIN.setVisibility(View.VISIBLE);
        text_view_VIN.setText(myVehicleModel.getVIN());
        text_view_add_reg_no.setVisibility(View.GONE);
      }

      // Both empty: shows only the add-registration prompt. If either value is null, none of these
      // branches match and the card keeps the visibilities from the layout.
      if (myVehicleModel.getRegistrationNo() != null &&
          myVehicleModel.getRegistrationNo().isEmpty() &&
          myVehicleModel.getVIN() != null && myVehicleModel.getVIN().isEmpty()) {
        edit_button.setVisibility(View.GONE);
        edit_button_reg.setVisibility(View.GONE);
        text_view_registration_no.setVisibility(View.GONE);
        text_view_VIN.setVisibility(View.GONE);
        text_view_add_reg_no.setVisibility(View.VISIBLE);
      } else {
        // Both set: fills both texts and shows the general edit button. Visibility of the two text
        // views is left as the layout defines it.
        if (myVehicleModel.getRegistrationNo() != null &&
            !myVehicleModel.getRegistrationNo().isEmpty() &&
            myVehicleModel.getVIN() != null && !myVehicleModel.getVIN().isEmpty()) {
          edit_button.setVisibility(View.VISIBLE);
          edit_button_reg.setVisibility(View.GONE);
          text_view_registration_no.setText(myVehicleModel.getRegistrationNo());
          text_view_VIN.setText(myVehicleModel.getVIN());
          text_view_add_reg_no.setVisibility(View.GONE);
        }
      }
      // All three click paths open RegisterCarFragment with the same flag and this card's car id.
      text_view_add_reg_no.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          RegisterCarFragment registerCarFragment = new RegisterCarFragment();
          Bundle bundle = new Bundle();
          bundle.putString("FLAG", "flagMyVehicle");
          // The loop variable is final, so each listener captures its own car and not the last
          // one.
          bundle.putInt("CARID", myVehicleModel.getCarId());
          registerCarFragment.setArguments(bundle);
          getActivity().getSupportFragmentManager()
              .beginTransaction()
              .replace(R.id.container, registerCarFragment)
              .addToBackStack(null)
              .commit();
        }
      });

      edit_button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          RegisterCarFragment registerCarFragment = new RegisterCarFragment();
          Bundle bundle = new Bundle();
          bundle.putString("FLAG", "flagMyVehicle");
          bundle.putInt("CARID", myVehicleModel.getCarId());
          registerCarFragment.setArguments(bundle);
          getActivity().getSupportFragmentManager()
              .beginTransaction()
              .replace(R.id.container, registerCarFragment)
              .addToBackStack(null)
              .commit();
        }
      });

      edit_button_reg.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          RegisterCarFragment registerCarFragment = new RegisterCarFragment();
          Bundle bundle = new Bundle();
          bundle.putString("FLAG", "flagMyVehicle");
          bundle.putInt("CARID", myVehicleModel.getCarId());
          registerCarFragment.setArguments(bundle);
          getActivity().getSupportFragmentManager()
              .beginTransaction()
              .replace(R.id.container, registerCarFragment)
              .addToBackStack(null)
              .commit();
        }
      });

      new ArrayList<MyVehiclePagerModel>();
      // each vehicle owns two consecutive pager entries
      view_pager.setAdapter(new MyVehicleViewPagerAdapter(getActivity(), pagerArrayList.subList(i, i + 2),
          myVehicleModel.getCarId()));
      // Starts each card on the insurance and pollution page, before the indicator is attached to
      // the pager.
      view_pager.setCurrentItem(0);

      //----Circle Indicator --start---------------------------------------------------------------------------------
      circleIndicator.setViewPager(view_pager);
      //----Circle Indicator --end------------------------------------------------------------------------------

      llMyVehicles.addView(convertView, 0);
      // Advances to this car's pair in pagerArrayList: the first car uses entries 0 and 1, and the
      // third car, with i at 4, uses entries 4 and 5.
      i = i + 2;
    }

    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    // Repeats the toolbar swap from onCreateView, because onStop restores the home toolbar and a
    // later resume has to take it back.
    if (mToolbarHome.getVisibility() == View.VISIBLE) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }
    ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
    // The drawer stays locked closed while this screen shows; onStop unlocks it.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reports this screen to analytics each time the fragment becomes visible.
    AppAnalytics.getInstance().addScreen("Screen_Vehicle");
  }

  @Override
  public void onStop() {
    // Undoes the changes made in onResume: the home toolbar returns as the action bar, without an
    // up arrow.
    super.onStop();
    ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarHome);
    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
    // Requires the navigation drawer fragment to be present in the activity; setUp binds its
    // toggle to the home toolbar again.
    DrawerFragment drawerFragment = (DrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
    drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, mToolbarHome);
    // Reverses the LOCK_MODE_LOCKED_CLOSED set in onResume.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
  }
}
