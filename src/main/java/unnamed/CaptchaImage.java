/*
 * Holds a captcha image's raw bytes and their MIME type.
 */
package unnamed;

public class CaptchaImage {
    public byte[] imageData;
    public String mimeType;
}
