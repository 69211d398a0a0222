package unnamed;

/**
 * Result of one post. It starts as a failure with an empty message.
 */
public class SendResult {
    private boolean success = false;
    private String message = "";

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean paramBoolean) {
        this.success = paramBoolean;
    }

    public void setMessage(String paramString) {
        this.message = paramString;
    }
}
