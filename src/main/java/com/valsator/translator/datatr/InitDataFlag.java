/*
 * Fills the language table once, on the first run as reported by MySetting, with a fixed list of
 * languages. Each entry gives a display name, a language code and a flag image file name. Two
 * entries pass an explicit type: English 2 as the starting source and Spanish 4 as the starting
 * target, the two marks the selection adapter ticks and moves.
 */
package com.valsator.translator.datatr;

import android.content.Context;

import com.valsator.translator.mode.FlagCountry;
import com.valsator.translator.utils.MySetting;

public class InitDataFlag {
    /**
     * Used both for the first-run preference and to open the database helper.
     */
    Context context;
    CountryFlagDatab database;

    public InitDataFlag(Context context) {
        this.context = context;
        // Opens its own helper on the same database file that the adapter's helper uses, so rows
        // written here are the rows the adapter later updates.
        database = new CountryFlagDatab(context);
    }

    public void initData() {
        // The preference is cleared before any insert, so every later call skips seeding, however
        // many inserts succeed. addNewCountryFlag prints and swallows its own errors, so a failed
        // insert does not stop the others. Calling initData again therefore adds no duplicate
        // rows.
        if (MySetting.isOpenFirst(context)) {
            MySetting.putOpenFirst(context, false);
            // Insertion order sets the autoincrement ids, and getListCountryFlag sorts by id, so
            // this order is the order that method returns. Place a new language where it should
            // appear in that list.
            database.addNewCountryFlag(new FlagCountry("Afikaans", "af", "flag_af.png"));
            database.addNewCountryFlag(new FlagCountry("Albanian", "sq", "flag_sq.png"));
            database.addNewCountryFlag(new FlagCountry("Arabic", "ar", "flag_ar.png"));
            database.addNewCountryFlag(new FlagCountry("Armenian", "hy", "flag_hy.png"));
            database.addNewCountryFlag(new FlagCountry("Azeerbaijani", "az", "flag_az.png"));
            database.addNewCountryFlag(new FlagCountry("Basque", "eu", "flag_eu.png"));
            database.addNewCountryFlag(new FlagCountry("Belarusian", "be", "flag_be.png"));
            database.addNewCountryFlag(new FlagCountry("Bosnian", "bs", "flag_bs.png"));
            database.addNewCountryFlag(new FlagCountry("Bulgarian", "bg", "flag_bg.png"));
            database.addNewCountryFlag(new FlagCountry("Catalan", "ca", "flag_ca.png"));
            database.addNewCountryFlag(new FlagCountry("Cebuano", "ceb", "flag_ceb.png"));
            // A code may carry a region part after a hyphen while the image name uses an
            // underscore; the two strings are stored separately, and nothing derives one from the
            // other.
            database.addNewCountryFlag(new FlagCountry("Chinese (China)", "zh-CN", "flag_zh_CN.png"));
            database.addNewCountryFlag(new FlagCountry("Chinese (Taiwan)", "zh-TW", "flag_zh_TW.png"));
            database.addNewCountryFlag(new FlagCountry("Croatian", "hr", "flag_hr.png"));
            database.addNewCountryFlag(new FlagCountry("Czech", "cs", "flag_cs.png"));
            database.addNewCountryFlag(new FlagCountry("Danish", "da", "flag_da.png"));
            database.addNewCountryFlag(new FlagCountry("Dutch", "nl", "flag_nl.png"));
            // Type 2 makes English the starting source row. Only this entry and Spanish pass a
            // type, and the adapter's tap logic resets only the first row it finds with each mark.
            database.addNewCountryFlag(new FlagCountry("English", "en", "flag_en.png", 2));
            database.addNewCountryFlag(new FlagCountry("Esperanto", "eo", "flag_eo.png"));
            database.addNewCountryFlag(new FlagCountry("Estonian", "et", "flag_et.png"));
            database.addNewCountryFlag(new FlagCountry("Finnish", "fi", "flag_fi.png"));
            database.addNewCountryFlag(new FlagCountry("French", "fr", "flag_fr.png"));
            database.addNewCountryFlag(new FlagCountry("Galician", "gl", "flag_gl.png"));
            database.addNewCountryFlag(new FlagCountry("Georgian", "ka", "flag_ka.png"));
            database.addNewCountryFlag(new FlagCountry("German", "de", "flag_de.png"));
            database.addNewCountryFlag(new FlagCountry("Greek", "el", "flag_el.png"));
            database.addNewCountryFlag(new FlagCountry("Gujarati", "gu", "flag_gu.png"));
            database.addNewCountryFlag(new FlagCountry("Haitian Creole", "ht", "flag_ht.png"));
            database.addNewCountryFlag(new FlagCountry("Hausa", "ha", "flag_ha.png"));
            database.addNewCountryFlag(new FlagCountry("Hebrew", "iw", "flag_iw.png"));
            database.addNewCountryFlag(new FlagCountry("Hindi", "hi", "flag_hi.png"));
            database.addNewCountryFlag(new FlagCountry("Hmong", "hmn", "flag_hmn.png"));
            database.addNewCountryFlag(new FlagCountry("Hungarian", "hu", "flag_hu.png"));
            database.addNewCountryFlag(new FlagCountry("Icelandic", "is", "flag_is.png"));
            database.addNewCountryFlag(new FlagCountry("Igbo", "ig", "flag_ig.png"));
            database.addNewCountryFlag(new FlagCountry("Indonesian", "id", "flag_id.png"));
            database.addNewCountryFlag(new FlagCountry("Irish", "ga", "flag_ga.png"));
            database.addNewCountryFlag(new FlagCountry("Italian", "it", "flag_it.png"));
            database.addNewCountryFlag(new FlagCountry("Japanese", "ja", "flag_ja.png"));
            database.addNewCountryFlag(new FlagCountry("Javanese", "jw", "flag_jw.png"));
            database.addNewCountryFlag(new FlagCountry("Kannada", "kn", "flag_kn.png"));
            database.addNewCountryFlag(new FlagCountry("Kazakh", "kk", "flag_kk.png"));
            database.addNewCountryFlag(new FlagCountry("Khmer", "km", "flag_km.png"));
            database.addNewCountryFlag(new FlagCountry("Korean", "ko", "flag_ko.png"));
            database.addNewCountryFlag(new FlagCountry("Kurdish", "ku", "flag_ku.png"));
            database.addNewCountryFlag(new FlagCountry("Lao", "lo", "flag_lo.png"));
            database.addNewCountryFlag(new FlagCountry("Latin", "la", "flag_la.png"));
            database.addNewCountryFlag(new FlagCountry("Latvian", "lv", "flag_lv.png"));
            database.addNewCountryFlag(new FlagCountry("Lithuanian", "lt", "flag_lt.png"));
            database.addNewCountryFlag(new FlagCountry("Macedonian", "mk", "flag_mk.png"));
            database.addNewCountryFlag(new FlagCountry("Malagasy", "mg", "flag_mg.png"));
            database.addNewCountryFlag(new FlagCountry("Malay", "ms", "flag_ms.png"));
            database.addNewCountryFlag(new FlagCountry("Malayalam", "ml", "flag_ml.png"));
            database.addNewCountryFlag(new FlagCountry("Maltese", "mt", "flag_mt.png"));
            database.addNewCountryFlag(new FlagCountry("Maori", "mi", "flag_mi.png"));
            database.addNewCountryFlag(new FlagCountry("Marathi", "mr", "flag_mr.png"));
            database.addNewCountryFlag(new FlagCountry("Mongolian", "mn", "flag_mn.png"));
            database.addNewCountryFlag(new FlagCountry("Nepali", "ne", "flag_ne.png"));
            database.addNewCountryFlag(new FlagCountry("Norwegian", "no", "flag_no.png"));
            database.addNewCountryFlag(new FlagCountry("Nyanja", "ny", "flag_ny.png"));
            database.addNewCountryFlag(new FlagCountry("Pashto", "ps", "flag_ps.png"));
            database.addNewCountryFlag(new FlagCountry("Persian", "fa", "flag_fa.png"));
            database.addNewCountryFlag(new FlagCountry("Polish", "pl", "flag_pl.png"));
            database.addNewCountryFlag(new FlagCountry("Portuguese", "pt", "flag_pt.png"));
            database.addNewCountryFlag(new FlagCountry("Punjabi", "pa", "flag_pa.png"));
            database.addNewCountryFlag(new FlagCountry("Romanian", "ro", "flag_ro.png"));
            database.addNewCountryFlag(new FlagCountry("Russian", "ru", "flag_ru.png"));
            database.addNewCountryFlag(new FlagCountry("Serbian", "sr", "flag_sr.png"));
            database.addNewCountryFlag(new FlagCountry("Sinhala", "si", "flag_si.png"));
            database.addNewCountryFlag(new FlagCountry("Slovak", "sk", "flag_sk.png"));
            database.addNewCountryFlag(new FlagCountry("Slovenian", "sl", "flag_sl.png"));
            database.addNewCountryFlag(new FlagCountry("Somali", "so", "flag_so.png"));
            database.addNewCountryFlag(new FlagCountry("Southern Sotho", "st", "flag_st.png"));
            // Type 4 makes Spanish the starting target row. MySetting's source and target codes
            // are not written here; the adapter writes them only when a row is tapped.
            database.addNewCountryFlag(new FlagCountry("Spanish", "es", "flag_es.png", 4));
            database.addNewCountryFlag(new FlagCountry("Sundanese", "su", "flag_su.png"));
            database.addNewCountryFlag(new FlagCountry("Swahili", "sw", "flag_sw.png"));
            database.addNewCountryFlag(new FlagCountry("Swedish", "sv", "flag_sv.png"));
            database.addNewCountryFlag(new FlagCountry("Tagalog", "tl", "flag_tl.png"));
            database.addNewCountryFlag(new FlagCountry("Tajik", "tg", "flag_tg.png"));
            database.addNewCountryFlag(new FlagCountry("Tamil", "ta", "flag_ta.png"));
            database.addNewCountryFlag(new FlagCountry("Telugu", "te", "flag_te.png"));
            database.addNewCountryFlag(new FlagCountry("Thai", "th", "flag_th.png"));
            database.addNewCountryFlag(new FlagCountry("Turkish", "tr", "flag_tr.png"));
            database.addNewCountryFlag(new FlagCountry("Ukrainian", "uk", "flag_uk.png"));
            database.addNewCountryFlag(new FlagCountry("Urdu", "ur", "flag_ur.png"));
            database.addNewCountryFlag(new FlagCountry("Uzbek", "uz", "flag_uz.png"));
            database.addNewCountryFlag(new FlagCountry("Vietnamese", "vi", "flag_vi.png"));
            database.addNewCountryFlag(new FlagCountry("Welsh", "cy", "flag_cy.png"));
            database.addNewCountryFlag(new FlagCountry("Yiddish", "yi", "flag_yi.png"));
            database.addNewCountryFlag(new FlagCountry("Yoruba", "yo", "flag_yo.png"));
            // Last entry, so it gets the highest seeded id. A language added to this list after a
            // device's first run never reaches that device's table, because this block is skipped
            // once the preference is cleared.
            database.addNewCountryFlag(new FlagCountry("Zulu", "zu", "flag_zu.png"));
        }
    }
}
