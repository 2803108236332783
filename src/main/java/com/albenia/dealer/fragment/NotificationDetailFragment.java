/*
 * Shows one notification's title and message, read from the argument Bundle under the keys "title"
 * and "message" that NotificationFragment puts there. With no arguments, the text views keep what
 * the layout gives them. onStart records the screen for analytics.
 */
package com.albenia.dealer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.util.AppAnalytics;

public class NotificationDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view_detail_notification, container, false);
        final TextView message = (TextView) view.findViewById(R.id.message);
        final TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_linearLayout);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Bundle.getString returns null for a missing key, and setText then shows no text for
            // that field.
            String mMessage = bundle.getString("message");
            String mTitle = bundle.getString("title");
            message.setText(mMessage);
            title.setText(mTitle);
        }

        // Setting a listener makes the layout clickable, so taps stop here and do not reach views
        // drawn under this fragment, even though the handler does nothing.
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        return view;
	}

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Notification_Detail");
    }


}
