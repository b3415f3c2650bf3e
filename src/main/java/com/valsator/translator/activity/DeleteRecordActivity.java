/*
 * Lists saved translations so the user can filter them by text, select all of them and delete the
 * selected ones. The intent extra "id" is stored in pos, which picks the set of records to read, 0
 * or 1 from MyWordDataba. LoadData reads that set in the background and then installs a
 * HistoryClearAdapter, which owns the selection and deletion. Each search keystroke rereads the
 * same set and filters it. showContentHistory toggles the empty view and loads ads, but only after
 * the first load.
 */
package com.valsator.translator.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.adapter.HistoryClearAdapter;
import com.valsator.translator.datatr.MyWordDataba;
import com.valsator.translator.mode.WordTranslate;
import com.valsator.translator.utils.Ads;
import com.valsator.translator.utils.Helper;

import java.util.ArrayList;

public class DeleteRecordActivity extends AppCompatActivity implements View.OnClickListener {


    Toolbar toolbar;
    EditText edtSearch;
    ImageView imgDelete,imgSelectAll;
    RecyclerView rvList;
    HistoryClearAdapter adapter;
    LinearLayout lnNothing;

    MyWordDataba database;
    ArrayList<WordTranslate> list;
    /**
     * Only 0 and 2 select a record set; with any other value LoadData yields an empty list.
     */
    int pos=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_record);
        Helper.setColorStatusBar(this, R.color.status_bar);
        try {
            Ads.initNativeGgAdx(findViewById(R.id.lnNative),this,true);
        }catch (Exception e){
            e.printStackTrace();
        }
        database=new MyWordDataba(this);
        try {
            // Without the extra, pos keeps its default of 0.
            if(getIntent().hasExtra("id")){
                pos=getIntent().getIntExtra("id",0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        initView();
        searchChange();
        // The query runs off the main thread; list and adapter stay null until onPostExecute
        // assigns them.
        new LoadData().execute();
    }
    private void initView(){
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lnNothing=findViewById(R.id.lnNothingHistory);
        edtSearch=findViewById(R.id.edtSearchHistory);
        imgDelete=findViewById(R.id.imgDelete);
        imgSelectAll=findViewById(R.id.imgSelectDelete);
        rvList=findViewById(R.id.rvHistory);
        rvList.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        lnNothing.setVisibility(View.GONE);
        lnNothing.setOnClickListener(this);
        imgSelectAll.setOnClickListener(this);
        imgDelete.setOnClickListener(this);

    }
    private void searchChange(){
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                // The full set is reread on every keystroke, so deleting characters widens the
                // results again instead of filtering an already-shrunk list.
                if(pos==0){
                  list=database.getListMyWord(0);
                }else   if(pos==2){
                    list=database.getListMyWord(1);
                 }
                    if(list!=null){
                        if(list.size()>0){
                            // keep only entries whose input or output text contains the query
                            for(int j = list.size() - 1; j >= 0; j--) {
                                // Both sides are trimmed and lowercased, so the query "Cat " keeps
                                // an entry whose input is "Concatenate" because "concatenate"
                                // contains "cat".
                                if(!list.get(j).getInputText().trim().toLowerCase().contains(s.toString().trim().toLowerCase())
                                        &&!list.get(j).getOutputText().trim().toLowerCase().contains(s.toString().toLowerCase().trim())){
                                    list.remove(j);
                                }
                            }
                            // A fresh adapter replaces the old one, so any selection made before
                            // typing is not kept.
                            adapter=new HistoryClearAdapter(list,DeleteRecordActivity.this);
                            rvList.setAdapter(adapter);
                        }
                        // Passing false means a search that matches nothing does not show the
                        // empty view; only the initial load can show it.
                        showContentHistory( list.size(),false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Reads the chosen record set on a worker thread and installs it on the main thread.
     */
    class LoadData extends AsyncTask<Void,Void, ArrayList<WordTranslate>> {
        @Override
        protected ArrayList<WordTranslate> doInBackground(Void... voids) {
            // Starting from an empty list means an unmatched pos or a failed query still hands a
            // non-null list to onPostExecute.
            ArrayList<WordTranslate> arrayList=new ArrayList<>();
            try{
                if(pos==0){
                 arrayList=database.getListMyWord(0);
                }else if(pos==2){
                    arrayList=database.getListMyWord(1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return arrayList;

        }

        @Override
        protected void onPostExecute(ArrayList<WordTranslate> wordTranslates) {
            super.onPostExecute(wordTranslates);
            try{
                list=wordTranslates;
                adapter=new HistoryClearAdapter(list,DeleteRecordActivity.this);
                rvList.setAdapter(adapter);
                // Passing true shows the empty view when nothing was saved and loads ads for this
                // first result.
                showContentHistory(list.size(),true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * With isShowAds false and size 0, nothing changes; with a positive size the empty view is
     * hidden either way.
     */
    private void showContentHistory(int size, boolean isShowAds) {
        if(size==0) {
            if (isShowAds) {
                lnNothing.setVisibility(View.VISIBLE);
                try {
                    // An empty result loads the ad into lnNative1, a different container from the
                    // one used for a non-empty list.
                    Ads.initNativeGgAdx(findViewById(R.id.lnNative1), this, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else{
            lnNothing.setVisibility(View.GONE);
            if(isShowAds){
                try {
                    Ads.initNativeGgAdx(findViewById(R.id.lnNative),this,true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The adapter exists only once LoadData has finished; taps before that do nothing.
        if (adapter == null) {
            return;
        }
        // Both actions delegate to the adapter, which holds the current, possibly filtered, list
        // and the selection.
        switch (view.getId()){
            case R.id.imgSelectDelete:
                adapter.selectAll();
                break;
            case R.id.imgDelete:
                adapter.deleteHistory();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Items other than home are passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
