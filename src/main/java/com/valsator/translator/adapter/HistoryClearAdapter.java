package com.valsator.translator.adapter;

import android.content.Context;
import android.view.View;

import com.valsator.translator.datatr.MyWordDataba;
import com.valsator.translator.mode.WordTranslate;

import java.util.ArrayList;

/**
 * History rows with a check mark that a tap toggles; the checked rows can be deleted.
 */
public class HistoryClearAdapter extends HistoryAdapter {
    private ArrayList<WordTranslate> listChecked = new ArrayList<>();
    private MyWordDataba database;

    public HistoryClearAdapter(ArrayList<WordTranslate> list, Context context) {
        super(list, context);
        database = new MyWordDataba(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final WordTranslate word = list.get(position);
        holder.imgCheck.setVisibility(listChecked.contains(word) ? View.VISIBLE : View.INVISIBLE);
        holder.lnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!listChecked.remove(word)) {
                    listChecked.add(word);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void selectAll() {
        listChecked = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the checked rows from the database and from the list.
     */
    public void deleteHistory() {
        for (WordTranslate word : listChecked) {
            database.deleteOneMyWord(word);
            list.remove(word);
        }
        listChecked.clear();
        notifyDataSetChanged();
    }
}
