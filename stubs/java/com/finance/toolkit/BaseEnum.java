package com.finance.toolkit;

/**
 * Stands in for the outside toolkit's enum contract: a key and a value.
 */
public interface BaseEnum {

    String getKey();

    String getValue();
}
