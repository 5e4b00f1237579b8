/* Stand-in of the JSR-94 rules API (javax.rules, not served on Maven Central): thrown when a rule
   session can not run. */
package javax.rules;

/**
 * JSR-94's class extends RuleExecutionException, not Exception directly.
 */
public class InvalidRuleSessionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidRuleSessionException(String message)
    {
        super(message);
    }

    public InvalidRuleSessionException(String message, Exception cause)
    {
        super(message, cause);
    }
}
