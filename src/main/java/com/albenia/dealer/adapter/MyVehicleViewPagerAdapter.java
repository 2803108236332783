/*
 * Builds the pages of a car's document pager. Each page has two cards, each showing an image, a
 * registration label and an expiry line. instantiateItem inflates a page, fills both cards from
 * the model at that position, and adds the page to the container, returning the page view as its
 * key. Tapping a card replaces the activity's container with a certificate fragment chosen by the
 * card's registration label. That fragment gets a shared Bundle holding a flag and the car id
 * given at construction. The context must be a FragmentActivity, because the constructor casts it
 * for these transactions.
 */
package com.albenia.dealer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.fragment.InsuranceCertificateFragment;
import com.albenia.dealer.fragment.LoanCertificateFragment;
import com.albenia.dealer.fragment.PollutionCertificateFragment;
import com.albenia.dealer.model.MyVehiclePagerModel;
import com.albenia.dealer.util.DateTimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyVehicleViewPagerAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * The pager's page models; the count and every page read from this list.
     */
    List<MyVehiclePagerModel> mArrayList = new ArrayList<MyVehiclePagerModel>();
    private Context mContext;
    private LayoutInflater inflater;
    private Typeface typefaceRoboto, typeFaceRobotoBold;
    FragmentActivity fragmentActivity;
    /**
     * One Bundle is shared by every click handler here. Each click overwrites FLAG and CARID
     * before passing the same Bundle object as fragment arguments.
     */
    Bundle bundle;
    /**
     * The owning row's car id, the same for every page.
     */
    int mCarId;

    public MyVehicleViewPagerAdapter(Context mContext, List<MyVehiclePagerModel> myVehiclePagerArrayList,int carId) {
        this.mContext = mContext;
        this.mArrayList = myVehiclePagerArrayList;
        // Both casts need the context to be a FragmentActivity, or construction throws
        // ClassCastException.
        activity = (Activity) this.mContext;
        fragmentActivity = (FragmentActivity) mContext;
        inflater = LayoutInflater.from(mContext);
        bundle = new Bundle();
        mCarId = carId;

        // Reads the bold condensed face from a fixed system font path. It is used for highlighted
        // expiry labels and dates.
        typeFaceRobotoBold = Typeface.createFromFile(new File("/system/fonts/RobotoCondensed-Bold.ttf"));
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when the key is the page's root view, which is what
        // instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context context = container.getContext();
        ViewHolder viewHolder;
        // The inflater is fetched again from the application context on every page build.
        inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.viewpager_item_my_vehicals, container, false);

        // A freshly inflated view carries a tag only if its layout sets one, so in the usual case
        // a new holder is built here.
        if (rowView == null || rowView.getTag() == null) {
            viewHolder = new ViewHolder(rowView);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // A null or empty image URI skips loading and shows the no-image background on the first
        // card.
        if(mArrayList.get(position).getCarImagePagerData() != null && !mArrayList.get(position).getCarImagePagerData().isEmpty()){
            try {
                // The full bitmap is read through the content resolver, then squeezed to 100 by
                // 100 pixels without filtering, ignoring aspect ratio. An 800 by 600 photo becomes
                // 100 by 100.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(mArrayList.get(position).getCarImagePagerData()));
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                viewHolder.imageViewCarData.setImageBitmap(bmp);
            } catch (IOException e) {
                // On a read failure, the no-image background is shown and the trace is printed;
                // the page is still built.
                viewHolder.imageViewCarData.setBackgroundResource(R.drawable.upload_no_image);
                e.printStackTrace();
            }catch (NullPointerException e) {
                viewHolder.imageViewCarData.setBackgroundResource(R.drawable.upload_no_image);
                e.printStackTrace();
            }catch (SecurityException e) {
                viewHolder.imageViewCarData.setBackgroundResource(R.drawable.upload_no_image);
                e.printStackTrace();
            }
        }else{
            viewHolder.imageViewCarData.setBackgroundResource(R.drawable.upload_no_image);
        }

        // The second card follows the same rules as the first, using the second image URI.
        if(mArrayList.get(position).getCarImagePagerDataSecond() != null && !mArrayList.get(position).getCarImagePagerDataSecond().isEmpty()){
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(mArrayList.get(position).getCarImagePagerDataSecond()));
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                viewHolder.imageViewCarDataSecond.setImageBitmap(bmp);
            } catch (IOException e) {
                e.printStackTrace();
                viewHolder.imageViewCarDataSecond.setBackgroundResource(R.drawable.upload_no_image);
            }catch (NullPointerException e) {
                viewHolder.imageViewCarDataSecond.setBackgroundResource(R.drawable.upload_no_image);
                e.printStackTrace();
            }catch (SecurityException e) {
                viewHolder.imageViewCarDataSecond.setBackgroundResource(R.drawable.upload_no_image);
                e.printStackTrace();
            }
        }else{
            viewHolder.imageViewCarDataSecond.setBackgroundResource(R.drawable.upload_no_image);
        }

        // For a "Loan" label, any letter case, the expiry value is treated as a day of the month.
        // "5" shows as 5 followed by the of-every-month string, in bold highlight colour. "0"
        // hides the label and blanks the date text. This branch leaves the second card's expiry
        // views as inflated.
        if(mArrayList.get(position).getCarRegistrationData().equalsIgnoreCase("Loan")){
           if(!mArrayList.get(position).getCarExpiryDate().equals("0")){
               viewHolder.textViewExpiryLabel.setTextColor(mContext.getResources().getColor(R.color.my_vehicle_date_color_selected));
               viewHolder.textViewExpiryDate.setTextColor(mContext.getResources().getColor(R.color.my_vehicle_date_color_selected));
               viewHolder.textViewExpiryLabel.setTypeface(typeFaceRobotoBold,Typeface.BOLD);
               viewHolder.textViewExpiryDate.setTypeface(typeFaceRobotoBold,Typeface.BOLD);
               // Concatenated directly, so any spacing must come from the string resource.
               viewHolder.textViewExpiryDate.setText(mArrayList.get(position).getCarExpiryDate()+mContext.getResources().getString(R.string.of_every_month));
           }else{
               viewHolder.textViewExpiryLabel.setVisibility(View.GONE);
               viewHolder.textViewExpiryDate.setText("");
           }

        }else {
            // For other labels, a null, empty or all-zero date hides both the label and the date.
            // Any other value is bolded, coloured and reformatted by DateTimeUtil.
            if(mArrayList.get(position).getCarExpiryDate() != null && !mArrayList.get(position).getCarExpiryDate().equals("0000-00-00") && !mArrayList.get(position).getCarExpiryDate().isEmpty()){
                viewHolder.textViewExpiryDate.setTextColor(mContext.getResources().getColor(R.color.my_vehicle_date_color_selected));
                viewHolder.textViewExpiryLabel.setTypeface(typeFaceRobotoBold,Typeface.BOLD);
                viewHolder.textViewExpiryLabel.setTextColor(mContext.getResources().getColor(R.color.my_vehicle_date_color_selected));
                viewHolder.textViewExpiryDate.setTypeface(typeFaceRobotoBold,Typeface.BOLD);
                viewHolder.textViewExpiryDate.setText(DateTimeUtil.convertDateToDDMMMYYYYFormat(mArrayList.get(position).getCarExpiryDate()));
            }else {
                viewHolder.textViewExpiryLabel.setVisibility(View.GONE);
                viewHolder.textViewExpiryDate.setVisibility(View.GONE);
            }
            // The second card's expiry follows the same three no-date cases.
            if(mArrayList.get(position).getCarExpiryDateSecond() != null && !mArrayList.get(position).getCarExpiryDateSecond().equals("0000-00-00") && !mArrayList.get(position).getCarExpiryDateSecond().isEmpty()) {
                viewHolder.textViewExpirySecond.setTextColor(mContext.getResources().getColor(R.color.my_vehicle_date_color_selected));
                viewHolder.textViewExpiryLabelSecond.setTypeface(typeFaceRobotoBold,Typeface.BOLD);
                viewHolder.textViewExpiryLabelSecond.setTextColor(mContext.getResources().getColor(R.color.my_vehicle_date_color_selected));
                viewHolder.textViewExpirySecond.setTypeface(typeFaceRobotoBold,Typeface.BOLD);
                viewHolder.textViewExpirySecond.setText(DateTimeUtil.convertDateToDDMMMYYYYFormat(mArrayList.get(position).getCarExpiryDateSecond()));
            }else {
                viewHolder.textViewExpiryLabelSecond.setVisibility(View.GONE);
                viewHolder.textViewExpirySecond.setVisibility(View.GONE);
            }
        }
        // Registration labels are shown exactly as stored. The click handlers below compare these
        // same strings.
        viewHolder.textViewRegistrationName.setText(mArrayList.get(position).getCarRegistrationData());

        viewHolder.textViewRegistrationNameSecond.setText(mArrayList.get(position).getCarRegistrationDataSecond());
        // The page at position 1 hides its second card, which also makes that card's click handler
        // unreachable; other pages keep both cards.
        if(position == 1){
            viewHolder.cardViewLayoutSecond.setVisibility(View.GONE);
        }
        // "Insurance" opens the insurance fragment with flag flagInsurance. "Loan" opens the loan
        // fragment with flag flagLoan. Both checks ignore case, and any other label does nothing.
        // The fragment replaces the container and is added to the back stack, so Back returns to
        // this screen.
        viewHolder.cardViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mArrayList.get(position).getCarRegistrationData().equalsIgnoreCase("Insurance")) {
                    InsuranceCertificateFragment insuranceCertificateFragment = new InsuranceCertificateFragment();
                    bundle.putString("FLAG", "flagInsurance");
                    bundle.putInt("CARID",mCarId);
                    insuranceCertificateFragment.setArguments(bundle);
                    fragmentActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, insuranceCertificateFragment)
                            .addToBackStack(null)
                            .commit();
                }else if(mArrayList.get(position).getCarRegistrationData().equalsIgnoreCase("Loan")) {
                    LoanCertificateFragment loanCertificateFragment = new LoanCertificateFragment();
                    bundle.putString("FLAG", "flagLoan");
                    bundle.putInt("CARID",mCarId);
                    loanCertificateFragment.setArguments(bundle);
                    fragmentActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, loanCertificateFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        // Only a "Pollution" label, any letter case, opens a fragment from the second card. It
        // uses flag flagPollution and the same shared Bundle.
        viewHolder.cardViewLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mArrayList.get(position).getCarRegistrationDataSecond().equalsIgnoreCase("Pollution")) {
                    PollutionCertificateFragment pollutionCertificateFragment = new PollutionCertificateFragment();
                    bundle.putString("FLAG", "flagPollution");
                    bundle.putInt("CARID",mCarId);
                    pollutionCertificateFragment.setArguments(bundle);
                    fragmentActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, pollutionCertificateFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
        // The page must be added to the container before it is returned. The returned view is the
        // key that isViewFromObject and destroyItem receive.
        container.addView(rowView);
        return rowView;
    }

    private Bitmap getBitmapFromUri(String mUri)
    {
        Uri uri = Uri.parse("file://" + mUri);

        InputStream input = null;
        try
        {
            input = activity.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
        return  bitmapScaled;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is cast to LinearLayout, so the page layout's root must be one; any other root
        // type throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    /**
     * Holds the views of both cards on a page. Fields ending in Second or 2 belong to the second
     * card.
     */
    public class ViewHolder {
        CardView cardViewLayout,cardViewLayoutSecond;
        TextView textViewExpiryDate,textViewExpiryLabel,textViewExpiryLabelSecond;
        ImageView imageViewCarData, imageViewCarDataSecond;
        TextView textViewRegistrationName, textViewExpirySecond,textViewRegistrationNameSecond;

        public ViewHolder(View view) {
            cardViewLayout = (CardView) view.findViewById(R.id.cardViewLayout);
            cardViewLayoutSecond = (CardView) view.findViewById(R.id.cardViewLayoutSecond);
            imageViewCarData = (ImageView) view.findViewById(R.id.car_image_data);
            imageViewCarDataSecond = (ImageView) view.findViewById(R.id.car_image_data2);
            textViewExpiryDate = (TextView) view.findViewById(R.id.car_expiry_date);
            textViewExpirySecond = (TextView) view.findViewById(R.id.car_expiry_date2);
            textViewRegistrationName = (TextView) view.findViewById(R.id.car_registrattions);
            textViewRegistrationNameSecond = (TextView) view.findViewById(R.id.car_registrattions2);
            textViewExpiryLabel = (TextView) view.findViewById(R.id.expiry_label);
            textViewExpiryLabelSecond = (TextView) view.findViewById(R.id.expiry_label_second);

        }
    }

}
