/*
 * Lets the user enter a weather location by hand in four fields (province, city, district, name)
 * and saves it as the chosen city. initViews pairs each field with a clear icon that is shown only
 * while the field holds text, tints the fields for night mode or the current theme type, and wires
 * the apply button. Apply builds a QCityItem from the non-empty fields only and passes it to
 * applyCity. applyCity stores the item as JSON in AppSettings and marks the city as chosen by the
 * user. If every field is empty, the screen just closes and the saved setting is not touched.
 */
package com.qihoo.expressbrowser.browser.weather;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.browpf.client.QCityItem;
import com.qihoo.expressbrowser.R;

import org.json.JSONObject;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.ThemeManager;

/**
 * 类说明：手动修改天气所在城市Activity
 */
public class SettingCityActivity extends BaseActivity2 {
    
    private EditText provinceEdit; //省级地址
    private EditText cityEdit;  //市级地址
    private EditText districtEdit; //区级地址
    private EditText nameEdit; //名字，比如所在位置

    private ImageView provinceClearIcon; // 清省级输入
    private ImageView cityClearIcon;  // 清市级输入
    private ImageView districtClearIcon; // 清区级输入
    private ImageView nameClearIcon; // 清名输入

    private SettingCityActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_city_activity);
        instance = this;
        // initViews must run after setContentView, because it finds every view by id in that
        // layout and calls methods on the results without null checks.
        initViews();
    }
    
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.passwrod_manager_password_title);
        TextView backIcon = (TextView) findViewById(R.id.arrow_return_right);
        title.setText(R.string.weather_setting_city_title);
        // Back closes the screen and discards anything typed.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        provinceEdit = (EditText) findViewById(R.id.weather_province);
        // The watcher is registered before provinceClearIcon is assigned a few lines below, so the
        // null checks inside it cover text changes that arrive before the icon exists.
        provinceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon shows only while the field is non-empty. An empty field hides it, so
                // the clear action is offered only when there is text to clear.
                if (s.length() == 0) {
                    if (provinceClearIcon != null) {
                        provinceClearIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (provinceClearIcon != null) {
                        provinceClearIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        provinceClearIcon = (ImageView) findViewById(R.id.weather_province_clear);
        provinceClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged above, and that hides this icon
                // again.
                provinceEdit.setText("");
            }
        });

        cityEdit = (EditText) findViewById(R.id.weather_city);
        // Same watcher and clear-icon pairing as the province field, for the city field.
        cityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    if (cityClearIcon != null) {
                        cityClearIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (cityClearIcon != null) {
                        cityClearIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        cityClearIcon = (ImageView) findViewById(R.id.weather_city_clear);
        cityClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityEdit.setText("");
            }
        });

        districtEdit = (EditText) findViewById(R.id.weather_district);
        // Same pairing for the district field.
        districtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    if (districtClearIcon != null) {
                        districtClearIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (districtClearIcon != null) {
                        districtClearIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        districtClearIcon = (ImageView) findViewById(R.id.weather_district_clear);
        districtClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtEdit.setText("");
            }
        });

        nameEdit = (EditText) findViewById(R.id.weather_name);
        // Same pairing for the name field.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    if (nameClearIcon != null) {
                        nameClearIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (nameClearIcon != null) {
                        nameClearIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        nameClearIcon = (ImageView) findViewById(R.id.weather_name_clear);
        nameClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });

        // Night mode overrides the theme type. In every branch the text and hint colors are set to
        // the same value.
        if (ThemeManager.getInstance().isNightMode()) {
            provinceEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_night));
            cityEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_night));
            districtEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_night));
            nameEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_night));

            provinceEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_night));
            cityEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_night));
            districtEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_night));
            nameEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_night));
        } else {
            // Only theme types 1 and 3 are handled. Any other type leaves the colors the layout
            // defines.
            switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                case 1:
                    provinceEdit.setTextColor(getResources().getColor(R.color.citymanager_edit));
                    cityEdit.setTextColor(getResources().getColor(R.color.citymanager_edit));
                    districtEdit.setTextColor(getResources().getColor(R.color.citymanager_edit));
                    nameEdit.setTextColor(getResources().getColor(R.color.citymanager_edit));

                    provinceEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit));
                    cityEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit));
                    districtEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit));
                    nameEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit));
                    break;
                case 3:
                    provinceEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));
                    cityEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));
                    districtEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));
                    nameEdit.setTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));

                    provinceEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));
                    cityEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));
                    districtEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));
                    nameEdit.setHintTextColor(getResources().getColor(R.color.citymanager_edit_moguxixi));
                    break;
            }
        }

        Button applyBtn = (Button) findViewById(R.id.weather_apply_city_btn);

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityItem stays null until the first non-empty field creates it. For example, if
                // only the district is filled, the result is an item with district set and
                // province, name and code left unset.
                QCityItem cityItem = null;

                if (provinceEdit.getText().length() > 0) {
                    cityItem = new QCityItem();
                    cityItem.province = provinceEdit.getText().toString();
                }

                if (cityEdit.getText().length() > 0) {
                    if (null == cityItem) {
                        cityItem = new QCityItem();
                    }

                    // The city field is stored in QCityItem.name.
                    cityItem.name = cityEdit.getText().toString();
                }

                if (districtEdit.getText().length() > 0) {
                    if (null == cityItem) {
                        cityItem = new QCityItem();
                    }

                    cityItem.district = districtEdit.getText().toString();
                }

                if (nameEdit.getText().length() > 0) {
                    if (null == cityItem) {
                        cityItem = new QCityItem();
                    }

                    // The name field is stored in QCityItem.code, which applyCity writes under the
                    // "code" key.
                    cityItem.code = nameEdit.getText().toString();
                }

                // A null item means all four fields were empty, so the screen closes without
                // saving.
                if (null != cityItem) {
                    applyCity(cityItem);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 保存配置weather城市
     *
     * @param cityItem 点中的城市
     */
    private void applyCity(QCityItem cityItem) {
        try {
            // org.json's put drops a key whose value is null, so fields left empty are omitted.
            // With only the province filled, the stored string holds just the "province" key.
            JSONObject citySelect = new JSONObject();
            citySelect.put("code", cityItem.code);
            citySelect.put("province", cityItem.province);
            citySelect.put("name", cityItem.name);
            citySelect.put("district", cityItem.district);

            // 位置信息中的城市信息
            AppSettings.getInstance().setLocationCity(citySelect.toString());
            // 用户手动选择或者手动输入
            AppSettings.getInstance().setPreIsChooseCity(true);

        } catch (Exception e) {
        }

        // The screen closes whether or not saving succeeded, because any exception from building
        // the JSON or writing the settings is caught and discarded.
        finish();
    }
}
