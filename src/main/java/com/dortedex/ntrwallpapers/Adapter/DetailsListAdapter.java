/*
 * Shows the thumbnails of a wallpaper list as grid cells, one cell per item in list order, so a
 * grid position is also the index into the list the activity hands to the slideshow. Taps are not
 * handled here: the activities attach a RecyclerTouchListener to the RecyclerView.
 */
package com.dortedex.ntrwallpapers.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;
import com.dortedex.ntrwallpapers.R;

import java.util.ArrayList;

public class DetailsListAdapter extends RecyclerView.Adapter<DetailsListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DashBoardItems> wallpapers;

    public DetailsListAdapter(Context context, ArrayList<DashBoardItems> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView wallpaperImage;

        public MyViewHolder(View view) {
            super(view);
            wallpaperImage = (ImageView) view.findViewById(R.id.Id_WallpaperImage);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            Glide.with(context).load(wallpapers.get(position).getThumbImage()).into(holder.wallpaperImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
