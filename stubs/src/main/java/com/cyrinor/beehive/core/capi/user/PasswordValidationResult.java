/* Stand-in of the host server's result of a password check: whether the password is valid, and the rule it
   breaks if not. */
package com.cyrinor.beehive.core.capi.user;

public class PasswordValidationResult
{
    private final String violatedRuleDescription;

    public PasswordValidationResult(String violatedRuleDescription)
    {
        this.violatedRuleDescription = violatedRuleDescription;
    }

    public boolean isValid()
    {
        return violatedRuleDescription == null;
    }

    public String getViolatedRuleDescription()
    {
        return violatedRuleDescription;
    }
}
