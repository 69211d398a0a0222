package unnamed;

/** Told the text the user submitted in the search bar. */
interface UrlSubmitCallback extends GoToUrlListener {
    void onUrlSubmitted(String url);
}
