package com.valsator.translator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.datatr.MyWordDataba;
import com.valsator.translator.mode.WordTranslate;

import java.util.ArrayList;

/**
 * Rows with a check mark that a tap toggles; the checked rows can be deleted.
 */
public class HistoryClearAdapter extends RecyclerView.Adapter<HistoryClearAdapter.RecyclerViewHolder> {
    private ArrayList<WordTranslate> list;
    private ArrayList<WordTranslate> listChecked = new ArrayList<>();
    private MyWordDataba database;

    public HistoryClearAdapter(ArrayList<WordTranslate> list, Context context) {
        this.list = list;
        database = new MyWordDataba(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final WordTranslate word = list.get(position);
        holder.tvInput.setText(word.getInputText());
        holder.tvOutput.setText(word.getOutputText());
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvInput, tvOutput;
        ImageView imgCheck;
        LinearLayout lnItem;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvInput = (TextView) itemView.findViewById(R.id.tvInputItemHistory);
            tvOutput = (TextView) itemView.findViewById(R.id.tvOutputItemHistory);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgCheckItemHistory);
            lnItem = (LinearLayout) itemView.findViewById(R.id.lnItemHistory);
        }
    }
}
