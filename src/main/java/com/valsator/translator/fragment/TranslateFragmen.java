/*
 * Runs a two-way translation screen in which text typed or spoken into either box is translated
 * into the other box. A request URL is built from the translate URL and the source and target
 * language codes in MySetting, swapped according to the box the text came from. TranslationText
 * fetches the URL with readJSONFeed on a background thread, and joinTranslation joins the returned
 * segments. The result fills the opposite box, is spoken if auto-speak is on, and is saved as a
 * new WordTranslate. The fields shared by these callbacks are wordTranslate (the entry the
 * favorite button changes), textToSpeech (created only after the voice-data check returns) and
 * isButtonSrcLanguage (which box a speech result belongs to).
 */
package com.valsator.translator.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valsator.translator.R;
import com.valsator.translator.activity.ChooseLangActiv;
import com.valsator.translator.activity.SplashActivity;
import com.valsator.translator.datatr.CountryFlagDatab;
import com.valsator.translator.datatr.InitDataFlag;
import com.valsator.translator.datatr.MyWordDataba;
import com.valsator.translator.livetranslate.FloatingTranslateService;
import com.valsator.translator.livetranslate.LiveTranslateService;
import com.valsator.translator.mode.WordTranslate;
import com.valsator.translator.utils.Ads;
import com.valsator.translator.utils.Helper;
import com.valsator.translator.utils.MySetting;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class TranslateFragmen extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    /**
     * Request code for the speech recognizer. onActivityResult uses it to tell that result apart
     * from request code 88, which belongs to the voice-data check.
     */
    private final int CODE_SPEECH_INPUT = 100;
    ImageView imgCancelIn, imgCancelOut,imgFavorite, imgSpeakSrc, imgSpeakTar, imgShareSrc, imgShareTar;
    EditText edtInput, edtOutput;
    LinearLayout lnSrcSpeak, lnTarSpeak, lnChangeLanguage;
    TextView tvSrcSpeak, tvTarSpeak;
    TextToSpeech textToSpeech;
    /**
     * Records which speak button was tapped last. onClick sets it before launching the recognizer,
     * and onActivityResult reads it, because the recognizer result does not say which box it
     * belongs to.
     */
    boolean isButtonSrcLanguage = true;
    CountryFlagDatab countryFlagDatab;
    MyWordDataba myWordDataba;
    /**
     * The entry from the last translation or history broadcast. It is null until one of those
     * happens, and until then the favorite button does nothing.
     */
    WordTranslate wordTranslate;
    /**
     * Each task's onPreExecute assigns a new dialog here, and onPostExecute dismisses whatever
     * dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;
    BroadcastReceiver receiverShowWordFromHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_translate, container, false);
        initView(view);


        LinearLayout lnNative = view.findViewById(R.id.lnNative);
        Ads.initBanner(lnNative,getActivity(),false);

        return view;
    }

    /**
     * Binds the views and wires the listeners, then hides the action buttons. The watchers, the
     * history receiver and both databases are set up before the voice-data check starts.
     * showButtonFunction and editTextChange must run after the findViewById calls, because they
     * dereference those fields.
     */
    private void initView(View view) {
        imgCancelIn = view.findViewById(R.id.imgCancelSrcMain);
        imgCancelOut = view.findViewById(R.id.imgCancelTarMain);
        imgFavorite = view.findViewById(R.id.imgFavoriteMain);
        imgSpeakSrc = view.findViewById(R.id.imgSrcSpeakMain);
        imgSpeakTar = view.findViewById(R.id.imgTarSpeakMain);
        imgShareSrc = view.findViewById(R.id.imgSrcShareMain);
        imgShareTar = view.findViewById(R.id.imgTarShareMain);
        edtInput = view.findViewById(R.id.edtInputMain);
        // setRawInputType changes the keyboard's input class without changing how the view lays
        // out text. With only TYPE_CLASS_TEXT and no multi-line flag, the keyboard shows an action
        // key, and its presses reach the editor-action listeners in editTextChange.
        edtInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtOutput = view.findViewById(R.id.edtoutputMain);
        edtOutput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        tvSrcSpeak = view.findViewById(R.id.tvSrcSpeakMain);
        tvTarSpeak = view.findViewById(R.id.tvTarSpeakMain);
        lnSrcSpeak = view.findViewById(R.id.lnSrcSpeakMain);
        lnTarSpeak = view.findViewById(R.id.lnTarSpeakMain);
        lnChangeLanguage = view.findViewById(R.id.lnChooseLanguageMain);

        imgFavorite.setOnClickListener(this);
        imgCancelIn.setOnClickListener(this);
        imgCancelOut.setOnClickListener(this);
        imgSpeakSrc.setOnClickListener(this);
        imgSpeakTar.setOnClickListener(this);
        imgShareTar.setOnClickListener(this);
        imgShareSrc.setOnClickListener(this);
        lnSrcSpeak.setOnClickListener(this);
        lnTarSpeak.setOnClickListener(this);
        lnChangeLanguage.setOnClickListener(this);

        // Share, speak and favorite stay hidden until a translation result or a history word fills
        // the boxes.
        showButtonFunction(false);
        editTextChange();

        // The receiver only touches views and wordTranslate, so it can be registered before the
        // database objects below exist.
        showWordFromHistory();
        // initData runs on every view creation, before the CountryFlagDatab that setStatusSpeak
        // later queries is created.
        InitDataFlag initDataFlag = new InitDataFlag(getActivity());
        initDataFlag.initData();

        countryFlagDatab = new CountryFlagDatab(getActivity());
        myWordDataba = new MyWordDataba(getActivity());

        // Check for TTS data; the result arrives in onActivityResult with request code 88
        try {
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(intent, 88);
        } catch (Exception e) {
            // If no activity handles the check, textToSpeech stays null. speakTextToSpeech wraps
            // every engine call in try/catch, so the speak buttons then only log.
            e.printStackTrace();
        }
    }

    /**
     * Registers a receiver that fills both boxes and the favorite icon from a WordTranslate sent
     * in a broadcast. The reference is kept in a field so onDestroyView can unregister it.
     */
    private void showWordFromHistory() {
        try {
            receiverShowWordFromHistory = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The buttons are shown first so the favorite icon set below is visible.
                    showButtonFunction(true);
                    // The sender must put a Serializable WordTranslate under the same key as the
                    // action string. The cast fails for any other type.
                    wordTranslate = (WordTranslate) intent.getSerializableExtra("com.abcde.show_word_from_history");

                    edtInput.setText(wordTranslate.getInputText());
                    edtOutput.setText(wordTranslate.getOutputText());
                    // A favorite value of 0 shows the not-liked icon, and any other value shows
                    // the liked icon.
                    if (wordTranslate.getFavorite() == 0) {
                        imgFavorite.setImageResource(R.drawable.ic_dislike);
                    } else {
                        imgFavorite.setImageResource(R.drawable.ic_like_2);
                    }
                }
            };

            IntentFilter filter = new IntentFilter("com.abcde.show_word_from_history");
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. The receiver is
            // registered on the activity, so onDestroyView must unregister it from the same
            // activity; a rebuilt view registers it again.
            ContextCompat.registerReceiver(getActivity(), receiverShowWordFromHistory, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The init status is ignored. speakTextToSpeech does not check whether initialization has
     * finished before it calls the engine.
     */
    @Override
    public void onInit(int status) {
    }

    /**
     * Sets the speech rate from the speed setting (0 gives 0.5, 1 gives 1.0, 2 gives 1.5); any
     * other value keeps the engine's previous rate. It then sets the language from the source or
     * target code and speaks the text.
     */
    private void speakTextToSpeech(String input, boolean isSrcLanguage) {
        try {
            if (MySetting.getSpeedSound(getActivity()) == 0) {
                textToSpeech.setSpeechRate(0.5f);
            } else if (MySetting.getSpeedSound(getActivity()) == 1) {
                textToSpeech.setSpeechRate(1.0f);
            } else if (MySetting.getSpeedSound(getActivity()) == 2) {
                textToSpeech.setSpeechRate(1.5f);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSrcLanguage) {
            try {
                // The stored code is used as a Locale language, so "fr" selects French.
                // LANG_MISSING_DATA or LANG_NOT_SUPPORTED falls back to English, so the text is
                // still read out, with English pronunciation.
                int result = textToSpeech.setLanguage(new Locale(MySetting.getSrcLanguage(getActivity())));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.d("xxxx", "TextToSpeech is not supported this Language");
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                int result = textToSpeech.setLanguage(new Locale(MySetting.getTarLanguage(getActivity())));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.d("xxxx", "TextToSpeech is not supported this Language");
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // stop ends the current utterance, and QUEUE_FLUSH drops anything still queued, so
            // only the new text is heard. Both branches make the same speak call.
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();
                textToSpeech.speak(input, TextToSpeech.QUEUE_FLUSH, null);
            } else {
                textToSpeech.speak(input, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("xxxxxxx", "error: speakTextToSpeech");
        }

    }

    /**
     * Builds a free-form recognition request in the chosen box's language.
     * EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE asks the recognizer to return results in that language
     * only.
     */
    private void promptSpeechInput(boolean isLanguageSrc) {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            if (isLanguageSrc) {
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, MySetting.getSrcLanguage(getActivity()));
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, MySetting.getSrcLanguage(getActivity()));
                intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            } else {
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, MySetting.getTarLanguage(getActivity()));
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, MySetting.getTarLanguage(getActivity()));
                intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            }
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

            try {
                // When no recognizer activity is installed, this throws ActivityNotFoundException
                // and the user sees a toast instead.
                startActivityForResult(intent, CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 88 either creates the speech engine or opens the voice-data installer.
        // CODE_SPEECH_INPUT puts the best recognition hypothesis into the box picked by
        // isButtonSrcLanguage and starts translating it at once.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 88) {
            // Any result code other than CHECK_VOICE_DATA_PASS opens the system screen for
            // installing voice data, and no engine is created then.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Passing this as the listener routes the init callback to onInit.
                textToSpeech = new TextToSpeech(getActivity(), this);
            } else {
                try {
                    Intent installIntent = new Intent();
                    installIntent.setAction(
                            TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CODE_SPEECH_INPUT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // EXTRA_RESULTS lists the hypotheses best first, and only index 0 is used. An
                    // empty or missing list leaves both boxes unchanged.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0 && result.get(0) != null && !result.get(0).equals("")) {
                        if (isButtonSrcLanguage) {
                            edtInput.setText(result.get(0));
                            if (edtInput.getText().toString() != null && !edtInput.getText().toString().equals("")) {
                                if (Helper.isConnectedInternet(getActivity())) {
                                    // UTF-8 URL encoding turns spaces into '+' and escapes
                                    // non-ASCII bytes, so "good day" becomes "good+day".
                                    String input = URLEncoder.encode(edtInput.getText().toString(), "UTF-8");
                                    // The source box translates source to target. With source "en"
                                    // and target "fr", the query becomes
                                    // "?client=gtx&sl=en&tl=fr&dt=t&ie=UTF-8&oe=UTF-8&q=good+day".
                                    // TranslationText(true) writes the result into edtOutput.
                                    new TranslationText(true).execute(MySetting.getTranslateUrl(getActivity()) + "?client=gtx&sl=" + MySetting.getSrcLanguage(getActivity()) + "&tl=" + MySetting.getTarLanguage(getActivity()) + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + input);
                                } else {
                                    Toast.makeText(getActivity(), R.string.main_no_internet, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            edtOutput.setText(result.get(0));
                            if (edtOutput.getText().toString() != null && !edtOutput.getText().toString().equals("")) {
                                if (Helper.isConnectedInternet(getActivity())) {
                                    String input = URLEncoder.encode(edtOutput.getText().toString(), "UTF-8");
                                    // The target box reverses the pair: sl is the target code and
                                    // tl is the source code. TranslationText(false) writes the
                                    // result into edtInput.
                                    new TranslationText(false).execute(MySetting.getTranslateUrl(getActivity()) + "?client=gtx&sl=" + MySetting.getTarLanguage(getActivity()) + "&tl=" + MySetting.getSrcLanguage(getActivity()) + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + input);
                                } else {
                                    Toast.makeText(getActivity(), R.string.main_no_internet, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Element 0 of the top-level array holds the segment arrays. The first string of each segment
     * is a translated piece, and the pieces are concatenated in order. For example, [[["Bonjour
     * ","Hello "],["le monde","world"]]] gives "Bonjour le monde". Any other shape throws
     * JSONException, including ["ERROR"], whose element 0 is a string rather than an array.
     */
    public static String joinTranslation(String result) throws JSONException {
        JSONArray jsonArray = new JSONArray(result);
        String translatedText = "";
        for (int i = 0; i < jsonArray.getJSONArray(0).length(); i++) {
            translatedText = translatedText + jsonArray.getJSONArray(0).getJSONArray(i).getString(0);
        }
        return translatedText;
    }

    // Returns the response body, or ["ERROR"] when the request throws
    public static String readJSONFeed(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                // InputStreamReader without a charset uses the platform default, which is UTF-8 on
                // Android, matching the oe=UTF-8 requested in the URL.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so a multi-line body is joined into one
                    // line. JSON parsing does not depend on the newlines.
                    stringBuilder.append(line);
                }
                inputStream.close();
            } else {
                Log.d("JSON", "Failed to download file");
            }
            // Each call makes its own client, so its connections are closed here.
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            Log.d("readJSONFeed", e.getLocalizedMessage());
            stringBuilder.append("[\"ERROR\"]");
        }
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCancelSrcMain:
                showButtonFunction(false);
                // Clearing the text also fires the TextWatchers, which hide both cancel icons once
                // the length is 0.
                edtOutput.setText("");
                edtInput.setText("");
                break;
            case R.id.imgCancelTarMain:
                showButtonFunction(false);
                edtOutput.setText("");
                edtInput.setText("");
                break;
            case R.id.imgFavoriteMain:
                if (wordTranslate != null) {
                    if (wordTranslate.getFavorite() == 0) {
                        // Toggles between 0 and 1 and writes the same object back with
                        // updateMyWord, so the stored entry and the icon stay in step.
                        wordTranslate.setFavorite(1);
                        imgFavorite.setImageResource(R.drawable.ic_like_2);
                    } else {
                        wordTranslate.setFavorite(0);
                        imgFavorite.setImageResource(R.drawable.ic_dislike);
                    }
                    myWordDataba.updateMyWord(wordTranslate);
                }
                break;

            case R.id.imgSrcShareMain:
                Helper.shareText(getActivity(), edtInput.getText().toString());
                break;
            case R.id.imgSrcSpeakMain:
                speakTextToSpeech(edtInput.getText().toString(), true);
                break;
            case R.id.imgTarShareMain:
                Helper.shareText(getActivity(), edtOutput.getText().toString());
                break;
            case R.id.imgTarSpeakMain:
                speakTextToSpeech(edtOutput.getText().toString(), false);
                break;
            case R.id.lnChooseLanguageMain:
                // The picker opens first. When the user comes back, onResume calls setStatusSpeak,
                // so the labels show the newly chosen languages.
                startActivity(new Intent(getActivity(), ChooseLangActiv.class));
                // The UnityAds placement named by R.string.INTER_UNI is shown only when
                // SplashActivity.showInterstitial returns false and that placement is initialized
                // and ready.
                if (!SplashActivity.showInterstitial()) {
                    if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                        UnityAds.show(getActivity(), getString(R.string.INTER_UNI));
                    }
                }
                break;
            case R.id.lnSrcSpeakMain:
                // The flag is set before the recognizer launches, because onActivityResult reads
                // it when the result comes back.
                isButtonSrcLanguage = true;
                if (Helper.isConnectedInternet(getActivity())) {
                    promptSpeechInput(isButtonSrcLanguage);
                } else {
                    Toast.makeText(getActivity(), R.string.main_no_internet, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lnTarSpeakMain:
                isButtonSrcLanguage = false;
                if (Helper.isConnectedInternet(getActivity())) {
                    promptSpeechInput(isButtonSrcLanguage);
                } else {
                    Toast.makeText(getActivity(), R.string.main_no_internet, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Attaches length watchers that toggle the cancel and action buttons. It also attaches
     * editor-action listeners that start a translation from the box whose keyboard action fired
     * and then hide the keyboard.
     */
    private void editTextChange() {
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Either box becoming empty hides the action buttons and both cancel icons, even
                // while the other box still has text. Text set by code, such as a translation
                // result or a clear, triggers this too.
                if (s.length() == 0) {
                    showButtonFunction(false);
                    imgCancelIn.setVisibility(View.GONE);
                    imgCancelOut.setVisibility(View.GONE);
                } else {
                    imgCancelIn.setVisibility(View.VISIBLE);
                    imgCancelOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtOutput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    showButtonFunction(false);
                    imgCancelIn.setVisibility(View.GONE);
                    imgCancelOut.setVisibility(View.GONE);
                } else {
                    imgCancelIn.setVisibility(View.VISIBLE);
                    imgCancelOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("xxxxxx", "" + actionId);
                // Both Done and IME_ACTION_UNSPECIFIED trigger a translation. Any other action
                // returns false, so the default handling proceeds.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (edtInput.getText().toString() != null && !edtInput.getText().toString().equals("")) {
                        if (Helper.isConnectedInternet(getActivity())) {
                            try {
                                String input = URLEncoder.encode(edtInput.getText().toString(), "UTF-8");
                                new TranslationText(true).execute(MySetting.getTranslateUrl(getActivity()) + "?client=gtx&sl=" + MySetting.getSrcLanguage(getActivity()) + "&tl=" + MySetting.getTarLanguage(getActivity()) + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + input);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.main_no_internet, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The keyboard is hidden whether or not a request was sent. When the activity
                    // has no focused view, a new View is used so that getWindowToken has an object
                    // to call.
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getActivity().getCurrentFocus();
                    if (view == null) {
                        view = new View(getActivity());
                    }
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                            0);
                    return true;
                } else {
                    return false;
                }
            }
        });

        edtOutput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Mirrors the edtInput listener. It translates edtOutput from the target language
                // to the source language, and the result goes into edtInput.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (edtOutput.getText().toString() != null && !edtOutput.getText().toString().equals("")) {
                        if (Helper.isConnectedInternet(getActivity())) {
                            try {
                                String input = URLEncoder.encode(edtOutput.getText().toString(), "UTF-8");
                                new TranslationText(false).execute(MySetting.getTranslateUrl(getActivity()) + "?client=gtx&sl=" + MySetting.getTarLanguage(getActivity()) + "&tl=" + MySetting.getSrcLanguage(getActivity()) + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + input);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.main_no_internet, Toast.LENGTH_SHORT).show();
                        }
                    }


                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getActivity().getCurrentFocus();
                    if (view == null) {
                        view = new View(getActivity());
                    }
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                            0);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * true shows the share, speak and favorite buttons, and false hides them. The cancel icons are
     * left to the length watchers.
     */
    private void showButtonFunction(boolean b) {
        if (b) {
            imgShareTar.setVisibility(View.VISIBLE);
            imgShareSrc.setVisibility(View.VISIBLE);
            imgSpeakTar.setVisibility(View.VISIBLE);
            imgSpeakSrc.setVisibility(View.VISIBLE);
            imgFavorite.setVisibility(View.VISIBLE);
        } else {
            imgFavorite.setVisibility(View.GONE);
            imgShareTar.setVisibility(View.GONE);
            imgShareSrc.setVisibility(View.GONE);
            imgSpeakTar.setVisibility(View.GONE);
            imgSpeakSrc.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the country name for each language code and, when the name is non-empty, uses it as
     * the box's label and hint. Both sides share one try block, so a failed source lookup, such as
     * getCountryFlag returning null, skips the target update as well.
     */
    private void setStatusSpeak() {
        try {
            if (countryFlagDatab.getCountryFlag(MySetting.getSrcLanguage(getActivity())).getCountryName() != null && !countryFlagDatab.getCountryFlag(MySetting.getSrcLanguage(getActivity())).getCountryName().equals("")) {
                tvSrcSpeak.setText(countryFlagDatab.getCountryFlag(MySetting.getSrcLanguage(getActivity())).getCountryName());
                edtInput.setHint(countryFlagDatab.getCountryFlag(MySetting.getSrcLanguage(getActivity())).getCountryName());
            }
            if (countryFlagDatab.getCountryFlag(MySetting.getTarLanguage(getActivity())).getCountryName() != null && !countryFlagDatab.getCountryFlag(MySetting.getTarLanguage(getActivity())).getCountryName().equals("")) {
                tvTarSpeak.setText(countryFlagDatab.getCountryFlag(MySetting.getTarLanguage(getActivity())).getCountryName());
                edtOutput.setHint(countryFlagDatab.getCountryFlag(MySetting.getTarLanguage(getActivity())).getCountryName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("xxxxx", "Error: setStatusSpeak()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusSpeak();
        try {
            if (FloatingTranslateService.isLive) {
                getActivity().stopService(new Intent(getActivity(), FloatingTranslateService.class));
            }

            if (MySetting.isLiveTranslate(getActivity())) {
                if (!LiveTranslateService.isLive) {
                    // From API 26, startForegroundService is used to start the service from here.
                    // The service must then call startForeground soon after it starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        getActivity().startForegroundService(new Intent(getActivity(), LiveTranslateService.class));
                    } else {
                        getActivity().startService(new Intent(getActivity(), LiveTranslateService.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops speech and frees the engine. It exists only if the voice-data check passed, and
        // a rebuilt view runs that check again.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (receiverShowWordFromHistory != null) {
            // Unregisters from the same activity the receiver was registered on in
            // showWordFromHistory.
            getActivity().unregisterReceiver(receiverShowWordFromHistory);
        }
    }

    /**
     * A background translation request. isFromLanguage true means the text came from edtInput
     * (source to target) and the result goes to edtOutput; false is the reverse. The text and the
     * language pair saved to history follow the same direction.
     */
    public class TranslationText extends AsyncTask<String, Void, String> {
        boolean isFromLanguage;

        public TranslationText(boolean isFromLanguage) {
            this.isFromLanguage = isFromLanguage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Cancelable only lets Back close the dialog. The task keeps running, and its
                // result is still applied.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setIcon(R.drawable.icon);
                progressDialog.setTitle("Translating");
                progressDialog.setMessage("Please wait!");
                progressDialog.setCancelable(true);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                // When the dialog cannot be shown, a short toast tells the user that translation
                // has started.
                Toast.makeText(getActivity(), "Translating", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Only the first URL argument is fetched.
                return readJSONFeed(args[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty result (a status other than 200, or an exception in doInBackground) skips
            // everything except closing the dialog, so the boxes and buttons stay as they were.
            if (result != null && !result.equals("")) {
                showButtonFunction(true);

                if (isFromLanguage) {
                    // The marker from readJSONFeed shows a toast, and no history entry is written.
                    if (result.equals("[\"ERROR\"]")) {
                        try {
                            Toast.makeText(getActivity(), "Please connect internet", Toast.LENGTH_SHORT).show();
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    } else {
                        try {
                            // Parsing and saving sit in separate try blocks, so a parse failure is
                            // only logged. The history entry below is still saved from the boxes'
                            // current contents.
                            String translatedText = joinTranslation(result);

                            edtOutput.setText(translatedText);

                            if (MySetting.isAutoSpeak(getActivity())) {
                                speakTextToSpeech(translatedText, false);
                            }

                        } catch (Exception e) {
                            Log.d("JSONFeedTask", e.getLocalizedMessage());
                        }

                        try {
                            // The entry is built from the boxes after setText, so the saved output
                            // equals the translation and the time is in epoch milliseconds.
                            // Replacing wordTranslate makes the favorite button act on this new
                            // entry.
                            wordTranslate = new WordTranslate(MySetting.getSrcLanguage(getActivity()), MySetting.getTarLanguage(getActivity()), edtInput.getText().toString(), edtOutput.getText().toString());
                            wordTranslate.setTime(System.currentTimeMillis());

                            myWordDataba.addNewMyWord(wordTranslate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {

                    if (result.equals("[\"ERROR\"]")) {
                        try {
                            Toast.makeText(getActivity(), "Please connect internet", Toast.LENGTH_SHORT).show();
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    } else {
                        try {
                            String translatedText = joinTranslation(result);

                            edtInput.setText(translatedText);

                            if (MySetting.isAutoSpeak(getActivity())) {
                                speakTextToSpeech(translatedText, true);
                            }
                        } catch (Exception e) {
                            Log.d("JSONFeedTask", e.getLocalizedMessage());
                        }

                        try {
                            // For the reverse direction, the language pair is target to source,
                            // the typed text comes from edtOutput, and the translation comes from
                            // edtInput.
                            wordTranslate = new WordTranslate(MySetting.getTarLanguage(getActivity()), MySetting.getSrcLanguage(getActivity()), edtOutput.getText().toString(), edtInput.getText().toString());
                            wordTranslate.setTime(System.currentTimeMillis());

                            myWordDataba.addNewMyWord(wordTranslate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
