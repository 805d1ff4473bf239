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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnenia.customfont.CustomFontTextView;

import melvinex.gallarynew.R;

/**
 * Grid adapter over SplashActivity.list_recomm_apps, drawn with the explore grid's cell.
 */
public class Photovidzone_RecommandedAdapter extends RecyclerView.Adapter<Photovidzone_RecommandedAdapter.ViewHolder> {
    Activity act;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_explore_app_icon;
        CustomFontTextView txt_explore_app_name;
        RelativeLayout rl_explore_app_single_main;

        public ViewHolder(View itemView) {
            super(itemView);
            img_explore_app_icon = (ImageView) itemView.findViewById(R.id.img_explore_app_icon);
            txt_explore_app_name = (CustomFontTextView) itemView.findViewById(R.id.txt_explore_app_name);
            rl_explore_app_single_main = (RelativeLayout) itemView.findViewById(R.id.rl_explore_app_single_main);
        }
    }

    public Photovidzone_RecommandedAdapter(Context mContext) {
        act = (Activity) mContext;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_explore_apps, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txt_explore_app_name.setText(SplashActivity.list_recomm_apps.get(position).getName());
        holder.img_explore_app_icon.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(act, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_top_app_icon), act, 1080));
        String Path = "http://images.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_recomm_apps.get(position).getIcon() + "&Type=Exit";
        ImageLoader.getInstance().loadImage(Path, ((MyApp) act.getApplication()).optionsUIL, new SimpleImageLoadingListener() {
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    holder.img_explore_app_icon.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(loadedImage, act, 720));
                }
            }
        });
        holder.rl_explore_app_single_main.setTag(SplashActivity.list_recomm_apps.get(position).getPackage());
        holder.rl_explore_app_single_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String package_name = v.getTag().toString();
                try {
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                } catch (ActivityNotFoundException e) {
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
                }
            }
        });
    }

    public int getItemCount() {
        return SplashActivity.list_recomm_apps.size();
    }
}
