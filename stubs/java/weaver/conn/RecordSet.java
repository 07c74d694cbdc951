package weaver.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for the host's RecordSet: runs SQL over JDBC on the database that the settings
 * KQ_DB_URL, KQ_DB_USER and KQ_DB_PASSWORD name, and keeps the rows of the last query in memory.
 * An SQL error is logged and gives false and no rows. Each statement runs on a connection of its
 * own; RecordSetTrans runs them on one.
 */
public class RecordSet {
    static final Logger log = LoggerFactory.getLogger(RecordSet.class);

    private String[] columns = new String[0];
    private List<String[]> rows = new ArrayList<>();
    private int index = -1;

    Connection connect() throws SQLException {
        return DriverManager.getConnection(System.getenv("KQ_DB_URL"), System.getenv("KQ_DB_USER"),
                System.getenv("KQ_DB_PASSWORD"));
    }

    void release(Connection conn) {
        try {
            conn.close();
        } catch (SQLException e) {
            log.error("close failed: {}", e.getMessage());
        }
    }

    private interface Work {
        void run(Connection conn) throws SQLException;
    }

    /** Runs one statement's work on a connection from connect(); false where it fails. */
    private boolean run(String what, String sql, Work work) {
        Connection conn = null;
        try {
            conn = connect();
            work.run(conn);
            return true;
        } catch (SQLException e) {
            log.error("{} failed [{}]: {}", what, sql, e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                release(conn);
            }
        }
    }

    private static void bind(PreparedStatement ps, List<?> params) throws SQLException {
        for (int i = 0; i < params.size(); i++) {
            ps.setObject(i + 1, params.get(i));
        }
    }

    public boolean executeQuery(String sql, Object... params) {
        columns = new String[0];
        rows = new ArrayList<>();
        index = -1;
        return run("query", sql, conn -> {
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                bind(ps, Arrays.asList(params));
                try (ResultSet rs = ps.executeQuery()) {
                    ResultSetMetaData meta = rs.getMetaData();
                    String[] names = new String[meta.getColumnCount()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = meta.getColumnLabel(i + 1);
                    }
                    while (rs.next()) {
                        String[] row = new String[names.length];
                        for (int i = 0; i < names.length; i++) {
                            row[i] = rs.getString(i + 1);
                        }
                        rows.add(row);
                    }
                    columns = names;
                }
            }
        });
    }

    public boolean executeUpdate(String sql, Object... params) {
        return run("update", sql, conn -> {
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                bind(ps, Arrays.asList(params));
                ps.executeUpdate();
            }
        });
    }

    public boolean executeBatchSql(String sql, List<List> dataList) {
        return run("batch", sql, conn -> {
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                for (List params : dataList) {
                    bind(ps, params);
                    ps.addBatch();
                }
                ps.executeBatch();
            }
        });
    }

    public boolean next() {
        return ++index < rows.size();
    }

    /** The value of the current row's column, matched case-insensitively; null where there is no such column. */
    public String getString(String column) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equalsIgnoreCase(column)) {
                return rows.get(index)[i];
            }
        }
        return null;
    }

    /** The current row's column at a 1-based index as a number, -1 where it is none. */
    public int getInt(int column) {
        try {
            return Integer.parseInt(rows.get(index)[column - 1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String[] getColumnName() {
        return columns;
    }

    public String getDBType() {
        return "mysql";
    }
}
