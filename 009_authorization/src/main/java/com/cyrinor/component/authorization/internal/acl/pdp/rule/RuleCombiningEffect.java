package com.cyrinor.component.authorization.internal.acl.pdp.rule;

import java.util.Objects;

/**
 * Possible rule combining effect
 */
public enum RuleCombiningEffect
{
    PERMIT("PERMIT"),

    DENY("DENY"),

    /**
     * permit unless a matching rule denies
     */
    PERMIT_UNLESS_DENY("DEFAULT"),


    /**
     * Maps to the keyword "NEUTRAL"; no combining branch here handles it.
     */
    DENY_UNLESS_PERMIT("NEUTRAL"),

    /**
     * the most concrete matching rule decides
     */
    PERMIT_OVERRIDES("OVERRIDE");

    private final String aclKeyword;

    private RuleCombiningEffect(String aclKeyword)
    {
        this.aclKeyword = aclKeyword;
    }

    /**
     * @return the associated ACL keyword
     */
    public String getACLKeyword()
    {
        return this.aclKeyword;
    }


    /**
     * Creates {@link RuleCombiningEffect} from ACL keyword, ignoring case
     *
     * @param aclKeyword the ACL keyword
     * @return The rule combining effect
     */
    public static RuleCombiningEffect getEffect(String aclKeyword)
    {
        Objects.requireNonNull(aclKeyword, "aclKeyword could not be null");
        for (RuleCombiningEffect ruleEffect : RuleCombiningEffect.values())
        {
            // Lookup compares against keywords, not constant names, so "default" gives
            // PERMIT_UNLESS_DENY, while "PERMIT_UNLESS_DENY" is rejected.
            if (ruleEffect.getACLKeyword().equalsIgnoreCase(aclKeyword)) {
                return ruleEffect;
            }
        }
        // An unknown keyword fails instead of falling back to a default effect.
        throw new IllegalArgumentException("Unsupported aclKeyword: " + aclKeyword);
    }
}
