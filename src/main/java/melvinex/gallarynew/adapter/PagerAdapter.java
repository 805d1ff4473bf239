/*
 * Hands a view pager three fixed tab fragments by position, with titles and tab count given to the
 * constructor. getItem builds a fresh fragment on each call, returning null past position 2 even
 * if NumbOfTabs is larger.
 */
package melvinex.gallarynew.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import melvinex.gallarynew.fragment.AlbumFragment;
import melvinex.gallarynew.fragment.PhotosFragment;
import melvinex.gallarynew.fragment.PrivateFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
	CharSequence Titles[];
	int NumbOfTabs;

	public PagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabs;

	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new PhotosFragment();
		} else if (position == 1) {
			return new AlbumFragment();
		} else if (position == 2) {
			return new PrivateFragment();
		} else {
			return null;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles needs an entry for every position below NumbOfTabs.
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
