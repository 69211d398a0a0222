package unnamed;

public class CaptchaRequest {}
