package weaver.general;

/**
 * Stands in for the host's per-user page settings: every list page holds 10 rows.
 */
public class PageIdConst {

    public static String getPageSize(String pageId, int userId) {
        return "10";
    }
}
