package weaver.hrm;

/**
 * Stands in for the host's signed-in user: an id and a language.
 */
public class User {
    private final int uid;
    private final int language;

    public User(int uid, int language) {
        this.uid = uid;
        this.language = language;
    }

    public int getUID() {
        return uid;
    }

    public int getLanguage() {
        return language;
    }
}
