package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public interface LoginCallback4 {

    void showDialog();

    void onError(int errCode, int i360Code, String errMsg, JSONObject data);

    void openWebPage(Bundle arguments, int requestCode);

    void onResult(TokenInfo token);

    void dismissDialog();

    void onResultIgnored(TokenInfo token);

}
