/*
 * Lets the user pick a car model and one of its variants from two linked NumberPickers filled from
 * the local database, then opens RegisterCarFragment with that choice. onCreateView fills the
 * model picker and loads the variants of the first model; when the database holds no models it
 * starts a data sync instead. onComplete refills both pickers once the sync reports success, or
 * shows a retry dialog when the result is null. onValueChange keeps modelSelected and
 * variantSelected in step with the pickers, reloading the variants whenever the model changes.
 * goToRegister passes both strings on as the "model" and "variant" arguments.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenia.dealer.R;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.CompleteDetailModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SelectCarFragment extends Fragment implements NumberPicker.OnValueChangeListener, AsyncCallerInterface {

    private Context mContext;
    public static final String TAG = SelectCarFragment.class.getSimpleName();
    private NumberPicker carModelPicker;
    private NumberPicker carVariantPicker;
    private String[] modelArray;
    private String[] variantArray;
    private ArrayList<String> modelArrayList = new ArrayList<>();
    private ArrayList<String> variantArrayList;
    private String modelSelected;
    private String variantSelected;
    /**
     * A single instance is kept for the fragment's life, so isAdded in goToRegister can tell
     * whether it is already on screen; its arguments are replaced on each accepted tap.
     */
    private RegisterCarFragment registerCarFrag = new RegisterCarFragment();

    // NumberPicker has no public setter for its divider, so the private field is set via reflection.
    private void setDividerColor(NumberPicker picker, int color) {

        // Scans the declared fields for the divider by name; if no field matches, the loop ends
        // and the picker keeps its default divider.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the first match; a failure while setting the field is only printed,
                // so the picker still works with its default divider.
                break;
            }
        }
    }
    private String customerId = null;
    /**
     * Holds the "FlagToSelectCar" argument; the value "MyVehiclesFragment" (case ignored) hides
     * the skip link in onCreateView.
     */
    private String flagFromMyVehicals = "";
    private Bundle mBundle;
    @Bind(R.id.txt_variant_name)
    TextView txtMarutiCar;
    @Bind(R.id.txt_detail)
    TextView txtDetail;
    @Bind(R.id.txt_skip)
    TextView txtSkip;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Set to this fragment in onCreateView and handed to the data sync and the retry dialog as
     * their callback, so sync results arrive in onComplete.
     */
    private AsyncCallerInterface caller;

    @OnClick(R.id.txt_skip)
    public void skipClick() {
        Util.navigateToHome(getActivity());
    }
    @OnClick(R.id.btn_next)
    public void goToRegister() {
        // A second tap once the register screen is added does nothing.
        if (registerCarFrag.isAdded()) {
            return;
        }
        // Both values stay null until a picker has been filled, for example while the first sync
        // is still running, and in that case the toast is shown instead.
        if (modelSelected != null && variantSelected != null
                && !modelSelected.isEmpty() && !variantSelected.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("model", modelSelected);
            bundle.putString("variant", variantSelected);
            registerCarFrag.setArguments(bundle);

            // The register screen is added rather than swapped in, so this fragment stays beneath
            // it, and addToBackStack lets Back return to the pickers.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, registerCarFrag).addToBackStack(null).commit();
        } else {
            Util.showToastMessage(mContext, "Please select model and variant");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for database access, toasts and dialogs;
        // onCreateView and onComplete rely on it being set here first.
        this.mContext = activity;
    }

    @Override
    public void onComplete(Model model) {
        // The sync result can arrive after the fragment has left its activity, so nothing is
        // touched unless it is still added.
        if(getActivity()!=null && isAdded()) {
            if (model != null) {
                // Only a CompleteDetailModel with a true status refills the pickers; any other
                // non-null result is ignored.
                if (model instanceof CompleteDetailModel) {
                    if (model.getStatus()) {

                        modelArrayList = DatabaseHelper.getAllModels(Util.getDataBase(mContext));
                        modelArray = new String[modelArrayList.size()];
                        modelArray = modelArrayList.toArray(modelArray);
                        // As in onCreateView, the first model and its first variant become the
                        // default choice, which matches the pickers' starting value of 0.
                        modelSelected = modelArray[0];

                        carModelPicker.invalidate();

                        carModelPicker.setMinValue(0);
                        carModelPicker.setMaxValue(modelArray.length - 1);
                        carModelPicker.setDisplayedValues(modelArray);
                        carModelPicker.setWrapSelectorWheel(true);

                        variantArrayList = new ArrayList<>();
                        variantArrayList = DatabaseHelper.getAllVariantsOfModel(Util.getDataBase(mContext), modelArray[0]);

                        variantArray = null;
                        variantArray = new String[variantArrayList.size()];
                        variantArray = variantArrayList.toArray(variantArray);

                        variantSelected = variantArray[0];

                        carVariantPicker.setMinValue(0);
                        carVariantPicker.setMaxValue(variantArray.length - 1);

                        carVariantPicker.setWrapSelectorWheel(true);
                        carVariantPicker.setDisplayedValues(variantArray);
                    }
                }
            } else {
                // A null model is treated as a server error, and the retry dialog is handed this
                // fragment as its callback.
                Util.showRetryDialog(mContext, getResources().getString(R.string.server_error_retry), getResources().getString(R.string.server_error_title), caller).show();
            }
        }
    }



    /**
     * Android recreates fragments through a public no-argument constructor, so any input comes
     * through the arguments read in onCreate.
     */
    public SelectCarFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBundle starts empty so it is never null; if the arguments lack the key, getString
        // returns null, and onCreateView checks for that.
        mBundle = new Bundle();
        if (getArguments() != null) {
            mBundle = getArguments();
            flagFromMyVehicals = mBundle.getString("FlagToSelectCar");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_car, container, false);
        ButterKnife.bind(this,view);
        if (flagFromMyVehicals != null && flagFromMyVehicals.equalsIgnoreCase("MyVehiclesFragment")) {
            txtSkip.setVisibility(View.GONE);
        }

        caller = this;
        SpannableString content = new SpannableString(getResources().getString(R.string.skip));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        carModelPicker = (NumberPicker) view.findViewById(R.id.car_model_picker);
        carVariantPicker = (NumberPicker) view.findViewById(R.id.car_varient_picker);

        // The dividers are coloured before any values are set, and both pickers report their
        // changes to this fragment's onValueChange.
        setDividerColor(carModelPicker,getResources().getColor(R.color.dividercolor));
        setDividerColor(carVariantPicker,getResources().getColor(R.color.dividercolor));
        carModelPicker.setOnValueChangedListener(this);
        carVariantPicker.setOnValueChangedListener(this);


        modelArrayList = DatabaseHelper.getAllModels(Util.getDataBase(mContext));
        // A null or empty model list takes the sync path. Otherwise both pickers are filled at
        // once: models [A, B, C] give a range of 0 to 2, with A shown and the variants of A
        // loaded.
        if(modelArrayList != null && modelArrayList.size() != 0){
            modelArray = new String[modelArrayList.size()];
            modelArray = modelArrayList.toArray(modelArray);

            modelSelected = modelArray[0];

            carModelPicker.setMinValue(0);
            carModelPicker.setMaxValue(modelArray.length-1);
            carModelPicker.setDisplayedValues(modelArray);
            carModelPicker.setWrapSelectorWheel(true);

            variantArrayList = new ArrayList<>();
            variantArrayList = DatabaseHelper.getAllVariantsOfModel(Util.getDataBase(mContext), modelArray[0]);

            variantArray = null;
            // toArray fills the pre-sized array and returns it, so the array length equals the
            // list size and fixes the picker's highest index.
            variantArray = new String[variantArrayList.size()];
            variantArray = variantArrayList.toArray(variantArray);

            variantSelected = variantArray[0];

            carVariantPicker.setMinValue(0);
            carVariantPicker.setMaxValue(variantArray.length - 1);
            carVariantPicker.setDisplayedValues(variantArray);
            carVariantPicker.setWrapSelectorWheel(true);
        }else{
            // no models stored yet, sync the data from the server
            Util.completeDataSync(customerId, mContext, caller, true, Util.getDataBase(mContext));
        }

        return view;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // The action bar is hidden in onResume and shown again here, and both steps happen only
        // inside HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            AppCompatActivity actionBarActivity = (AppCompatActivity) getActivity();
            actionBarActivity.getSupportActionBar().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof HomeActivity) {
            AppCompatActivity actionBarActivity = (AppCompatActivity) getActivity();
            actionBarActivity.getSupportActionBar().hide();
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Both pickers share this listener, so the view id tells them apart.
        switch (picker.getId()) {
            case R.id.car_model_picker:
                // newVal indexes modelArray directly because the picker's range is 0 to length-1.
                modelSelected = modelArray[newVal];

                variantArrayList = null;
                variantArrayList = new ArrayList<>();

                variantArrayList = DatabaseHelper.getAllVariantsOfModel(Util.getDataBase(mContext), modelSelected);

                variantArray = null;
                variantArray = new String[variantArrayList.size()];
                variantArray = variantArrayList.toArray(variantArray);

                carVariantPicker.invalidate();
                carVariantPicker.setMinValue(0);
                // The old labels are cleared before the maximum changes, because NumberPicker
                // reads its displayed values against the range. Going from 2 variants to 5, a max
                // of 4 with only 2 labels still in place would index past the array.
                carVariantPicker.setDisplayedValues(null);
                carVariantPicker.setMaxValue(variantArray.length-1);
                carVariantPicker.setDisplayedValues(variantArray);
                carVariantPicker.setWrapSelectorWheel(true);

                // Resets the choice and the picker because the index of the old variant has no
                // meaning in the new list.
                carVariantPicker.setValue(0);
                variantSelected = variantArray[0];

                break;
            case R.id.car_varient_picker:
                // variantArray always holds the current model's variants, and the picker range
                // matches it, so newVal falls inside it.
                variantSelected = variantArray[newVal];
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records this screen in analytics each time the fragment starts.
        AppAnalytics.getInstance().addScreen("Screen_Select_Car");
    }
}
