package unnamed;

/** The user center figures of a signed-in user: grade, score, credit and count. */
public class UserCenterStatus {
    public int grade;
    public int score;
    public int credit;
    public int count;
}
