/*
 * Checks that convertToDBColumn turns orderLineItem into snake case with an _id suffix.
 */
package com.landera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilsTest {
    @Test
    void convertToDBColumnSnakeCasesEveryCapital() {
        assertEquals("order_line_item_id", new Utils().convertToDBColumn("orderLineItem"));
    }
}
