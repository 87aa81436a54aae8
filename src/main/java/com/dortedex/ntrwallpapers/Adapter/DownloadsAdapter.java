/*
 * Shows the downloaded wallpaper files as grid cells, each with a check box that marks the item
 * for deletion. Marking flips the item's selection flag and tells the IsSelectedOneItem listener,
 * which shows or hides the delete controls. A tap on the image opens the slideshow in downloads
 * mode at that item; the host activity must be an AppCompatActivity.
 */
package com.dortedex.ntrwallpapers.Adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;
import com.dortedex.ntrwallpapers.ProjectUtils.IsSelectedOneItem;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.MyViewHolder> {

    private Context context;
    /**
     * The activity's own list, so selection flags set here are the ones its delete handler reads.
     */
    private ArrayList<DashBoardItems> downloadedItems;
    private IsSelectedOneItem listener;

    public DownloadsAdapter(Context context, ArrayList<DashBoardItems> downloadedItems, IsSelectedOneItem listener) {
        this.context = context;
        this.downloadedItems = downloadedItems;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView wallpaperImage;
        CheckBox selectCheck;

        public MyViewHolder(View view) {
            super(view);
            wallpaperImage = (ImageView) view.findViewById(R.id.Id_WallpaperImage);
            selectCheck = (CheckBox) view.findViewById(R.id.Id_SelectCheck);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DashBoardItems item = downloadedItems.get(position);
        try {
            // ImageUrl holds the absolute path of the downloaded file.
            Glide.with(context).load(new File(item.getImageUrl())).into(holder.wallpaperImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.selectCheck.setChecked(item.isSelected());
        holder.selectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setSelected(!item.isSelected());
                listener.updateButtonVisibility();
            }
        });
        holder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Downloads mode shows the delete button instead of download and favourite.
                    ProjectMethods.isFavouritesMode = false;
                    ProjectMethods.isDownloadsMode = true;
                    ProjectMethods.openSlideshow((AppCompatActivity) context, downloadedItems, position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadedItems.size();
    }
}
