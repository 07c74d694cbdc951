package weaver.hrm.moduledetach;

import weaver.hrm.User;

/**
 * Stands in for the host's module detach settings: detach is off.
 */
public class ManageDetachComInfo {

    public boolean appDetachDisableAll(User user) {
        return false;
    }
}
