/*
 * Keeps one connection from setAutoCommit until commit or rollback, lending it to inherited
 * statements via connect and skipping its release; commit or rollback then close it.
 */
package weaver.conn;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stands in for the host's RecordSetTrans: a RecordSet whose statements, after setAutoCommit(false),
 * run on one connection until commit() or rollback() ends the transaction.
 */
public class RecordSetTrans extends RecordSet {
    private Connection conn;

    public boolean setAutoCommit(boolean autoCommit) {
        try {
            if (conn == null) {
                conn = super.connect();
            }
            conn.setAutoCommit(autoCommit);
            return true;
        } catch (SQLException e) {
            log.error("transaction failed to start: {}", e.getMessage());
            return false;
        }
    }

    public boolean commit() {
        return end(true);
    }

    public boolean rollback() {
        return end(false);
    }

    private boolean end(boolean commit) {
        if (conn == null) {
            return false;
        }
        try {
            if (commit) {
                conn.commit();
            } else {
                conn.rollback();
            }
            return true;
        } catch (SQLException e) {
            log.error("transaction failed to end: {}", e.getMessage());
            return false;
        } finally {
            super.release(conn);
            conn = null;
        }
    }

    @Override
    Connection connect() throws SQLException {
        return conn != null ? conn : super.connect();
    }

    @Override
    void release(Connection conn) {
        if (conn != this.conn) {
            super.release(conn);
        }
    }
}
