package app.solver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of the solver: constantValue plus the sum of its terms (variable times coefficient). A row
 * that defines a variable stands for variable = constantValue + terms.
 */
public final class ConstraintRow {
    public SolverVariable variable;
    public float constantValue;
    public final Map<SolverVariable, Float> terms = new LinkedHashMap<>();

    public final void addTerm(SolverVariable variable, float coefficient) {
        terms.merge(variable, coefficient, Float::sum);
        variable.addClientRow(this);
    }

    /**
     * Folds the fixed variable's value into the constant and drops its term.
     */
    public final void substituteFinalVariable(LinearSystem system, SolverVariable variable, boolean removeFromDefinition) {
        Float coefficient = terms.remove(variable);
        if (coefficient == null) {
            return;
        }
        constantValue += coefficient * variable.finalValue;
        if (removeFromDefinition) {
            variable.removeClientRow(this);
        }
    }

    /**
     * Replaces the term of the variable that definition defines by the definition's terms and
     * constant.
     */
    public final void substituteRow(LinearSystem system, ConstraintRow definition, boolean removeFromDefinition) {
        Float coefficient = terms.remove(definition.variable);
        if (coefficient == null) {
            return;
        }
        constantValue += coefficient * definition.constantValue;
        for (Map.Entry<SolverVariable, Float> term : definition.terms.entrySet()) {
            addTerm(term.getKey(), coefficient * term.getValue());
        }
        if (removeFromDefinition) {
            definition.variable.removeClientRow(this);
        }
    }
}
