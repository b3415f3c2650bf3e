package com.valsator.translator.translate;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's remote config values, read once from config.json shipped with the app.
 */
public class TransConfigs {
    private static TransConfigs instance;
    private JSONObject config;

    public static synchronized TransConfigs getInstance() {
        if (instance == null) {
            instance = new TransConfigs();
        }
        return instance;
    }

    public JSONObject getConfig() throws Exception {
        if (config == null) {
            try (InputStream in = TransConfigs.class.getResourceAsStream("/config.json")) {
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        }
        return config;
    }
}
