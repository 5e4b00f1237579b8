/*
 * Composite primary key of a rule-function-to-package assignment, holding a rule function ID and a
 * rule package ID. Equality needs both IDs to match, and the hash combines the same two fields so
 * equal keys give equal hashes.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class RulePackageRuleFunctionAssignmentPOKey extends ORMObjectKey {

    private static final long serialVersionUID = 1L;

    private String ruleFunctionId;
    private String rulePackageId;

    /**
     * Default constructor.
     */
    public RulePackageRuleFunctionAssignmentPOKey() {
    }

    /**
     * The factory passes in the UUIDs of the rule function and the package.
     */
    public RulePackageRuleFunctionAssignmentPOKey(String ruleFunctionId, String rulePackageId) {
        this.ruleFunctionId = ruleFunctionId;
        this.rulePackageId = rulePackageId;
    }

    public String getRuleFunctionId() {
        return ruleFunctionId;
    }

    public void setRuleFunctionId(String value) {
        this.ruleFunctionId = value;
    }

    public String getRulePackageId() {
        return rulePackageId;
    }

    public void setRulePackageId(String value) {
        this.rulePackageId = value;
    }

    public int hashCode() {
        // XORs the two string hashes onto zero; string hashes 12 and 10 give 0 ^ 12 ^ 10 = 6. Both
        // IDs must be set first, because hashCode is called on each.
        int hash = 0;
        hash ^= this.ruleFunctionId.hashCode();
        hash ^= this.rulePackageId.hashCode();

        return hash;
    }

    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        // Anything null or not of this key type is unequal, which also guards the cast below.
        if (anObject == null || anObject instanceof RulePackageRuleFunctionAssignmentPOKey == false) {
            return false;
        }

        RulePackageRuleFunctionAssignmentPOKey that = (RulePackageRuleFunctionAssignmentPOKey) anObject;

        if (!this.ruleFunctionId.equals(that.ruleFunctionId)) {
            return false;
        }
        if (!this.rulePackageId.equals(that.rulePackageId)) {
            return false;
        }

        return true;
    }

    public String toString() {
        // Produces the class name followed by both IDs in brackets, for example
        // ...RulePackageRuleFunctionAssignmentPOKey[f1, p1].
        StringBuilder buf = new StringBuilder(this.getClass().getName());

        buf.append("[");
        buf.append(this.ruleFunctionId);
        buf.append(", ");
        buf.append(this.rulePackageId);
        buf.append("]");

        return buf.toString();
    }
}
