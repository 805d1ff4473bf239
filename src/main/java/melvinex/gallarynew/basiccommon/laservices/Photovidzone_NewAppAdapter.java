/*
 * Binds each row of the new-apps list from the static Photovidzone_NewFragment.list_new_apps,
 * which also supplies the item count, so rows and count come from the same list. Each bind sets
 * the name, the description and a random star image. It shows a bundled placeholder icon,
 * downloads the real icon, and tags the row with its package name for a click handler that opens
 * the store page.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnenia.customfont.CustomFontTextView;

import java.util.Random;

import melvinex.gallarynew.R;

public class Photovidzone_NewAppAdapter extends RecyclerView.Adapter<Photovidzone_NewAppAdapter.ViewHolder> {
    Context mContext;
    Activity act;

    /**
     * The context must be an Activity: it is cast here, and its Application supplies the image
     * loader options. Any other kind of context throws ClassCastException.
     */
    public Photovidzone_NewAppAdapter(Context ctx) {
        mContext = ctx;
        act = (Activity) ctx;
    }

    @Override
    public Photovidzone_NewAppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's; binds then use it for resizing and
        // for starting the store activity.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_new_apps, parent, false);
        return new Photovidzone_NewAppAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e("name n pos ", Photovidzone_NewFragment.list_new_apps.get(position).getName() + " : " + position);
        holder.txt_new_app_name.setText(Photovidzone_NewFragment.list_new_apps.get(position).getName());
        holder.txt_new_app_desc.setText(Photovidzone_NewFragment.list_new_apps.get(position).getShortDescription());
        Random rand = new Random();
        // The star image is chosen at random on every bind, so a row may show a different rating
        // each time it is rebound while scrolling.
        holder.img_new_app_rate.setImageResource(Photovidzone_Utils.rate_stars[rand.nextInt(Photovidzone_Utils.rate_stars.length)]);
        // Sets the placeholder first so a recycled holder does not keep the previous row's icon
        // while the download runs.
        holder.img_new_app_icon.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(mContext, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_top_app_icon), mContext, 1080));

        final String iconUrl = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + Photovidzone_NewFragment.list_new_apps.get(position).getIcon() + "&Type=Exit";
        // The listener captures this holder, so the icon is set only while the holder still shows
        // this row: a late image after the holder was recycled to another row is dropped.
        holder.img_new_app_icon.setTag(iconUrl);
        ImageLoader.getInstance().loadImage(iconUrl, ((MyApp) act.getApplication()).optionsUIL, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && imageUri.equals(holder.img_new_app_icon.getTag())) {
                    holder.img_new_app_icon.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(loadedImage, mContext, 720));
                }
            }
        });
        holder.rl_new_app_single_main.setTag(Photovidzone_NewFragment.list_new_apps.get(position).getPackage());
        holder.rl_new_app_single_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the package name from the tag rather than the position, so the handler
                // opens the app the row was last bound to. If the market intent fails, it falls
                // back to the web page.
                String pack_name = v.getTag().toString();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack_name)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack_name)));
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return Photovidzone_NewFragment.list_new_apps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_new_app_icon, img_new_app_rate;
        CustomFontTextView txt_new_app_name, txt_new_app_desc;
        RelativeLayout rl_new_app_single_main;

        public ViewHolder(View view) {
            super(view);
            img_new_app_icon = (ImageView) view.findViewById(R.id.img_new_app_icon);
            img_new_app_rate = (ImageView) view.findViewById(R.id.img_new_app_rate);
            txt_new_app_name = (CustomFontTextView) view.findViewById(R.id.txt_new_app_name);
            txt_new_app_desc = (CustomFontTextView) view.findViewById(R.id.txt_new_app_desc);
            rl_new_app_single_main = (RelativeLayout) view.findViewById(R.id.rl_new_app_single_main);
        }
    }
}
