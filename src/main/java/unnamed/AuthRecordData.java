package unnamed;

/** One app's rights as the account server answers them; see AuthRecord. */
public class AuthRecordData {
    public int id;
    public int flag;
    public String values;
    public String body;
}
