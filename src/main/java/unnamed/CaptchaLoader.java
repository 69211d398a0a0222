package unnamed;

public class CaptchaLoader {}
