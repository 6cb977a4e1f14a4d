/*
 * Backs a checkbox list of every friend in ConstantAndroid, with the first five checked from the
 * start, and tracks the choices. The constructor fills mSparseBooleanArray with one entry per
 * friend position and sets AndroidLauncher.counter. The constructor also updates two
 * AndroidLauncher text views and passes the array to AndroidLauncher. After that, onCheckedChanged
 * keeps the array, the counter and those same views in step each time a row's box is toggled. Rows
 * are looked up through myAllFriendsIds in order, so positions match the array keys.
 */
package com.qualafen.database;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.bowhuntingchief.AndroidLauncher;
import com.qualafen.bowhuntingchief.R;
import com.qualafen.bowhuntingchief.graphstory.ConstantAndroid;

public class CAdapterAllFriendsAskLife extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	Context context;
	LayoutInflater inflater;

	/**
	 * Selection state keyed by list position; AndroidLauncher is given this same instance, so it
	 * sees every later toggle.
	 */
	public SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

	public CAdapterAllFriendsAskLife(Context context) {
		this.context = context;

		myPrint("ConstantAndroid.myallFriendsIds.size() = "
				+ ConstantAndroid.myAllFriendsIds.size());
		// The counter is reset here, so the loop below sets it to min(friend count, 5): with 3
		// friends it becomes 3, with 8 it becomes 5.
		AndroidLauncher.counter = 0;

		// the first five friends are preselected
		for (int i = 0; i < ConstantAndroid.myAllFriendsIds.size(); i++) {
			myPrint("i = " + i);
			myPrint("Name = "
					+ ConstantAndroid.myAllFriendsData
							.get(ConstantAndroid.myAllFriendsIds.get(i))
							.getFbFriendsName());
			// append is used because keys arrive in ascending order; every position gets an entry,
			// so get(position) in getView never falls back to a default.
			if (i < 5) {
				mSparseBooleanArray.append(i, true);
				AndroidLauncher.counter = i + 1;
			} else {
				mSparseBooleanArray.append(i, false);
			}
		}

		if (AndroidLauncher.counter == 1) {
			AndroidLauncher.SelectedFriendsTextView
					.setText(AndroidLauncher.counter + " Friend Selected");
		} else {
			AndroidLauncher.SelectedFriendsTextView
					.setText(AndroidLauncher.counter + " Friends Selected");
		}
		// Integer division gives one life per five selected friends: 5 to 9 selected shows +1, 4
		// or fewer shows +0.
		AndroidLauncher.livesCounter.setText("Refill With : +"
				+ AndroidLauncher.counter / 5 + " lives");

		AndroidLauncher.mSparseBooleanArray = mSparseBooleanArray;

	}

	void myPrint(String myToast) {
		System.out.println(myToast);
	}

	@Override
	public int getCount() {
		return ConstantAndroid.myAllFriendsIds.size();
	}

	@Override
	public ModelFacebookFriend getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ModelFacebookFriend modelFacebookFriend = ConstantAndroid.myAllFriendsData
				.get(ConstantAndroid.myAllFriendsIds.get(position));
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView = inflater.inflate(R.layout.tag_friends_list_item, parent,
				false);
		ImageView img = (ImageView) itemView.findViewById(R.id.friendImage);
		TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
		CheckBox mCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox1);

		txtName.setText(modelFacebookFriend.getFbFriendsName());

		// The position is stored in the tag so onCheckedChanged can tell which row fired.
		mCheckBox.setTag(position);
		// setChecked runs before the listener is set, so restoring the saved state does not call
		// onCheckedChanged or change the counter.
		mCheckBox.setChecked(mSparseBooleanArray.get(position));
		mCheckBox.setOnCheckedChangeListener(this);

		if (modelFacebookFriend.getFbfriendsBitmap() != null) {

			img.setImageBitmap(modelFacebookFriend.getFbfriendsBitmap());
		}

		return itemView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag holds a boxed Integer, so the cast unboxes it to the row position used as the
		// array key.
		mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
		if (isChecked) {
			// The counter moves by one per toggle rather than being recounted from the array, so
			// it stays right only while each change fires this callback exactly once.
			AndroidLauncher.counter++;
		} else {
			AndroidLauncher.counter--;
		}
		myPrint("Changed counter " + AndroidLauncher.counter);

		if (AndroidLauncher.counter == 1) {
			AndroidLauncher.SelectedFriendsTextView
					.setText("Friend Selected : " + AndroidLauncher.counter);
		} else {
			AndroidLauncher.SelectedFriendsTextView
					.setText("Friends Selected : " + AndroidLauncher.counter);
		}

		// The same one-life-per-five rule as the constructor, so the refill text follows each
		// toggle.
		AndroidLauncher.livesCounter.setText("Refill With : +"
				+ AndroidLauncher.counter / 5 + " lives");

		AndroidLauncher.mSparseBooleanArray = mSparseBooleanArray;
	}

}
