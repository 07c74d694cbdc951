package weaver.systeminfo;

/**
 * Stands in for the host's label store, which is not rebuilt: a label is its id as text.
 */
public class SystemEnv {

    public static String getHtmlLabelName(int labelId, int language) {
        return String.valueOf(labelId);
    }
}
