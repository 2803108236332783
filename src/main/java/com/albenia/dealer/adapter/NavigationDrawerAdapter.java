/*
 * Feeds a RecyclerView with navigation drawer rows, each a title text view with the item's icon
 * drawn to its left. The constructor keeps the given list itself, so delete and binding both act
 * on the caller's list; each holder inflates its row once and is then rebound by position.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.model.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder>
{
	private LayoutInflater inflater;
	private List<NavDrawerItem> data = Collections.emptyList();
	private Context context;
	public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}
	public void delete(int position)
	{
		// Removes the entry from the shared list first, then tells the RecyclerView that only this
		// position went away, so the following rows shift up by one; an out-of-range position
		// throws from List.remove before any notification.
		data.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		NavDrawerItem current = data.get(position);
		holder.textViewTitle.setText(current.getTitle());
		// Zero for the top, right and bottom slots means no drawable is drawn there.
		holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(current.getImage_icon(), 0, 0, 0);

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);

		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}
	class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView textViewTitle;
		public MyViewHolder(View itemview)
		{
			super(itemview);
			textViewTitle = (TextView) itemview.findViewById(R.id.title);
		}
	}
}
