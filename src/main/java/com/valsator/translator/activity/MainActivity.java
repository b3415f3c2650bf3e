package com.valsator.translator.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valsator.translator.R;
import com.valsator.translator.fragment.DiscoveryFragment;
import com.valsator.translator.fragment.HistoryFragmen;
import com.valsator.translator.fragment.TranslateFragmen;
import com.valsator.translator.utils.Helper;

/**
 * The hub: tabs History (0), Translate (1), Favourites (2) and Discovery (3). One HistoryFragmen
 * serves History and Favourites; every fragment is added once and shown or hidden.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * True while the app is in front.
     */
    public static boolean isLive = false;
    /**
     * The selected tab.
     */
    public static int pos = 1;
    TextView[] tabs;
    Fragment[] fragments;
    BroadcastReceiver receiverShowWordFromHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are added anew below, so none are restored from a saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        Helper.setColorStatusBar(this, R.color.status_bar);
        setSupportActionBar(findViewById(R.id.toolbar));
        tabs = new TextView[]{findViewById(R.id.tvTabHistory), findViewById(R.id.tvTabTranslate),
                findViewById(R.id.tvTabFavorite), findViewById(R.id.tvTabDiscovery)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        HistoryFragmen historyFragmen = new HistoryFragmen();
        fragments = new Fragment[]{historyFragmen, new TranslateFragmen(), historyFragmen, new DiscoveryFragment()};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flContentMain, fragments[0])
                .add(R.id.flContentMain, fragments[1])
                .add(R.id.flContentMain, fragments[3])
                .commitNow();
        selectTab(1);
        // A history entry tapped on a list tab is shown on the Translate tab.
        receiverShowWordFromHistory = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                selectTab(1);
            }
        };
        ContextCompat.registerReceiver(this, receiverShowWordFromHistory,
                new IntentFilter("com.abcde.show_word_from_history"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    void selectTab(int position) {
        pos = position;
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[0]).hide(fragments[1]).hide(fragments[3])
                .show(fragments[position])
                .commitNow();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        if (pos == 0 || pos == 2) {
            sendBroadcast(new Intent("change_fragment"));
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                selectTab(i);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_delete).setVisible(pos == 0 || pos == 2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.action_delete:
                Intent intent = new Intent(this, DeleteRecordActivity.class);
                intent.putExtra("id", pos);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLive = true;
        if (pos == 0 || pos == 2) {
            sendBroadcast(new Intent("change_fragment"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isLive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiverShowWordFromHistory);
    }
}
