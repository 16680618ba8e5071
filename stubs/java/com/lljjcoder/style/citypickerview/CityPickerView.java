package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for com.lljjcoder citypicker's CityPickerView (the library is not served by a
 * registry): a plain dialog with one spinner per level over the small data file
 * assets/citypicker/city_data.txt (lines "province|city|district,district,…"). OK reports the
 * chosen names, cancel reports onCancel.
 */
public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private final Map<String, Map<String, List<String>>> data = new LinkedHashMap<>();
    private AlertDialog dialog;

    public void init(Context context) {
        this.context = context;
        data.clear();
        // A missing or unreadable data file is swallowed here and leaves the data empty, so the
        // dialog opens with empty spinners; the library reads its own bundled region data.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("citypicker/city_data.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                if (parts.length < 3) {
                    continue;
                }
                Map<String, List<String>> cities = data.get(parts[0]);
                if (cities == null) {
                    cities = new LinkedHashMap<>();
                    data.put(parts[0], cities);
                }
                List<String> districts = new ArrayList<>();
                for (String d : parts[2].split(",")) {
                    districts.add(d.trim());
                }
                cities.put(parts[1], districts);
            }
        } catch (Exception ignored) {
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The library shows a popup of scrolling wheels; this stub builds a new AlertDialog with three
     * spinners on every call.
     */
    public void showCityPicker() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Spinner province = spinner(root, new ArrayList<>(data.keySet()), config.getDefaultProvinceName());
        Spinner city = spinner(root, new ArrayList<>(), null);
        Spinner district = spinner(root, new ArrayList<>(), null);
        province.setOnItemSelectedListener(new Selected(() -> {
            fill(city, new ArrayList<>(cities(province).keySet()), config.getDefaultCityName());
        }));
        city.setOnItemSelectedListener(new Selected(() -> {
            List<String> list = cities(province).get((String) city.getSelectedItem());
            fill(district, list == null ? new ArrayList<>() : list, config.getDefaultDistrict());
        }));
        fill(city, new ArrayList<>(cities(province).keySet()), config.getDefaultCityName());
        List<String> districts = cities(province).get((String) city.getSelectedItem());
        fill(district, districts == null ? new ArrayList<>() : districts, config.getDefaultDistrict());
        dialog = new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(root)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener == null) {
                        return;
                    }
                    listener.onSelected(bean(province, ProvinceBean::new), bean(city, CityBean::new),
                            bean(district, DistrictBean::new));
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    private Map<String, List<String>> cities(Spinner province) {
        Map<String, List<String>> cities = data.get((String) province.getSelectedItem());
        return cities == null ? new LinkedHashMap<>() : cities;
    }

    private static <T> T bean(Spinner spinner, java.util.function.Function<String, T> make) {
        Object item = spinner.getSelectedItem();
        return item == null ? null : make.apply((String) item);
    }

    private Spinner spinner(LinearLayout root, List<String> items, String selected) {
        Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        root.addView(spinner);
        fill(spinner, items, selected);
        return spinner;
    }

    private void fill(Spinner spinner, List<String> items, String selected) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        spinner.setAdapter(adapter);
        int index = selected == null ? -1 : items.indexOf(selected);
        if (index >= 0) {
            spinner.setSelection(index);
        }
    }

    private static final class Selected implements AdapterView.OnItemSelectedListener {
        private final Runnable action;

        Selected(Runnable action) {
            this.action = action;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            action.run();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
