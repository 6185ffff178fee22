/*
 * Loads province, city and district data from a raw JSON resource and feeds it to a three-column
 * options picker. readAreasFile reads the text. initOptionData flattens it into three parallel
 * lists indexed by province, then city, then district, and checkData verifies the code prefixes.
 * createOptionPicker loads the data on first use, then maps the chosen indices back to entries and
 * a display string. The lists live on the lazily created singleton and are shared by every picker
 * it builds.
 */
package gg.calmevan.app.here.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.calmevan.app.here.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("LogNotTimber")
public class PCDUtils {

    private static PCDUtils INSTANCE = null;

    /**
     * Code of the placeholder entry used when a province has no cities or a city has no districts.
     * getOrNull turns it into null for callers.
     */
    private static final String CODE_EMPTY = "    ";

    public static final String TAG = "PCDUtils";

    private ArrayList<PCDJson> options1Items;
    private ArrayList<ArrayList<PCDJson>> options2Items;
    private ArrayList<ArrayList<ArrayList<PCDJson>>> options3Items;

    private PCDUtils() {
    }

    public static PCDUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PCDUtils();
        }
        return INSTANCE;
    }

    @Nullable
    private String readAreasFile(Context context) {
        // Lines are appended without separators, so the JSON text comes back as one line. On an
        // IOException the method returns null after logging.
        AssetFileDescriptor fd = context.getResources().openRawResourceFd(R.raw.china_area_data);
        StringBuffer sb = null;
        BufferedReader br = null;
        try {
            FileInputStream inStream = fd.createInputStream();
            br = new BufferedReader(new InputStreamReader(inStream));
            sb = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            sb = null;
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (sb == null) {
            Log.e(TAG, "省市区文件获取失败");
        }

        return sb == null ? null : sb.toString();
    }

    /**
     * The root object maps a parent code to an object of child code → name. Key "86" holds the
     * provinces; every other key holds the children of that code. The result is options1Items[i]
     * as province i, options2Items[i][j] as its cities, and options3Items[i][j][k] as their
     * districts.
     */
    private void initOptionData(String json) {
        options1Items = new ArrayList<PCDJson>();
        options2Items = new ArrayList<ArrayList<PCDJson>>();
        options3Items = new ArrayList<ArrayList<ArrayList<PCDJson>>>();

        Map<String, PCDJson> pMap = new LinkedHashMap<>();
        Map<String, List<PCDJson>> cdMap = new LinkedHashMap<>();

        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(json);
        JsonObject pJsonObject = root.getAsJsonObject();

        for (Object o : pJsonObject.entrySet()) {
            Map.Entry entry = (Map.Entry) o;

            if (entry.getKey().toString().equals("86")) {
                for (Object p86 : ((JsonObject) entry.getValue()).entrySet()) {
                    Map.Entry entryP86 = (Map.Entry) p86;
                    // toString on a JSON string value keeps its quotes, which replace strips. Each
                    // entry gets the name from the value and the code from the key.
                    PCDJson pPCDJson = new PCDJson(entryP86.getValue().toString().replace("\"", ""), entryP86.getKey().toString());
                    pMap.put(pPCDJson.getCode(), pPCDJson);
                }
                continue;
            }

            for (Object o1 : ((JsonObject) entry.getValue()).entrySet()) {
                Map.Entry entryCD = (Map.Entry) o1;
                PCDJson cdPCDJson = new PCDJson(entryCD.getValue().toString().replace("\"", ""), entryCD.getKey().toString());
                putPCDJson(cdMap, entry.getKey().toString(), cdPCDJson);
            }
        }

        // LinkedHashMap keeps provinces in the order the file lists them.
        options1Items.addAll(pMap.values());

        for (int i = 0; i < options1Items.size(); i++) {
            PCDJson pPCD = options1Items.get(i);
            options2Items.add(new ArrayList<PCDJson>());
            options3Items.add(new ArrayList<ArrayList<PCDJson>>());

            List<PCDJson> cPCDList = getPCDJson(cdMap, pPCD.getCode());
            if (cPCDList != null) {
                for (int j = 0; j < cPCDList.size(); j++) {
                    PCDJson cPCD = cPCDList.get(j);
                    options2Items.get(i).add(cPCD);
                    // Adds the district list for city j at the same moment the city is added, so
                    // options3Items[i] stays index-aligned with options2Items[i].
                    options3Items.get(i).add(new ArrayList<PCDJson>());

                    List<PCDJson> dPCDList = getPCDJson(cdMap, cPCD.getCode());
                    if (dPCDList != null) {
                        for (int k = 0; k < dPCDList.size(); k++) {
                            PCDJson dPCD = dPCDList.get(k);
                            options3Items.get(i).get(j).add(dPCD);
                        }
                    } else {
                        // A city without districts gets one placeholder so the third column still
                        // has a row.
                        options3Items.get(i).get(j).add(new PCDJson("", CODE_EMPTY));
                    }
                }
            } else {
                // A province without cities gets one placeholder city, and the picker's third
                // column gets an empty list.
                options2Items.get(i).add(new PCDJson("", CODE_EMPTY));
                options3Items.get(i).add(new ArrayList<PCDJson>());
            }
        }

        checkData();
    }

    /**
     * Groups children by parent code, keeping file order inside each group.
     */
    private void putPCDJson(Map<String, List<PCDJson>> map, String key, PCDJson value) {
        List<PCDJson> valueList = map.get(key);
        if (valueList == null) {
            map.put(key, new ArrayList<PCDJson>());
        }
        map.get(key).add(value);
    }

    @Nullable
    private List<PCDJson> getPCDJson(Map<String, List<PCDJson>> map, String key) {
        return map.get(key);
    }

    /**
     * Every real district must share its first 4 code characters with its city, and its first 2
     * with both the city and the province. For example, 123401 under city 123400 and province
     * 120000 passes. Placeholders are skipped. A mismatch throws IllegalStateException out of
     * initOptionData.
     */
    private void checkData() {
        for (int i = 0; i < options1Items.size(); i++) {
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                for (int k = 0; k < options3Items.get(i).get(j).size(); k++) {
                    PCDJson pPCD = options1Items.get(i);
                    PCDJson cPCD = options2Items.get(i).get(j);
                    PCDJson dPCD = options3Items.get(i).get(j).get(k);

                    if (!dPCD.getCode().substring(0, 4).equals(cPCD.getCode().substring(0, 4)) && !dPCD.getCode().equals(CODE_EMPTY)) {
                        throw new IllegalStateException("pcd data error!");
                    }
                    if ((!dPCD.getCode().substring(0, 2).equals(cPCD.getCode().substring(0, 2)) || !dPCD.getCode().substring(0, 2).equals(pPCD.getCode().substring(0, 2))) && !dPCD.getCode().equals(CODE_EMPTY)) {
                        throw new IllegalStateException("pcd data error!");
                    }
                }
            }
        }
    }

    private PCDJson getOrNull(PCDJson pcdJson) {
        PCDJson result = pcdJson;
        if (pcdJson != null) {
            if (pcdJson.getCode().equals(CODE_EMPTY)) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Data is read only while any of the three lists is still null, so later calls reuse what the
     * first successful load built.
     */
    public OptionsPickerView createOptionPicker(Context context, final OnSelectItemCallback callback) {

        if (options1Items == null || options2Items == null || options3Items == null) {
            String json = readAreasFile(context);
            if (json != null) {
                initOptionData(json);
            }
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                PCDJson pPCDJson = options1Items.get(options1);
                PCDJson cPCDJson = options2Items.get(options1).get(options2);
                PCDJson dPCDJson = null;
                // District is looked up only under a real city. A placeholder city has no district
                // rows to index into.
                if (cPCDJson != null && !cPCDJson.getCode().equals(CODE_EMPTY)) {
                    dPCDJson = options3Items.get(options1).get(options2).get(options3);
                }

                // Builds the label from the real levels joined with "·". A placeholder city gives
                // just the province, and a placeholder district gives "province·city".
                String tx = null;
                if (getOrNull(cPCDJson) == null) {
                    tx = pPCDJson.getPickerViewText();
                } else if (getOrNull(dPCDJson) == null) {
                    tx = pPCDJson.getPickerViewText() + "·" + cPCDJson.getPickerViewText();
                } else {
                    tx = pPCDJson.getPickerViewText()
                            + "·" + cPCDJson.getPickerViewText()
                            + "·" + dPCDJson.getPickerViewText();
                }

                // Placeholder levels reach the callback as null; the text always starts with the
                // province.
                callback.onItemSelected(getOrNull(pPCDJson), getOrNull(cPCDJson), getOrNull(dPCDJson), tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerType(WheelView.DividerType.WRAP)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 0, 0)
                .isDialog(false);

        OptionsPickerView pickerView = new OptionsPickerView(builder);
        pickerView.setPicker(options1Items, options2Items, options3Items);
        return pickerView;
    }

    public interface OnSelectItemCallback {
        void onItemSelected(@Nullable PCDJson provincePCD, @Nullable PCDJson cityPCD,
                            @Nullable PCDJson districtPCD, String allString);
    }
}
