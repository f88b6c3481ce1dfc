/*
 * Models one variable of a linear constraint solver, with its id, its kind, an optional final
 * value and a growable list of the constraint rows that use it. Rows register with addClientRow
 * and leave with removeClientRow. setFinalValue and updateClientRows push a fixed value or a
 * replacement row into every registered row, then empty the list. reset returns the object to an
 * unused state so it can be reused.
 */
package app.solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable<SolverVariable> {
    public int id = -1;
    public boolean isFinal = false;
    public float finalValue;
    public int clientCount = 0;
    public int definitionId = -1;
    public int pivotCount = 0;
    public int type;
    public int usageCount = 0;
    public float[] weights = new float[9];
    public float[] valueBuffer = new float[9];
    /**
     * Only the first clientCount slots are live. The array starts at 16 and doubles when full.
     */
    public ConstraintRow[] clientRows = new ConstraintRow[16];
    public boolean dirty;

    @Override
    public final String toString() {
        return String.valueOf(this.id);
    }

    public SolverVariable(int type) {
        this.type = type;
    }

    /**
     * A row already present, matched by identity, is ignored. Otherwise a 17th row finds 16 slots
     * full and grows the array to 32 before being stored.
     */
    public final void addClientRow(ConstraintRow constraintRow) {
        for (int index = 0; index < this.clientCount; index++) {
            if (this.clientRows[index] == constraintRow) {
                return;
            }
        }
        if (this.clientCount >= this.clientRows.length) {
            this.clientRows = Arrays.copyOf(this.clientRows, this.clientRows.length * 2);
        }
        this.clientRows[this.clientCount] = constraintRow;
        this.clientCount++;
    }

    /**
     * Later entries shift left by one, so the remaining rows keep their order. A row that is not
     * registered leaves everything unchanged.
     */
    public final void removeClientRow(ConstraintRow constraintRow) {
        int count = this.clientCount;
        for (int index = 0; index < count; index++) {
            if (this.clientRows[index] == constraintRow) {
                while (index < count - 1) {
                    this.clientRows[index] = this.clientRows[index + 1];
                    index++;
                }
                this.clientCount--;
                return;
            }
        }
    }

    /**
     * Only the live client slots are nulled, which stops the pooled object holding rows.
     */
    public final void reset() {
        this.type = 5;
        this.usageCount = 0;
        this.id = -1;
        this.definitionId = -1;
        this.finalValue = 0.0f;
        this.isFinal = false;
        int count = this.clientCount;
        for (int index = 0; index < count; index++) {
            this.clientRows[index] = null;
        }
        this.clientCount = 0;
        this.pivotCount = 0;
        this.dirty = false;
        Arrays.fill(this.valueBuffer, 0.0f);
    }

    @Override
    public final int compareTo(SolverVariable solverVariable) {
        // Orders by id through subtraction, for example ids 3 and 7 give -4.
        return this.id - solverVariable.id;
    }

    /**
     * The count is read before the loop, and the list is emptied afterwards. Each registered row
     * is told once about the fixed value, and none stay registered.
     */
    public final void setFinalValue(LinearSystem linearSystem, float value) {
        this.finalValue = value;
        this.isFinal = true;
        int count = this.clientCount;
        this.definitionId = -1;
        for (int index = 0; index < count; index++) {
            this.clientRows[index].substituteFinalVariable(linearSystem, this, false);
        }
        this.clientCount = 0;
    }

    /**
     * Every registered row gets the given row substituted, then the client list is emptied in the
     * same way as in setFinalValue.
     */
    public final void updateClientRows(LinearSystem linearSystem, ConstraintRow constraintRow) {
        int count = this.clientCount;
        for (int index = 0; index < count; index++) {
            this.clientRows[index].substituteRow(linearSystem, constraintRow, false);
        }
        this.clientCount = 0;
    }
}
