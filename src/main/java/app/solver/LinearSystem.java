package app.solver;

/**
 * The solver that owns the rows; row substitutions are handed it and need nothing of it yet.
 */
public final class LinearSystem {
}
