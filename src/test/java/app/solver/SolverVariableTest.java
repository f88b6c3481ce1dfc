/*
 * Tests how a SolverVariable updates the rows that use it: fixing its value or replacing it by a
 * definition rewrites each client row. The client list itself keeps its order, ignores duplicates
 * and grows.
 */
package app.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Map;

import org.junit.Test;

public class SolverVariableTest {

    private final LinearSystem system = new LinearSystem();
    private final SolverVariable x = new SolverVariable(1);
    private final SolverVariable y = new SolverVariable(1);
    private final SolverVariable z = new SolverVariable(1);

    /** The row 1 + 2x + 3y. */
    private ConstraintRow row() {
        ConstraintRow row = new ConstraintRow();
        row.constantValue = 1;
        row.addTerm(x, 2);
        row.addTerm(y, 3);
        return row;
    }

    @Test
    public void fixingAVariableFoldsItsValueIntoItsRows() {
        ConstraintRow row = row();
        // With x = 4, the row 1 + 2x + 3y becomes 1 + 8 + 3y. The constant becomes 9, only y's
        // term remains, and x no longer counts the row as a client.
        x.setFinalValue(system, 4);
        assertEquals(9, row.constantValue, 0);
        assertEquals(Map.of(y, 3f), row.terms);
        assertEquals(0, x.clientCount);
    }

    @Test
    public void redefiningAVariableRewritesItsRows() {
        ConstraintRow row = row();
        ConstraintRow definition = new ConstraintRow();
        definition.variable = y;
        definition.constantValue = 5;
        definition.addTerm(z, 2);
        definition.addTerm(x, 1);
        // addTerm registers the row as a client of z, so the row ends up as z's newest client,
        // while y loses it.
        y.updateClientRows(system, definition);
        // 1 + 2x + 3(5 + 2z + x)
        assertEquals(16, row.constantValue, 0);
        assertEquals(Map.of(x, 5f, z, 6f), row.terms);
        assertSame(row, z.clientRows[z.clientCount - 1]);
        assertEquals(0, y.clientCount);
    }

    @Test
    public void clientRowsAreKeptOnceInOrderAndGrow() {
        ConstraintRow[] rows = new ConstraintRow[20];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ConstraintRow();
            x.addClientRow(rows[i]);
        }
        // Adding rows[0] a second time changes nothing, so the count stays 20, while the array has
        // grown to 32 slots.
        x.addClientRow(rows[0]);
        assertEquals(20, x.clientCount);
        assertEquals(32, x.clientRows.length);
        // Removal shifts the later rows down, so their order is kept.
        x.removeClientRow(rows[0]);
        assertSame(rows[1], x.clientRows[0]);
        assertEquals(19, x.clientCount);
        x.id = 7;
        assertEquals("7", x.toString());
        x.reset();
        assertEquals(0, x.clientCount);
        assertFalse(x.isFinal);
    }
}
