/*
 * Fills a list with friends' names, scores and profile pictures from a caller-supplied list. It
 * works like the current-level adapter, using a different row layout and showing getScore in place
 * of getLevel. Each call to getView inflates a new row and asks Picasso for a 50x50 center-cropped
 * Graph API picture built from the friend's id.
 */
package com.qualafen.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.bowhuntingchief.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CAdapterFriendsScore extends BaseAdapter {

	ArrayList<ModelFacebookFriend> levelsScoreList;
	Context context;
	LayoutInflater inflater;

	public CAdapterFriendsScore(
			ArrayList<ModelFacebookFriend> levelsScoreList, Context context) {
		this.levelsScoreList = levelsScoreList;
		this.context = context;

	}

	@Override
	public int getCount() {
		return levelsScoreList.size();
	}

	@Override
	public ModelFacebookFriend getItem(int position) {
		return levelsScoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so a row is inflated for every position shown.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView = inflater.inflate(R.layout.levelcomplete_item,
				parent, false);

		ImageView friendImage = (ImageView) itemView
				.findViewById(R.id.friendImage);
		TextView txtscore = (TextView) itemView.findViewById(R.id.txtscore);
		TextView txtName = (TextView) itemView.findViewById(R.id.txtName);

		ModelFacebookFriend friend = getItem(position);
		txtName.setText(friend.getFbFriendsName());
		// The empty-string prefix turns the int into text, so setText does not read it as a
		// resource id.
		txtscore.setText("" + friend.getScore());
		String imageUrl = "https://graph.facebook.com/"
				+ friend.getFbFriendsId() + "/picture?type=small";
		
		// The picture arrives in the background; the row is returned before it has loaded.
		Picasso
		.with(context)
		.load(imageUrl)
		.resize(50, 50)
		.centerCrop().into(friendImage);

		return itemView;
	}

}
