/*
 * Shows the language rows in a RecyclerView, each with a flag image from the app's assets, a name,
 * and a tick on any row whose type is 2 or 4. A tap broadcasts ChooseLangActiv.UPDATE_LIST. Then,
 * depending on the static ChooseLangActiv.isTranslateFrom, it moves the source mark (type 2) or
 * the target mark (type 4) to the tapped row. Each moved mark is recorded three times: on the
 * FlagCountry objects in the adapter's list, as that row's type in CountryFlagDatab, and as the
 * source or target code through MySetting. notifyDataSetChanged then redraws every row.
 */
package com.valsator.translator.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.activity.ChooseLangActiv;
import com.valsator.translator.datatr.CountryFlagDatab;
import com.valsator.translator.mode.FlagCountry;
import com.valsator.translator.utils.MySetting;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class LanguageCurrentAdapter extends RecyclerView.Adapter<LanguageCurrentAdapter.RecyclerViewHolder>{
    /**
     * Rows in display order, indexed by bind position; the click handler changes the types of
     * these same objects in place.
     */
    private ArrayList<FlagCountry> list;
    private Context context;
    private CountryFlagDatab database;

    public LanguageCurrentAdapter(ArrayList<FlagCountry> list, Context context) {
        this.list = list;
        this.context = context;
        database= new CountryFlagDatab(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_language, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Final so the click listener created below can read the tapped item.
        final FlagCountry flag = list.get(position);
        try {
        // The image path is taken as a file name under the flags folder of the app's assets. Any
        // exception in binding, including while setting the listener, is printed, and the row may
        // be left partly bound.
        Glide.with(context).load(Uri.parse("file:///android_asset/flags/" + flag.getImagePath())).into(holder.imgFlag);
        holder.tvCountryName.setText(flag.getCountryName());
        // type 2 marks the selected source language, type 4 the selected target language
        if (flag.getType() == 2 || flag.getType() == 4){
            holder.imgTick.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so unmarked rows keep the same
            // layout as marked ones.
            holder.imgTick.setVisibility(View.INVISIBLE);
        }
        holder.lnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries only the action and no extras, and it is sent before any type
                // below changes.
                Intent intent = new Intent(ChooseLangActiv.UPDATE_LIST);
                context.sendBroadcast(intent);
                // True moves the source mark (type 2) to the tapped row, false moves the target
                // mark (type 4).
                if (ChooseLangActiv.isTranslateFrom) {
                    // Only the first type-2 row is reset, so the list is expected to hold at most
                    // one. The flag declared in this loop shadows the tapped item, which flag
                    // names again after the loop. Tapping the target's row swaps the two: the old
                    // source becomes the target, so each mark stays on one row.
                    boolean isSwap = flag.getType() == 4;
                    for (int i=0;i<list.size();i++) {
                        if (list.get(i).getType()==2) {
                            FlagCountry flag = list.get(i);
                            // Example: source English (2), target Spanish (4). Tapping Spanish
                            // here sets English to 4, saves it as the target code, and then
                            // Spanish becomes 2 below. Tapping French instead sets English to 1
                            // and French to 2.
                            flag.setType(isSwap ? 4 : 1);
                            if (isSwap) {
                                MySetting.putTarLanguage(context, flag.getCountryCode());
                            }
                            database.updateCountryFlag(flag);
                            break;
                        }
                    }
                    // If the tapped row was already the source, the loop first reset it to 1, and
                    // this line sets it back to 2. The net result is the same value written again.
                    flag.setType(2);
                    MySetting.putSrcLanguage(context, flag.getCountryCode());
                    database.updateCountryFlag(flag);
                    notifyDataSetChanged();
                } else {
                    // Mirrors the source branch: tapping the current source row swaps the two
                    // marks, and a replaced target falls back to 3 rather than 1.
                    boolean isSwap = flag.getType() == 2;
                    for (int i=0;i<list.size();i++) {
                        if (list.get(i).getType()==4) {
                            FlagCountry flag = list.get(i);
                            flag.setType(isSwap ? 2 : 3);
                            if (isSwap) {
                                MySetting.putSrcLanguage(context, flag.getCountryCode());
                            }
                            database.updateCountryFlag(flag);
                            break;
                        }
                    }
                    flag.setType(4);
                    MySetting.putTarLanguage(context, flag.getCountryCode());
                    database.updateCountryFlag(flag);
                    notifyDataSetChanged();
                }
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list reference, not a copy, so changes to that list need
        // a notify call before the count and rows agree.
        return list.size();
    }

    /**
     * Holds the four views of one inflated item_select_language row, found once per row, so
     * binding does not search the view tree again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgFlag, imgTick;
        private TextView tvCountryName;
        private LinearLayout lnItem;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imgFlag = itemView.findViewById(R.id.imgFlagItemLanguage);
            imgTick = itemView.findViewById(R.id.imgTickItemLanguage);
            tvCountryName = itemView.findViewById(R.id.tvCountryNameItemLanguage);
            // The tap listener goes on this container, so only taps inside it change the marks.
            lnItem = itemView.findViewById(R.id.lnItemLanguage);
        }
    }
}
