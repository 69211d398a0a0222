package unnamed;

import android.os.Bundle;

/** The arguments of the account web view page: its title and address. */
public class WebViewArgs {

    public static Bundle build(String title, String url) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        return args;
    }
}
