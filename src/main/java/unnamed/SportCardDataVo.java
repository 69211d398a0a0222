package unnamed;

/** An icon of the sport card: an IconCardDataVo with the scenes it was shown in and its image. */
public class SportCardDataVo extends IconCardDataVo {
    public int referScene;
    public int referSubscene;
    public String stype;
    public String imageUrl;
}
