package com.valsator.translator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.mode.WordTranslate;

import java.util.ArrayList;

/**
 * Rows of input and output text; a tap sends the entry to the Translate tab.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.RecyclerViewHolder> {
    ArrayList<WordTranslate> list;
    private Context context;

    public HistoryAdapter(ArrayList<WordTranslate> list, Context context) {
        this.list = list;
        this.context = context;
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
        holder.lnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("com.abcde.show_word_from_history");
                intent.putExtra("com.abcde.show_word_from_history", word);
                context.sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvInput, tvOutput;
        ImageView imgCheck;
        LinearLayout lnItem;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvInput = itemView.findViewById(R.id.tvInputItemHistory);
            tvOutput = itemView.findViewById(R.id.tvOutputItemHistory);
            imgCheck = itemView.findViewById(R.id.imgCheckItemHistory);
            lnItem = itemView.findViewById(R.id.lnItemHistory);
        }
    }
}
