package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo360.accounts.ui.model.Country;

public class CountryStore {
    private static final String COUNTRY_INFO_NAME = "country_info";

    /**
     * 默认国家信息
     */
    public static Country defaultCountry(Context context) {
        return new Country(
                context.getResources().getString(StringResourceIds.qihoo_accounts_default_country_name),
                "+86",
                "\\s*[0-9]{11}",
                "");
    }

    /**
     * 保存国家信息到本地
     */
    public static void saveCountry(final Context context, final Country country) {
        SharedPreferences preferences = context.getSharedPreferences(COUNTRY_INFO_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("country_name", country.a());
        editor.putString("country_code", country.b());
        editor.putString("country_pattern", country.c());
        editor.apply();
    }

    /**
     * 获取本地保存的国家信息
     */
    public static String loadCountryInfo(Context context) {
        return context.getSharedPreferences(COUNTRY_INFO_NAME, 0).getString("country_info", "");
    }

    /**
     * 保存国家信息到本地
     */
    public static void saveCountryInfo(Context context, String countryInfo) {
        context.getSharedPreferences(COUNTRY_INFO_NAME, 0)
                .edit()
                .putString("country_info", countryInfo)
                .apply();
    }

    /**
     * 恢复默认国家信息
     */
    public static void resetCountry(Context context) {
        saveCountry(context, defaultCountry(context));
    }

}
