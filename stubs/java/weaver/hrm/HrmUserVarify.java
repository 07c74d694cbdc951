package weaver.hrm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stands in for the host's sign-in and rights: every request is the system administrator (id 1,
 * language 7), and only user 1 holds a right.
 */
public class HrmUserVarify {

    public static User getUser(HttpServletRequest request, HttpServletResponse response) {
        return new User(1, 7);
    }

    public static boolean checkUserRight(String right, User user) {
        return user != null && user.getUID() == 1;
    }
}
