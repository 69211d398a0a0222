package unnamed;

/**
 * Video media of an ad, parsed from "media"; imageUrl is its cover image.
 */
public class AdMedia {
    public String imageUrl;
}
