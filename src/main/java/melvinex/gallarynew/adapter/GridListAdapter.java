package melvinex.gallarynew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import utils.BrightnessFilterTransformation;
import utils.Utils;

import melvinex.gallarynew.object.PhotosData;

/**
 * GridView adapter showing one square thumbnail per photo or video path.
 */
public class GridListAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<PhotosData> photosDatas = new ArrayList<>();

    public GridListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the items with a copy of the given list.
     */
    public void addAll(ArrayList<PhotosData> items) {
        photosDatas.clear();
        photosDatas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photosDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return photosDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#E0E0E0"));
        } else {
            imageView = (ImageView) convertView;
        }
        // Square cells: as high as the grid's column is wide (120dp until the grid is measured).
        // A reused cell keeps its layout params: the grid marks them to attach the cell again.
        int size = 0;
        if (parent instanceof GridView) {
            size = ((GridView) parent).getColumnWidth();
        }
        if (size <= 0) {
            size = (int) (120 * mContext.getResources().getDisplayMetrics().density);
        }
        if (imageView.getLayoutParams() == null) {
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        } else {
            imageView.getLayoutParams().height = size;
        }

        PhotosData photosData = photosDatas.get(position);
        imageView.setRotation(photosData.getRotate());
        if (Utils.getBrightness(mContext, "param_valid_brightness") == 1) {
            Glide.with(mContext).load("file://" + photosData.getImagepath())
                    .bitmapTransform(new BrightnessFilterTransformation(mContext, 0.1f))
                    .into(imageView);
        } else {
            Glide.with(mContext).load("file://" + photosData.getImagepath()).centerCrop()
                    .into(imageView);
        }
        return imageView;
    }
}
