/*
 * Calls IdGenerator.generate 20000 times in a tight loop and fails as soon as an id repeats.
 */
package com.engine.jucailin.genid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IdGeneratorTest {

    @Test
    void idsNeverRepeatEvenManyInOneMillisecond() {
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 20000; i++) {
            assertTrue(ids.add(IdGenerator.generate()));
        }
    }
}
