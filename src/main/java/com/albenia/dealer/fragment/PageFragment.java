package com.albenia.dealer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.albenia.dealer.R;
import com.albenia.dealer.model.ModelCarImage;

import java.util.ArrayList;

/**
 * Pager page that shows one car image, the one of its page in the list it was made from.
 */
public class PageFragment extends Fragment {


    private static final String ARG_IMAGE = "image";

    /**
     * This page's own image path, kept in its arguments so that it is restored with the page and
     * is not replaced by another pager's list.
     */
    private String image;


    public static PageFragment newInstance(int page, ArrayList<ModelCarImage> modelImageArrayList) {

        PageFragment pageFragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, modelImageArrayList.get(page).getImage());
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            image = getArguments().getString(ARG_IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page_layout, container, false);
        ImageView carImageView = (ImageView) view.findViewById(R.id.carImageView);

        // A null or empty image path shows the placeholder instead of loading anything.
        if (image != null && !image.isEmpty()) {
            Picasso.with(getActivity())
                    .load(image)
                    .placeholder(R.drawable.no_car_image)
                    .into(carImageView,null);
        } else {
            carImageView.setBackground(getResources().getDrawable(R.drawable.no_car_image));
        }

        return view;
    }
}
