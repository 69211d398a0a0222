package unnamed;

/**
 * One cell of the China Telecom grid: its title and what a tap on it hands to the action
 * listener.
 */
public class CellInfo {
    public String title;
    public Object data;
}
