package unnamed;

public class CaptchaClient {}
