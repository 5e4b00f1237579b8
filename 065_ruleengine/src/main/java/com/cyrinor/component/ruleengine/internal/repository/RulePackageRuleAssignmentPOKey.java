/*
 * Composite primary key of a rule-to-package assignment, made of a rule ID and a rule package ID.
 * Two keys are equal only when both IDs match, and the hash mixes the same two fields so equal
 * keys hash alike.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class RulePackageRuleAssignmentPOKey extends ORMObjectKey {

    private static final long serialVersionUID = 1L;

    private String ruleId;
    private String rulePackageId;

    /**
     * Default constructor.
     */
    public RulePackageRuleAssignmentPOKey() {
    }

    /**
     * The factory calls this with the UUIDs of the rule and the package.
     */
    public RulePackageRuleAssignmentPOKey(String ruleId, String rulePackageId) {
        this.ruleId = ruleId;
        this.rulePackageId = rulePackageId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String value) {
        this.ruleId = value;
    }

    public String getRulePackageId() {
        return rulePackageId;
    }

    public void setRulePackageId(String value) {
        this.rulePackageId = value;
    }

    public int hashCode() {
        // XORs the two string hashes onto a start of zero; string hashes 5 and 3 give 0 ^ 5 ^ 3 =
        // 6. Both fields must be set before this runs, since hashCode is called on each.
        int hash = 0;
        hash ^= this.ruleId.hashCode();
        hash ^= this.rulePackageId.hashCode();

        return hash;
    }

    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        // Rejects null and any object that is not this key type before the cast below.
        if (anObject == null || anObject instanceof RulePackageRuleAssignmentPOKey == false) {
            return false;
        }

        RulePackageRuleAssignmentPOKey that = (RulePackageRuleAssignmentPOKey) anObject;

        if (!this.ruleId.equals(that.ruleId)) {
            return false;
        }
        if (!this.rulePackageId.equals(that.rulePackageId)) {
            return false;
        }

        return true;
    }

    public String toString() {
        // Produces the class name followed by both IDs, for example
        // ...RulePackageRuleAssignmentPOKey[r1, p1].
        StringBuilder buf = new StringBuilder(this.getClass().getName());

        buf.append("[");
        buf.append(this.ruleId);
        buf.append(", ");
        buf.append(this.rulePackageId);
        buf.append("]");

        return buf.toString();
    }
}
