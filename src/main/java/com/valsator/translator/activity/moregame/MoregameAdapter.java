package com.valsator.translator.activity.moregame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valsator.translator.R;
import com.valsator.translator.utils.Helper;

import java.util.ArrayList;

/**
 * Items of the "more games" strip: icon, name and install label; a tap opens the app's store page.
 */
public class MoregameAdapter extends RecyclerView.Adapter<MoregameAdapter.RecyclerViewHolder> {
    private ArrayList<MoregameItem> list;
    private Context context;

    public MoregameAdapter(ArrayList<MoregameItem> list, Context context, boolean isVertical) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moregame, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final MoregameItem item = list.get(position);
        Glide.with(context).load(item.getPathImage()).into(holder.imgIcon);
        holder.tvName.setText(item.getName());
        holder.tvInstall.setText(item.getStateInstall());
        holder.lnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.openStore(context, "market://details?id=" + item.getPackageName(),
                        "https://play.google.com/store/apps/details?id=" + item.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName, tvInstall;
        LinearLayout lnItem;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIconMoregame);
            tvName = itemView.findViewById(R.id.tvNameMoregame);
            tvInstall = itemView.findViewById(R.id.tvInstallMoregame);
            lnItem = itemView.findViewById(R.id.lnItemMoregame);
        }
    }
}
