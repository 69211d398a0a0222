/*
 * Common contract for page command handlers: handle gets a command string with type, progress and
 * title, and returns true when it claims the command.
 */
package unnamed;

public interface JsCommandHandler {
	
	public boolean handle(int type, String resUrl, int progress, String title);
     
}
