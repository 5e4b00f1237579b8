/* Stand-in of the JSR-94 rules API (javax.rules, not served on Maven Central): a session that runs the rules
   over the given objects and keeps nothing between runs. */
package javax.rules;

import java.rmi.RemoteException;
import java.util.List;

/**
 * JSR-94's also has executeRules(List, ObjectFilter) and extends RuleSession.
 */
public interface StatelessRuleSession
{
    /** Runs the rules over the objects; returns the objects after the run. */
    List<?> executeRules(List<?> objects) throws InvalidRuleSessionException, RemoteException;

    /** Releases what the session holds; it is not used after this. */
    void release() throws InvalidRuleSessionException, RemoteException;
}
