/*
 * Keeps list column settings in plain fields; display starts TRUE, shorter constructors leave
 * orderkey and transmethod null, and setters return this.
 */
package com.cloudstore.eccom.pc.table;

import com.cloudstore.eccom.constant.WeaBoolAttr;

/**
 * Stands in for the host's list column: the column it shows and the transmethod
 * ("class.method") with its otherpara that turn the stored value into the shown one.
 */
public class WeaTableColumn {
    String width;
    String text;
    String column;
    String orderkey;
    String transmethod;
    String otherpara;
    WeaBoolAttr display = WeaBoolAttr.TRUE;

    public WeaTableColumn(String column) {
        this.column = column;
    }

    public WeaTableColumn(String width, String text, String column) {
        this(width, text, column, null, null);
    }

    public WeaTableColumn(String width, String text, String column, String orderkey) {
        this(width, text, column, orderkey, null);
    }

    public WeaTableColumn(String width, String text, String column, String orderkey, String transmethod) {
        this.width = width;
        this.text = text;
        this.column = column;
        this.orderkey = orderkey;
        this.transmethod = transmethod;
    }

    public WeaTableColumn setDisplay(WeaBoolAttr display) {
        this.display = display;
        return this;
    }

    public WeaTableColumn setTransmethod(String transmethod) {
        this.transmethod = transmethod;
        return this;
    }

    public WeaTableColumn setOtherpara(String otherpara) {
        this.otherpara = otherpara;
        return this;
    }

    public WeaTableColumn setColumn(String column) {
        this.column = column;
        return this;
    }
}
