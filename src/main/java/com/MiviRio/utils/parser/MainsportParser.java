/*
 * Loads a list of MainSportInfo from a bundled JSON asset with Gson; try-with-resources closes the
 * reader on every path.
 */
package com.MiviRio.utils.parser;

import android.content.Context;

import com.MiviRio.model.MainSportInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * 读取 assets/mainsport.json 里的运动属性（名称、数值、单位）
 */
public class MainsportParser {

    public ArrayList<MainSportInfo> parseJSON(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("mainsport.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<MainSportInfo>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
