/*
 * Shows a searchable list of saved translations from MyWordDataba, picking one of two stored lists
 * by the static MainActivity.pos. Building the view does not load the list. A broadcast receiver
 * registered in onCreateView starts LoadData, which reads the database off the main thread,
 * installs a new HistoryAdapter, and shows either the list with an ad or an empty-state panel.
 * Typing in the search box re-reads the same list and filters it in place. The list, adapter and
 * views are fields shared by these paths, and initView must run before searchChange because the
 * watcher attaches to the field that initView sets.
 */
package com.valsator.translator.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.activity.MainActivity;
import com.valsator.translator.adapter.HistoryAdapter;
import com.valsator.translator.datatr.MyWordDataba;
import com.valsator.translator.mode.WordTranslate;
import com.valsator.translator.utils.Ads;

import java.util.ArrayList;

public class HistoryFragmen extends Fragment implements View.OnClickListener {
    /**
     * Kept so that showContentHistory can find the ad containers after onCreateView has returned.
     */
    View view;
    /**
     * Holds whichever list was shown last; each load and each search keystroke replaces it.
     */
    ArrayList<WordTranslate> list;
    HistoryAdapter adapterHistory;
    RecyclerView rvList;
    EditText edtSearch;
    LinearLayout lnNothing;
    MyWordDataba database;
    BroadcastReceiver receiverChangeFragment;
    ProgressDialog progressDialog;

    public HistoryFragmen() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_history, container, false);
        try {
            database = new MyWordDataba(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView(view);
        searchChange();
        try {
            // The list is filled only when a "change_fragment" broadcast arrives, and each one
            // starts a new LoadData. The receiver is registered on the activity and removed in
            // onDestroyView, so a rebuilt view registers the only one.
            receiverChangeFragment = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    new LoadData().execute();
                }
            };
            IntentFilter intentFilter = new IntentFilter("change_fragment");
            getActivity().registerReceiver(receiverChangeFragment, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * With size 0 and isShowAd false it returns early, so a search that matches nothing leaves the
     * empty-state panel as it was. When an ad is requested, an empty list shows lnNothing and
     * loads the ad into lnNative1, and a non-empty list hides the panel and loads the ad into
     * lnNative.
     */
    private void showContentHistory(int size, boolean isShowAd) {
        try {
            if (size == 0) {
                if(!isShowAd){
                    return;
                }
                lnNothing.setVisibility(View.VISIBLE);
                try {
                    Ads.initNativeGgAdx(view.findViewById(R.id.lnNative1), getActivity(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                lnNothing.setVisibility(View.GONE);
                if (isShowAd) {
                    try {
                        Ads.initNativeGgAdx(view.findViewById(R.id.lnNative), getActivity(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchChange() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // pos 0 shows the history list, pos 2 the favorites list
                    if (MainActivity.pos == 0) {
                        // The full list is re-read on every keystroke, so deleting characters
                        // brings back entries that an earlier, longer query had removed.
                        list = database.getListMyWord(0);
                    } else if (MainActivity.pos == 2) {
                        list = database.getListMyWord(1);
                    }
                    // For any other pos, list keeps whatever it last held, and that is what gets
                    // filtered.
                    if (list != null) {
                        if (list.size() > 0) {
                            // Walking from the end lets remove(i) run without shifting entries
                            // that are not yet checked.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                // An entry stays if either its input or its output contains the
                                // query, ignoring case and outer spaces. With the query " Cat ",
                                // input "Black cat" is kept and the pair "dog"/"perro" is removed.
                                if (!list.get(i).getInputText().trim().toLowerCase().
                                        contains(s.toString().trim().toLowerCase()) &&
                                        !list.get(i).getOutputText().trim().toLowerCase().
                                                contains(s.toString().toLowerCase().trim())) {
                                    list.remove(i);
                                }
                            }
                            // The adapter is rebuilt only when the database returned entries, and
                            // a filter that removes all of them still gets a new, empty adapter.
                            adapterHistory = new HistoryAdapter(list, getActivity());
                            rvList.setAdapter(adapterHistory);
                        }
                        // No ad is requested while typing.
                        showContentHistory(list.size(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Finds the views and sets up the list.
     *
     * @param view
     */
    private void initView(View view) {
        lnNothing = view.findViewById(R.id.lnNothingHistory);
        edtSearch = view.findViewById(R.id.edtSearchHistory);
        rvList = view.findViewById(R.id.rvHistory);
        rvList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        // The empty-state panel starts hidden and appears only after a load finds nothing.
        lnNothing.setVisibility(View.GONE);
        lnNothing.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiverChangeFragment != null) {
            getActivity().unregisterReceiver(receiverChangeFragment);
        }
    }

    @Override
    public void onClick(View v) {
    }
    /**
     * Each broadcast runs a new instance, since an AsyncTask can execute only once.
     */
    class LoadData extends AsyncTask<Void, Void, ArrayList<WordTranslate>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                // A load still running gives up its dialog, so no earlier one stays on screen.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog=new ProgressDialog(getActivity());
                progressDialog.setIcon(R.drawable.icon);
                progressDialog.setTitle("Loading data");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        protected ArrayList<WordTranslate> doInBackground(Void... voids) {
            // Starts empty, so a pos other than 0 or 2 yields an empty result, which onPostExecute
            // shows as the empty-state panel.
            ArrayList<WordTranslate> words = new ArrayList<>();
            if (MainActivity.pos == 0) {
                words = database.getListMyWord(0);
            } else if (MainActivity.pos == 2) {
                words = database.getListMyWord(1);
            }
            return words;
        }

        @Override
        protected void onPostExecute(ArrayList<WordTranslate> result) {
            // Runs on the main thread, so views can be updated here; the result replaces the
            // shared list that the search watcher also overwrites.
            super.onPostExecute(result);
            try {
                list = result;
                adapterHistory = new HistoryAdapter(list, getActivity());
                rvList.setAdapter(adapterHistory);
                // Unlike a search, a load passes isShowAd true, so an empty result shows lnNothing
                // and either outcome loads an ad.
                showContentHistory(list.size(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The dialog is closed only after the adapter and panel have been updated.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
