package com.valsator.translator.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.activity.moregame.MoregameAdapter;
import com.valsator.translator.activity.moregame.MoregameItem;
import com.valsator.translator.livetranslate.LiveTranslateService;
import com.valsator.translator.utils.Ads;
import com.valsator.translator.utils.Helper;
import com.valsator.translator.utils.MySetting;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener,TextToSpeech.OnInitListener {

    Toolbar toolbar;
    SwitchCompat swAutoSpeak;
    SwitchCompat swLiveTranslate;
    TextView tvUnlock;
    TextView tvVip;
    TextView tvTypeSpeed;
    Button btTryInChrome;
    LinearLayout lnSpeedSound;
    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches on it.
     */
    public static final int PERMISSION_DRAW_ON_APP = 156;
    boolean isPermissionDrawOnApp = false;
    LinearLayout lnTutorial;
    TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Helper.setColorStatusBar(SettingActivity.this,R.color.status_bar);
        try {
            Ads.initNativeGgAdx(findViewById(R.id.lnNative),this,false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Overlay permission only exists from API 23, so older devices are treated as already
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionDrawOnApp = Settings.canDrawOverlays(this);
        } else {
            isPermissionDrawOnApp = true;
        }
        // This must run before initView, because setState reads the stored flag. Without the
        // permission, the stored live-translate flag is forced false so the switch restores
        // unchecked.
        if (!isPermissionDrawOnApp) {
            MySetting.putLiveTranslate(this,isPermissionDrawOnApp);
        }
        initView();
        initMoregame();
        // The engine is created last. onInit ignores its status, so speak may run before the
        // engine is ready.
        textToSpeech = new TextToSpeech(this,this);
    }


    // init Moregame
    LinearLayout lnMoregame;
    TextView tvMoregame;
    TextView tvHideMoregame;
    RecyclerView rvListMoregame;
    ArrayList<MoregameItem> listMoregame;
    MoregameAdapter adapter;
    /**
     * Fills the horizontal "more games" strip from the JSON stored by SplashActivity. The stored
     * value "false" hides the strip.
     */
    private void initMoregame() {
        lnMoregame = findViewById(R.id.lnMoregame);
        tvMoregame = findViewById(R.id.tvMoreGame);
        tvHideMoregame = findViewById(R.id.tvHideMoreGame);
        rvListMoregame=  findViewById(R.id.rvListMoregame);

        rvListMoregame.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rvListMoregame.setLayoutManager(linearLayoutManager);
        rvListMoregame.setNestedScrollingEnabled(false);

        // Any other stored value must be a JSON array of objects with name, pathImage,
        // packageName, stateInstall and isLive. A missing key or bad JSON throws, the catch drops
        // the whole list, no adapter is set, and the strip hides.
        if(!MySetting.getConfigMoregame(this).equals("false")){
            try {
                listMoregame = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(MySetting.getConfigMoregame(this));
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MoregameItem item = new MoregameItem();
                    // The item id is the array index, so it is 0 to length-1 in stored order.
                    item.setId(i);
                    item.setName(jsonObject.getString("name"));
                    item.setPathImage(jsonObject.getString("pathImage"));
                    item.setPackageName(jsonObject.getString("packageName"));
                    item.setStateInstall(jsonObject.getString("stateInstall"));
                    item.setLive(jsonObject.getBoolean("isLive"));
                    listMoregame.add(item);
                }
                // An empty array, such as "[]", parses fine and hides the strip here.
                if(listMoregame!=null && listMoregame.size()>0){
                    adapter = new MoregameAdapter(listMoregame,SettingActivity.this,false);
                    rvListMoregame.setAdapter(adapter);
                }else {
                    lnMoregame.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                lnMoregame.setVisibility(View.GONE);
            }
        }else {
            lnMoregame.setVisibility(View.GONE);
        }

        tvMoregame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.callPublisherPlayStore(SettingActivity.this,getString(R.string.PLAY_STORE_DEV_NAME));
            }
        });
        tvHideMoregame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnMoregame.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.action_setting);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swAutoSpeak = findViewById(R.id.swAutoSpeakSetting);
        swLiveTranslate = findViewById(R.id.swLiveTranslateSetting);
        tvUnlock = findViewById(R.id.tvUnlockSetting);
        tvVip = findViewById(R.id.tvUpgradeNowMain);
        tvTypeSpeed = findViewById(R.id.tvTypeSpeedSetting);
        lnTutorial = findViewById(R.id.lnTutorialSetting);
        btTryInChrome = findViewById(R.id.btTryInChormeSetting);
        lnSpeedSound = findViewById(R.id.imgSoundHelpSetting);

        // This runs before any listener is attached, so restoring the saved values with setChecked
        // writes nothing back and starts no service.
        setState();

        lnSpeedSound.setOnClickListener(this);
        btTryInChrome.setOnClickListener(this);
        tvUnlock.setOnClickListener(this);
        tvVip.setOnClickListener(this);
        swAutoSpeak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                MySetting.putAutoSpeak(SettingActivity.this,isCheck);
                setState();
            }
        });
        swLiveTranslate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // The switch has already toggled visually when this fires. Without the permission
                // nothing is stored, and the system overlay screen opens instead; onActivityResult
                // then re-syncs the switch from storage.
                if(isPermissionDrawOnApp){
                    MySetting.putLiveTranslate(SettingActivity.this,isCheck);
                    if(MySetting.isLiveTranslate(SettingActivity.this)){
                        // From Android 8.0 a background-started service must be started with
                        // startForegroundService and must then enter the foreground itself.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(new Intent(SettingActivity.this, LiveTranslateService.class));
                        } else {
                            startService(new Intent(SettingActivity.this, LiveTranslateService.class));
                        }
                        if(lnTutorial.getVisibility()== View.GONE){
                            lnTutorial.setVisibility(View.VISIBLE);
                        }
                    }else {
                        stopService(new Intent(SettingActivity.this, LiveTranslateService.class));
                        if(lnTutorial.getVisibility()== View.VISIBLE){
                            lnTutorial.setVisibility(View.GONE);
                        }
                    }
                    // The flag was just stored with the same value, so setState's setChecked does
                    // not change the switch state.
                    setState();
                }else {
                    // On API 22 and below the permission counts as granted, so this branch is
                    // never reached there. Only turning the switch on asks; setState turning it
                    // back off after a refusal does not open the screen again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCheck) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, PERMISSION_DRAW_ON_APP);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay screen returns no useful result code, so the permission is read again
        // directly. The stored flag follows the grant, which turns live translate on as soon as it
        // is granted.
        if (requestCode == PERMISSION_DRAW_ON_APP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isPermissionDrawOnApp = Settings.canDrawOverlays(this);
                MySetting.putLiveTranslate(this, isPermissionDrawOnApp);
                if (MySetting.isLiveTranslate(this)) {
                    startService(new Intent(this, LiveTranslateService.class));
                    if(lnTutorial.getVisibility()== View.GONE){
                        lnTutorial.setVisibility(View.VISIBLE);
                    }
                } else {
                    stopService(new Intent(this, LiveTranslateService.class));
                }
                setState();
            }
        }
    }


    /**
     * Syncs every control from MySetting. Live translate is only offered to subscribers; everyone
     * else sees the unlock entry.
     */
    private void setState(){
        if (MySetting.isSubscription(this)){
            tvUnlock.setVisibility(View.GONE);
            swLiveTranslate.setVisibility(View.VISIBLE);
        }else {
            tvUnlock.setVisibility(View.VISIBLE);
            swLiveTranslate.setVisibility(View.GONE);
        }
        if(MySetting.isAutoSpeak(this)){
            swAutoSpeak.setChecked(true);
        }else {
            swAutoSpeak.setChecked(false);
        }
        // Speed codes: 0 is speed_1, 1 is speed_2, and anything else is speed_3. The popup and
        // speak use the same 0/1/2 codes.
        if(MySetting.getSpeedSound(this)==0){
            tvTypeSpeed.setText(R.string.speed_1);
        }else if(MySetting.getSpeedSound(this)==1){
            tvTypeSpeed.setText(R.string.speed_2);
        } else {
            tvTypeSpeed.setText(R.string.speed_3);
        }
        if(MySetting.isLiveTranslate(this)){
            swLiveTranslate.setChecked(true);
        }else {
            swLiveTranslate.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Opens the LINK_POLICY URL in whatever app handles ACTION_VIEW. The catch covers a
            // device with no such app.
            case R.id.btTryInChormeSetting:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.LINK_POLICY)));
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.imgSoundHelpSetting:
                showPopupSpeedSound();
                break;
            // The unlock entry and the upgrade entry start the same screen with the same extra.
            case R.id.tvUnlockSetting:
                try {
                    Intent intent = new Intent(SettingActivity.this,TrialActivity.class);
                    intent.putExtra("id",true);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.tvUpgradeNowMain:
                try {
                    Intent intent = new Intent(SettingActivity.this,TrialActivity.class);
                    intent.putExtra("id",true);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    // Popup Speed Menu
    private void showPopupSpeedSound() {
        // Each choice stores its speed code, plays a sample at that rate and updates the label.
        // Slow is 0, normal is 1 and fast is 2.
        final PopupMenu popupMenu = new PopupMenu(this, lnSpeedSound);
        popupMenu.getMenuInflater().inflate(R.menu.popup_speed, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_normal:
                        MySetting.putSpeedSound(SettingActivity.this,1);
                        speak(MySetting.getSpeedSound(SettingActivity.this));
                        tvTypeSpeed.setText(R.string.speed_2);
                        break;
                    case R.id.menu_fast:
                        MySetting.putSpeedSound(SettingActivity.this,2);
                        speak(MySetting.getSpeedSound(SettingActivity.this));
                        tvTypeSpeed.setText(R.string.speed_3);
                        break;
                    case R.id.menu_slow:
                        MySetting.putSpeedSound(SettingActivity.this,0);
                        speak(MySetting.getSpeedSound(SettingActivity.this));
                        tvTypeSpeed.setText(R.string.speed_1);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }
    /**
     * Maps a speed code to a rate: 0 gives 0.5x, 1 gives 1x, 2 gives 1.5x, and any other value
     * falls back to 1x.
     */
    private void speak(int typeSpeed) {
        try {
            if (typeSpeed == 0) {
                textToSpeech.setSpeechRate(0.5f);
            } else if (typeSpeed == 1) {
                textToSpeech.setSpeechRate(1f);
            } else if (typeSpeed == 2) {
                textToSpeech.setSpeechRate(1.5f);
            } else {
                textToSpeech.setSpeechRate(1f);

            }
            try {
                // The Locale is built from the stored source-language code. If the engine lacks
                // that language, it falls back to English rather than staying silent.
                int result = textToSpeech.setLanguage(new Locale(MySetting.getSrcLanguage(SettingActivity.this)));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.d("xxxx", "TextToSpeech is not supported this Language");
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If setting the language throws, the sample is skipped entirely.
                return;
            }
            try {
                // Any current utterance is stopped first, and QUEUE_FLUSH drops anything still
                // queued, so only the newest sample plays.
                if (textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                    textToSpeech.speak("translate", TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    textToSpeech.speak("translate", TextToSpeech.QUEUE_FLUSH, null);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Log.d("xxxxxxx", "error: speakTextToSpeech");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Unity interstitial is only tried when showInterstitial reports that nothing was
        // shown, so at most one ad appears per back press.
        if(!SplashActivity.showInterstitial()){
            if (UnityAds.isInitialized()) {
                if (UnityAds.isReady(getString(R.string.INTER_UNI))) {
                    UnityAds.show(this, getString(R.string.INTER_UNI));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        textToSpeech.shutdown();
    }

    @Override
    public void onInit(int i) {

    }
}
