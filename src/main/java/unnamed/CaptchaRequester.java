package unnamed;

public class CaptchaRequester {}
