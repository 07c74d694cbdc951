package weaver.hrm.Reminder;

/**
 * Stands in for the host's auto check-in scheduler; no host scheduler runs here.
 */
public class KQAutoCardTask {

    public void initAutoCardTask(String groupId) {
    }
}
