/*
 * Builds the drawer list from the fixed TITLES and reports each tap to a listener by row position,
 * closing the drawer after it. The DrawerLayout and the drawer view are kept in static fields, so
 * other code can query or close the drawer through the static methods. setUp fills those fields
 * and must run before the static methods do anything, and onDestroy clears them. setUp may run
 * more than once, replacing the previous toggle.
 */
package com.albenia.dealer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenia.dealer.R;
import com.albenia.dealer.adapter.NavigationDrawerAdapter;
import com.albenia.dealer.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: one row per screen, in the order of HomeActivity's positions (0 home,
 * 1 service, 2 locate us, 3 breakdown, 4 vehicles, 5 offers, 6 profile, 7 contact). setUp puts the
 * drawer's toggle on a toolbar.
 */
public class DrawerFragment extends Fragment {

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    /**
     * This order fixes the positions sent to the listener; reordering it changes what each row
     * opens.
     */
    private static final int[] TITLES = {R.string.nav_home, R.string.nav_service, R.string.nav_locate_us,
            R.string.nav_breakdown, R.string.nav_my_vehicles, R.string.nav_offers, R.string.nav_my_profile,
            R.string.nav_contact};

    /**
     * Static so that isDrawerOpen and closeDrawer work without an instance; both fields are null
     * before setUp and after onDestroy, and the static methods then do nothing.
     */
    private static DrawerLayout mDrawerLayout;
    private static View containerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        drawerListener = listener;
    }

    public static boolean isDrawerOpen() {
        return mDrawerLayout != null && containerView != null && mDrawerLayout.isDrawerOpen(containerView);
    }

    public static void closeDrawer() {
        if (mDrawerLayout != null && containerView != null) {
            mDrawerLayout.closeDrawer(containerView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        final RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        List<NavDrawerItem> items = new ArrayList<NavDrawerItem>();
        for (int title : TITLES) {
            // Icon id 0, so the rows have no icon.
            items.add(new NavDrawerItem(getString(title), 0));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new NavigationDrawerAdapter(getActivity(), items));
        // Click listeners are attached as rows come on screen; the position is read at click time,
        // so a recycled row reports its current position.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        if (drawerListener != null) {
                            // getChildAdapterPosition gives NO_POSITION (-1) for a row no longer
                            // in the adapter.
                            drawerListener.onDrawerItemSelected(row, recyclerView.getChildAdapterPosition(row));
                        }
                        // The drawer closes even when no listener is set.
                        closeDrawer();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return layout;
    }

    /**
     * Attaches the drawer to the toolbar: its navigation button shows the hamburger and opens and
     * closes the drawer. Called again whenever the toolbar is given back to the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // The old toggle is removed before a new one is added, so the drawer never drives two
        // toggles.
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Brings the hamburger in line with the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDrawerLayout = null;
        containerView = null;
    }
}
