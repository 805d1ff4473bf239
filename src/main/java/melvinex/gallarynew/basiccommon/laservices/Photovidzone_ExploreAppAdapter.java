/*
 * Binds each promoted app to a grid cell. A cell shows the name and a placeholder icon from
 * assets, which a downloaded icon replaces, and a tap opens the app's store page. Every bind and
 * count reads the list through apps() at that moment, so whichever screen last assigned the static
 * field decides what these grids show.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.json.JSONGroupAppsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnenia.customfont.CustomFontTextView;

import java.util.ArrayList;

import melvinex.gallarynew.R;

/**
 * Grid adapter over the static Photovidzone_ExploreAppsAct.list_explore_spps. While that field is
 * null (a screen recreated after the process was killed) the grid is empty. A subclass lists
 * another of the promoted-app lists by overriding apps().
 */
public class Photovidzone_ExploreAppAdapter extends RecyclerView.Adapter<Photovidzone_ExploreAppAdapter.ViewHolder> {
    Activity act;
    Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_explore_app_icon;
        CustomFontTextView txt_explore_app_name;
        RelativeLayout rl_explore_app_single_main;

        public ViewHolder(View itemView) {
            super(itemView);
            this.img_explore_app_icon = (ImageView) itemView.findViewById(R.id.img_explore_app_icon);
            this.txt_explore_app_name = (CustomFontTextView) itemView.findViewById(R.id.txt_explore_app_name);
            this.rl_explore_app_single_main = (RelativeLayout) itemView.findViewById(R.id.rl_explore_app_single_main);
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. act is kept to reach
     * the Application for the image-loading options.
     */
    public Photovidzone_ExploreAppAdapter(Context mContext) {
        this.mContext = mContext;
        this.act = (Activity) mContext;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is replaced by the parent's context, which later binds use for assets, resizing
        // and starting the store intent.
        this.mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_explore_apps, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes apps() directly, so the list must not shrink between getItemCount and a
        // bind.
        holder.txt_explore_app_name.setText(apps().get(position).getName());
        holder.img_explore_app_icon.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(this.mContext, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_top_app_icon), this.mContext, 1080));
        String iconUrl = "http://images.example/APICall/GetImageData.aspx?ImageName=" + apps().get(position).getIcon() + "&Type=Exit";
        // Views are recycled, so the icon is set only while the holder still shows this row: a
        // slow load that ends after the holder was rebound to another position is dropped.
        holder.img_explore_app_icon.setTag(iconUrl);
        ImageLoader.getInstance().loadImage(iconUrl, ((MyApp) this.act.getApplication()).optionsUIL, new SimpleImageLoadingListener() {
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && imageUri.equals(holder.img_explore_app_icon.getTag())) {
                    loadedImage = Photovidzone_BitmapUtils.getResizeApp(loadedImage, Photovidzone_ExploreAppAdapter.this.mContext, 720);
                    holder.img_explore_app_icon.setImageBitmap(loadedImage);
                }
            }
        });
        // The click handler reads the package back from this tag, so it follows the cell's latest
        // binding.
        holder.rl_explore_app_single_main.setTag(apps().get(position).getPackage());
        holder.rl_explore_app_single_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String package_name = v.getTag().toString();
                try {
                    // If no app handles the market scheme, ActivityNotFoundException switches to
                    // the web store URL.
                    Photovidzone_ExploreAppAdapter.this.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                } catch (ActivityNotFoundException e) {
                    Photovidzone_ExploreAppAdapter.this.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
                }
            }
        });
    }

    public int getItemCount() {
        return apps() == null ? 0 : apps().size();
    }

    ArrayList<JSONGroupAppsDetail> apps() {
        return Photovidzone_ExploreAppsAct.list_explore_spps;
    }

    /**
     * Ids are just positions, so a row's id changes whenever items before it are added or removed.
     */
    public long getItemId(int position) {
        return position;
    }
}
