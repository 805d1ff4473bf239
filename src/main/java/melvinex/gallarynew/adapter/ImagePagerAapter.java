package melvinex.gallarynew.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.util.ArrayList;

import melvinex.gallarynew.object.PhotosData;

/**
 * Pages of the full-screen viewer: one ImageView per item of the list it was given. The list is
 * the activity's own, so removals and path or rotation changes made there show once the activity
 * sets this adapter on the pager again.
 */
public class ImagePagerAapter extends android.support.v4.view.PagerAdapter {

	Activity activity;
	ArrayList<PhotosData> imagelist;

	public ImagePagerAapter(Activity activity, ArrayList<PhotosData> imagelist) {
		this.activity = activity;
		this.imagelist = imagelist;
	}

	@Override
	public int getCount() {
		return imagelist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		final int rotate = imagelist.get(position).getRotate();
		File file = new File(imagelist.get(position).getImagepath());
		if (rotate == 0) {
			Glide.with(activity).load(file).into(imageView);
		} else {
			// The saved rotation is not written into the file, so the decoded frame is turned
			// here before it is shown.
			Glide.with(activity).load(file).asBitmap().into(new BitmapImageViewTarget(imageView) {
				@Override
				protected void setResource(Bitmap resource) {
					Matrix matrix = new Matrix();
					matrix.postRotate(rotate);
					super.setResource(Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true));
				}
			});
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page is rebuilt on a refresh, so removed items and new rotations are never kept from
	 * an old page.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
