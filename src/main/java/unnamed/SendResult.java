/*
 * Holds the result of one post. success defaults to false and message to an empty string, and
 * HttpNetwork fills in the status code or the exception message.
 */
package unnamed;

public class SendResult {
    private boolean success = false;
    private String message = "";

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
