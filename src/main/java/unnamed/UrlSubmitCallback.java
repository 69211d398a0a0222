package unnamed;

/** Told the text the user submitted in the search bar. */
interface UrlSubmitCallback {
    void onUrlSubmitted(String url);
}
