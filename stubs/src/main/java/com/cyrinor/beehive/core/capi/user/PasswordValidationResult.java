/* Stand-in of the host server's result of a password check: whether the password is valid, else the rule
   that it breaks. */
package com.cyrinor.beehive.core.capi.user;

public class PasswordValidationResult
{
    private final String violatedRuleDescription;

    /** A result that breaks the described rule; null describes a valid password. */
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

    @Override
    public String toString()
    {
        return isValid() ? "PasswordValidationResult(valid)" : "PasswordValidationResult(" + violatedRuleDescription + ")";
    }
}
