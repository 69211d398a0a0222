package unnamed;

/** The browser's main UI as the search page asks it for the text in the search bar. */
public interface BaseUi {
    String getSearchBarText();
}
