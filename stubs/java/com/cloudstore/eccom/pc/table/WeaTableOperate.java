package com.cloudstore.eccom.pc.table;

/**
 * Stands in for the host's row operation of a list (a link the list page shows).
 */
public class WeaTableOperate {
    String text;
    String href;
    String index;

    public WeaTableOperate(String text, String href, String index) {
        this.text = text;
        this.href = href;
        this.index = index;
    }
}
