/*
 * Fills a list with friends from a caller-supplied list, showing each one's name, current level
 * and profile picture. The picture comes from a Graph API picture URL built from the friend's id
 * and is fetched through Picasso. getItem gives the list element at the same position, and getView
 * binds that element to a freshly inflated row.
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

public class CAdapterFriendsCurrentLevel extends BaseAdapter {

	ArrayList<ModelFacebookFriend> currentLevelsList;
	Context context;
	LayoutInflater inflater;

	public CAdapterFriendsCurrentLevel(
			ArrayList<ModelFacebookFriend> currentLevelsList, Context context) {
		this.currentLevelsList = currentLevelsList;
		this.context = context;

		// The list's toString is printed, which prints each friend through
		// ModelFacebookFriend.toString.
		System.out.println("currentLevelsList " + currentLevelsList);
	}

	@Override
	public int getCount() {
		return currentLevelsList.size();
	}

	@Override
	public ModelFacebookFriend getItem(int position) {
		return currentLevelsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched again on each call, and convertView is ignored, so every row is
		// a new view.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView = inflater.inflate(R.layout.friends_current_level_item,
				parent, false);

		ImageView friendImage = (ImageView) itemView
				.findViewById(R.id.friendImage);
		TextView txtlevel = (TextView) itemView.findViewById(R.id.txtlevel);
		TextView txtName = (TextView) itemView.findViewById(R.id.txtName);

		ModelFacebookFriend friend = getItem(position);
		txtName.setText(friend.getFbFriendsName());
		// Concatenating with an empty string turns the int level into text; a bare int would be
		// taken by setText as a resource id.
		txtlevel.setText("" + friend.getLevel());
		// The small picture is requested by friend id, so no stored bitmap or imageUrl is needed.
		String imageUrl = "https://graph.facebook.com/"
				+ friend.getFbFriendsId() + "/picture?type=small";

		// Picasso loads the picture in the background, scales it to 50x50 pixels with centerCrop,
		// which fills the square and trims the overflow, and then sets it into the ImageView.
		Picasso
				.with(context)
				.load(imageUrl)
				.resize(50, 50)
				.centerCrop().into(friendImage);

		return itemView;
	}

}
