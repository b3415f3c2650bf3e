/*
 * Shows a language picker with two lists, all languages and a recent list, and a pair of buttons
 * that switch between choosing the source and the target language. The mode lives in the static
 * flag isTranslateFrom, which is reset to source mode on each creation; the button click handler
 * flips it, restyles the buttons and rebuilds both lists from CountryFlagDatab. Lists are first
 * filled in onResume, again on every return to the foreground, and whenever a broadcast with the
 * UPDATE_LIST action arrives. The receiver is registered while building the views and unregistered
 * in onDestroy.
 */
package com.valsator.translator.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.adapter.LanguageCurrentAdapter;
import com.valsator.translator.datatr.CountryFlagDatab;
import com.valsator.translator.mode.FlagCountry;
import com.valsator.translator.utils.Ads;
import com.valsator.translator.utils.Helper;

import java.util.ArrayList;

public class ChooseLangActiv extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView btFrom,btTo;
    RecyclerView rvListAll,rvListRecent;
    LanguageCurrentAdapter recentAdapter;
    LanguageCurrentAdapter allAdapter;
    /**
     * Public and static, so the current mode is visible outside this activity and outlives any
     * single instance until onCreate resets it.
     */
    public static  boolean isTranslateFrom;
    CountryFlagDatab database;

    ArrayList<FlagCountry> listRecent;
    ArrayList<FlagCountry> listAll;
    //receiver list

    public static  final String UPDATE_LIST="com.hgfhfghfh.hfghfghfhh";
    BroadcastReceiver receiverUpdateList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivity_select_language);
        Helper.setColorStatusBar(this, R.color.status_bar);
        database=new CountryFlagDatab(this);
        // Must be set before initView, whose last step styles the buttons from this flag.
        isTranslateFrom=true;
        initView();
        try {
            Ads.initNativeGgAdx(findViewById(R.id.lnNative),this,false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        btFrom=findViewById(R.id.btFromLanguage);
        btTo=findViewById(R.id.btToLanguage);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.language_select);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvListAll=findViewById(R.id.rvAlltLanguage);
        rvListAll.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvListAll.setLayoutManager(layoutManager);
        rvListAll.setNestedScrollingEnabled(false);

        rvListRecent=findViewById(R.id.rvRecentLanguage);
        rvListRecent.setHasFixedSize(true);
        LinearLayoutManager recentLayoutManager=new LinearLayoutManager(this);
        rvListRecent.setLayoutManager(recentLayoutManager);
        rvListRecent.setNestedScrollingEnabled(false);

        btFrom.setOnClickListener(this);
        btTo.setOnClickListener(this);

        // Any broadcast carrying UPDATE_LIST rebuilds both lists. It stays registered until
        // onDestroy.
        receiverUpdateList =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
              setDataAllLanguage();
            }
        };
        IntentFilter filter =new IntentFilter(UPDATE_LIST);
        registerReceiver(receiverUpdateList,filter);
        // Only styles the buttons here; the lists stay empty until onResume calls
        // setDataAllLanguage.
        setStateChooseLanguage(isTranslateFrom);





    }

    /**
     * The selected button gets a filled background with white text and the other gets blue text,
     * so exactly one button looks active.
     */
    private void setStateChooseLanguage(boolean isTranslateFrom) {
     if(isTranslateFrom){
         btFrom.setBackgroundResource(R.drawable.button_select_language_1);
         btFrom.setTextColor(ContextCompat.getColor(this,R.color.white));
         btTo.setBackgroundResource(R.drawable.button_select_language_4);
         btTo.setTextColor(ContextCompat.getColor(this,R.color.blue));
     }else {
         btFrom.setBackgroundResource(R.drawable.button_select_language_2);
         btFrom.setTextColor(ContextCompat.getColor(this,R.color.blue));
         btTo.setBackgroundResource(R.drawable.button_select_language_3);
         btTo.setTextColor(ContextCompat.getColor(this,R.color.white));
     }
    }

    /**
     * Each call queries the database again and replaces both adapters instead of updating the old
     * ones. The full list always comes from getListCountryFlag(0); only the recent list depends on
     * the mode.
     */
    private void setDataAllLanguage() {
    listAll =database.getListCountryFlag(0);
    allAdapter=new LanguageCurrentAdapter(listAll,this);
    rvListAll.setAdapter(allAdapter);
    // Each mode uses its own pair of type codes: 1 and 2 for source, 3 and 4 for target. If
    // getListCountryFlag(1) returns three entries, the recent list shows four, with the single
    // entry from getCountryFlagByType(2) first.
    if(isTranslateFrom){
        listRecent=database.getListCountryFlag(1);
        listRecent.add(0,database.getCountryFlagByType(2));
        recentAdapter= new LanguageCurrentAdapter(listRecent,this);
        rvListRecent.setAdapter(recentAdapter);
    }else{
        listRecent=database.getListCountryFlag(3);
        listRecent.add(0,database.getCountryFlagByType(4));
        recentAdapter= new LanguageCurrentAdapter(listRecent,this);
        rvListRecent.setAdapter(recentAdapter);
    }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btFromLanguage:
                // Tapping the button of the mode already active does nothing, which avoids a
                // needless database reload.
                if(!isTranslateFrom){
                    isTranslateFrom =true;
                    setDataAllLanguage();
                    setStateChooseLanguage(isTranslateFrom);
                }
                break;

            case R.id.btToLanguage:
                if(isTranslateFrom){
                    isTranslateFrom =false;
                    setDataAllLanguage();
                    setStateChooseLanguage(isTranslateFrom);
                }


                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, this is where the lists are first filled, and it
        // refreshes them after returning from another screen.
        setDataAllLanguage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the case where onCreate failed before the receiver was created.
        if (receiverUpdateList != null) {
            unregisterReceiver(receiverUpdateList);
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // The home item closes the screen, but the method reports false for every item, home
        // included.
        return false;
    }
}
