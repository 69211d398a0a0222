/*
 * Shows a web page inside the account flow with a back button, a hidden close image and a loading
 * indicator. onActivityCreated merges saved state into the arguments, shows the "title" argument
 * and passes this fragment and the arguments to AccountWebHelper. onDestroyView detaches and
 * destroys the web view. isAgreementChecked steps back through the page history, and
 * getResultHandler sends page results to the fragment that set this one as its target.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.qihoo.webkit.WebView;

public class WebViewFragment extends BaseLoginViewFragment implements View.OnClickListener, AgreementChecker {
    String originalUrl = "";

    String title = "";
    String cookie = "";
    String userAgent = "";
    String referer = "";

    WebView webView;
    TextView titleView;
    View loadingView;
    View rootView;
    View backView;
    View rightView;
    View closeImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.view_fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;

        webView = (WebView) view.findViewById(IdResources.web_view);

        view.findViewById(IdResources.qihoo_accounts_top_back).setOnClickListener(this);
        titleView = (TextView) view.findViewById(IdResources.qihoo_accounts_top_title);
        backView = view.findViewById(IdResources.qihoo_accounts_top_back);
        backView.setOnClickListener(this);

        rightView = view.findViewById(IdResources.qihoo_accounts_top_right);
        closeImageView = view.findViewById(IdResources.qihoo_accounts_top_close_img);
        loadingView = view.findViewById(IdResources.qihoo_accounts_top_loading);

        // The loading indicator starts visible, and the right button gets no click listener here.
        loadingView.setVisibility(View.VISIBLE);
        closeImageView.setVisibility(View.GONE);
        rightView.setOnClickListener(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        if (savedInstanceState != null) {
            // Saved values overwrite arguments with the same keys, so a restored title replaces
            // the original one.
            arguments.putAll(savedInstanceState);
        }

        title = arguments.getString("title");
        titleView.setText(title);

        new AccountWebHelper(this).loadArguments(arguments);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back is throttled and hides the keyboard before the activity's back handling runs; the
        // right button closes the activity with -1 and no data.
        if (id == IdResources.qihoo_accounts_top_back) {
            if (!ClickThrottle.isFastClick()) {
                KeyboardUtils2.hideKeyboard(getActivity(), rootView);
                getActivity().onBackPressed();
            }
        } else if (id == IdResources.qihoo_accounts_top_right) {
            if (!ClickThrottle.isFastClick())
            {
                KeyboardUtils2.hideKeyboard(getActivity(), rootView);
                ((AccountActivity) getActivity()).closeWithAnimation(-1, null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the view from its parent before stopping and destroying it; any failure during
        // teardown is ignored, so the fragment's destruction still completes.
        try {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();

            webView.getSettings().setJavaScriptEnabled(false);

            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        } catch (Throwable e) {}
    }

    @Override
    public boolean isAgreementChecked() {
        // Returns true when it moved back one page in the history, and false when there was no
        // page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Hands a result of the page (its close or success url) to whoever opened it. */
    interface ResultHandler {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    /** The fragment that opened this page gets the result as an activity result. */
    ResultHandler getResultHandler() {
        // Results are forwarded only when a target fragment is set; otherwise they are dropped.
        return new ResultHandler() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                Fragment target = getTargetFragment();
                if (target != null) {
                    target.onActivityResult(requestCode, resultCode, data);
                }
            }
        };
    }

    /**
     * The request code the opener set together with the target fragment.
     */
    int getRequestCode() {
        return getTargetRequestCode();
    }
}
