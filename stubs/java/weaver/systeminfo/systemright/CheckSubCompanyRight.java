package weaver.systeminfo.systemright;

/**
 * Stands in for the host's subcompany rights check; the project only creates it.
 */
public class CheckSubCompanyRight {
}
