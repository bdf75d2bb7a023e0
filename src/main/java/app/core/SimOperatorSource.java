package app.core;

/**
 * Interface representing the operator detail source.
 */
public interface SimOperatorSource
{
    /**
     * Both methods are abstract; each implementation decides how operators and dual SIM are found.
     */
    public abstract SimOperator getAlternateOperator(SimOperator operator);
    public abstract boolean isDualSimDetected();
}
