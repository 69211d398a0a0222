package unnamed;

/** The ad pages' theme, as AppContext2 and the ad views name it: the theme code of AdSdkTheme. */
public class AdPageHelper extends AdSdkTheme {
}
