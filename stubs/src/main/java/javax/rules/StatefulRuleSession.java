/* Stand-in of the JSR-94 rules API (javax.rules, not served on Maven Central): a session that keeps its
   objects between runs. */
package javax.rules;

/**
 * Empty here; JSR-94's extends RuleSession and declares addObject, executeRules and others.
 */
public interface StatefulRuleSession
{
}
