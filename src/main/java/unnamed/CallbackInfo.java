/*
 * Holds one page command, the JSON key that carries its callback, and the callback name after
 * validation.
 */
package unnamed;

class CallbackInfo {
    public String command;
    public String callbackName;
    public String callbackKey;
}
