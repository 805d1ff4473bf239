/*
 * Backs a list of albums to pick from, where each row shows an album thumbnail, name and photo
 * count. The row whose album folder equals currentpath gets a check mark and a dark overlay.
 * addAll sets the rows and currentpath together, while AddMydata swaps only the rows. getView
 * reuses row views through a ViewHolder and loads thumbnails with Glide, taking the rotateImage
 * path when an album has a non-zero rotation.
 */
package melvinex.gallarynew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import melvinex.gallarynew.R;
import melvinex.gallarynew.object.AlbumData;

public class MoveAlbumListAdapter extends BaseAdapter {

	Context ctx;
	LayoutInflater inflater;
	/**
	 * Rows in display order; it is replaced in place, never reassigned, by addAll and AddMydata.
	 */
	ArrayList<AlbumData> data = new ArrayList<AlbumData>();
	int item_id = 0;
	/**
	 * Folder path compared with each row's folder to pick the marked row; only addAll sets it.
	 */
	String currentpath;

	public MoveAlbumListAdapter(Context ctx) {
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ctx = ctx;
	}

	/**
	 * Fits the image inside a maxImageSize square keeping aspect ratio, e.g. 1000x500 with 200
	 * gives ratio min(0.2, 0.4) = 0.2 and so 200x100; a smaller image is scaled up the same way.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
		float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());
		return Bitmap.createScaledBitmap(realImage, width, height, filter);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AlbumData getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids change when the list is replaced.
		return position;
	}

	/**
	 * Holds the row's views found once at inflation, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView ivAlbum;
		TextView tvAlbum;
		TextView tvAlbumCount;
		ImageView ivDone;
		ImageView ivtransparent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;
		String albumFolder = null;
		if (convertView == null) {
			Holder = new ViewHolder();
			// Inflated with no parent, so the row gets default layout params rather than the
			// ListView's.
			convertView = inflater.inflate(R.layout.list_item_movephoto, null);
			Holder.tvAlbum = (TextView) convertView.findViewById(R.id.tvAlbum);
			Holder.ivAlbum = (ImageView) convertView.findViewById(R.id.ivAlbum);
			Holder.ivtransparent = (ImageView) convertView.findViewById(R.id.ivtransparent);
			Holder.ivDone = (ImageView) convertView.findViewById(R.id.ivDone);
			Holder.tvAlbumCount = (TextView) convertView.findViewById(R.id.tvAlbumCount);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		try {
			// An album path to a file belongs to its parent folder; a path to an empty directory
			// counts as that directory.
			File f = new File(data.get(position).getAlbumpath());
			if (!f.isDirectory())
				albumFolder = f.getParent().toString();
			else {
				if (f.listFiles().length == 0) {
					albumFolder = f.getPath().toString();
				}
			}
			// albumFolder stays null for a non-empty directory, and such a row is not marked.
			if (albumFolder != null && albumFolder.equals(currentpath)) {
				Log.e("getalbumpath", "" + currentpath);
				Holder.ivDone.setVisibility(View.VISIBLE);
				// The highlight shows ivtransparent again, as the else branch hides it.
				Holder.ivtransparent.setVisibility(View.VISIBLE);
				Holder.ivtransparent.setBackgroundColor(Color.parseColor("#55000000"));
			} else {
				// Recycled rows must be reset here, or a mark from the row's previous album would
				// stay visible.
				Holder.ivDone.setVisibility(View.GONE);
				Holder.ivtransparent.setVisibility(View.GONE);
			}
			String albumImage = data.get(position).getAlbumpath();
			// A null or empty path starts no image load for this row.
			if (albumImage == null || albumImage.equals("")) {
			} else {
				if (data.get(position).getRotate() == 0) {
					Glide.with(ctx).load("file://" + albumImage).into(Holder.ivAlbum);
				} else {
					// The decoded bitmap is ignored: setResource shows what rotateImage builds by
					// re-reading the file from its path.
					Glide.with(ctx).load("file://" + albumImage).asBitmap().into(new BitmapImageViewTarget(Holder.ivAlbum) {
						@Override
						protected void setResource(Bitmap resource) {
							// position is final, so the callback rotates the image of the row this
							// load was started for.
							super.setResource(rotateImage(data.get(position).getAlbumpath(),
									data.get(position).getRotate(), Holder.ivAlbum));
						}
					});
				}

			}
			Holder.tvAlbum.setText(data.get(position).getAlbumname());
			Holder.tvAlbumCount.setText("(" + data.get(position).getAlbumphotocount() + ")");
		} catch (Exception e) {
			// Any failure above prints the trace and still returns the row, leaving fields not yet
			// set unchanged.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Decodes the full file, scales it to 512 pixels wide keeping aspect ratio, then rotates by
	 * angle degrees; e.g. 1024x768 becomes 512x384 before rotation. A failed decode gives null, and
	 * the row shows no image.
	 */
	public Bitmap rotateImage(String imagePath, int angle, ImageView iv) {
		Bitmap im = BitmapFactory.decodeFile(imagePath);
		if (im == null)
			return null;
		im = Bitmap.createScaledBitmap(im, 512, im.getHeight() * 512 / im.getWidth(), true);
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		im = Bitmap.createBitmap(im, 0, 0, im.getWidth(), im.getHeight(), matrix, true);
		return im;
	}

	/**
	 * currentpath is set before the rows are replaced, so the redraw marks rows against the new
	 * folder; a null list leaves the adapter empty, since the exception after clear is caught and
	 * notifyDataSetChanged still runs.
	 */
	public void addAll(List<AlbumData> data, String currentpath) {
		try {
			this.currentpath = currentpath;
			this.data.clear();
			this.data.addAll(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list but keeps the previously set currentpath.
	 */
	public void AddMydata(ArrayList<AlbumData> myData) {
		// Failures are swallowed silently, and the redraw runs either way.
		try {
			this.data.clear();
			this.data.addAll(myData);
		} catch (Exception e) {
		}
		notifyDataSetChanged();
	}
}
