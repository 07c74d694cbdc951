package com.cloudstore.eccom.pc.table;

import java.util.List;

/**
 * Stands in for the host's row operations of a list.
 */
public class WeaTableOperates {
    List<WeaTableOperate> operate;

    public void setOperate(List<WeaTableOperate> operate) {
        this.operate = operate;
    }
}
