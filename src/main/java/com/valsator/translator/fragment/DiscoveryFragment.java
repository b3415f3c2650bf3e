/*
 * Builds a discovery screen made of an upgrade button, a horizontal strip of other apps read from
 * a stored JSON setting, and a native ad slot. onCreateView inflates the layout, wires the upgrade
 * button, fills the app strip and then loads the ad, and each step works on views of the same
 * inflated layout. The strip is hidden when the setting is the literal "false", when it fails to
 * parse, or when it holds no items. Otherwise a MoregameAdapter shows the parsed items.
 */
package com.valsator.translator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.translator.R;
import com.valsator.translator.activity.TrialActivity;
import com.valsator.translator.activity.moregame.MoregameAdapter;
import com.valsator.translator.activity.moregame.MoregameItem;
import com.valsator.translator.utils.Ads;
import com.valsator.translator.utils.Helper;
import com.valsator.translator.utils.MySetting;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoveryFragment extends Fragment {

    RecyclerView rvListMoregame;
    MoregameAdapter adapter;
    /**
     * Filled anew on each initMoregame call, and stays null when the setting is "false".
     */
    ArrayList<MoregameItem> listMoregame;
    LinearLayout lnMoregame;
    TextView tvMoregame,tvHideMoregame, tvVip;

    public DiscoveryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        initView(view);
        initMoregame(view);
        try {
            // The ad is loaded last and its failure is caught, so the view is still returned with
            // everything else already set up.
            Ads.initNativeGgAdx(view.findViewById(R.id.lnNative), getActivity(),false);

        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    private void initMoregame(View view){
        lnMoregame = view.findViewById(R.id.lnMoregame);
        tvMoregame = view.findViewById(R.id.tvMoreGame);
        tvHideMoregame = view.findViewById(R.id.tvHideMoreGame);
        rvListMoregame = view.findViewById(R.id.rvListMoregame);
        rvListMoregame.setHasFixedSize(true);
        // Items sit in one sideways-scrolling row, and nested scrolling is turned off so the strip
        // does not drive the enclosing scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvListMoregame.setLayoutManager(layoutManager);
        rvListMoregame.setNestedScrollingEnabled(false);
        // The setting doubles as an on/off switch: the exact string "false" hides the section, and
        // any other value is parsed as a JSON array of app entries.
        if (!MySetting.getConfigMoregame(getActivity()).equals("false")) {
            try {
                listMoregame = new ArrayList<>();
                // A malformed array, or an item missing any of the five keys, throws and is caught
                // below. The whole list is then abandoned, no adapter is set and the section hides.
                JSONArray jsonArray = new JSONArray(MySetting.getConfigMoregame(getActivity()));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    MoregameItem moregame = new MoregameItem();
                    // Ids are array positions, so the third entry gets id 2 whatever its contents.
                    moregame.setId(i);
                    moregame.setName(object.getString("name"));
                    moregame.setPathImage(object.getString("pathImage"));
                    moregame.setPackageName(object.getString("packageName"));
                    moregame.setStateInstall(object.getString("stateInstall"));
                    // getBoolean accepts a JSON boolean or the strings "true"/"false"; any other
                    // value throws, which hides the section.
                    moregame.setLive(object.getBoolean("isLive"));
                    listMoregame.add(moregame);
                }
                // An empty array such as "[]" parses without error but leaves the list empty, so
                // the section is hidden here.
                if (listMoregame == null || listMoregame.size() <= 0) {
                    lnMoregame.setVisibility(View.GONE);
                } else {
                    adapter = new MoregameAdapter(listMoregame, getActivity(), false);
                    rvListMoregame.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                lnMoregame.setVisibility(View.GONE);
            }
        }else {
            lnMoregame.setVisibility(View.GONE);
        }

        // The label colours are set after whichever branch ran, so they apply even when the
        // section is hidden.
        tvMoregame.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        tvMoregame.setTextColor(getActivity().getResources().getColor(R.color.black_2));
        tvHideMoregame.setVisibility(View.GONE);

        tvMoregame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publisher's store listing for the developer name held in the string
                // resources.
                Helper.callPublisherPlayStore(getActivity(), getString(R.string.PLAY_STORE_DEV_NAME));
            }
        });
        tvHideMoregame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnMoregame.setVisibility(View.GONE);
            }
        });

    }
    private void initView(View view) {
        tvVip = view.findViewById(R.id.tvUpgradeNowMain);
        tvVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), TrialActivity.class);
                    // TrialActivity receives a boolean extra true under the key "id"; a failed
                    // launch is only logged.
                    intent.putExtra("id", true);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

}
