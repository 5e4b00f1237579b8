package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

/**
 * Persistent link between one rule and one rule package, keyed by the pair of their UUIDs.
 * Attribute and relation descriptions are static and stay null until the factory constructor has
 * run.
 */
public class RulePackageRuleAssignmentPO extends ORMObject {

    /**
     * Filled in by RulePackageRuleAssignmentPOFactory; every accessor below depends on these being
     * set first.
     */
    public static AttributeDescription ruleIdAttribute = null;
    public static AttributeDescription rulePackageIdAttribute = null;
    public static AttributeDescription lastModifiedAttribute = null;
    public static AttributeDescription ocaAttribute = null;

    public static RelationDescription rulePORelation = null;
    public static RelationDescription rulePackagePORelation = null;

    public RulePackageRuleAssignmentPO(ORMObjectFactory factory, RulePackageRuleAssignmentPOKey key) {
        super(factory, key);
    }

    public String getFactoryName() {
        return getClass().getName();
    }

    /**
     * Reloads the object attributes from the database.
     *
     */
    public void load() {
        refresh();
    }

    /**
     * This callback method is invoked to notify listeners that an attribute or a relation of the underlying ORM
     * object is modified.
     *
     */

    public void onChange() {
        // default implementation -- no notifications to be sent
    }

    /**
     * Getter method for the attribute {@link #ruleIdAttribute ruleIdAttribute} of the ORM object.
     *
     * @return the value of the attribute ruleId
     */
    public String getRuleId() {
        // A missing value is reported as an empty string, so callers cannot tell an unset id from
        // an empty one.
        String value = (String) getAttributeValue(ruleIdAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Getter method for the attribute {@link #rulePackageIdAttribute rulePackageIdAttribute} of the ORM object.
     *
     * @return the value of the attribute rulePackageId
     */
    public String getRulePackageId() {
        String value = (String) getAttributeValue(rulePackageIdAttribute);
        return (value != null) ? value : "";
    }

    public Date getLastModified() {
        return (Date) getAttributeValue(lastModifiedAttribute);
    }

    public void setLastModified(Date aValue) {
        // onChange fires only when setAttributeValue reports a change, so writing the same value
        // again sends nothing.
        if (setAttributeValue(lastModifiedAttribute, aValue)) {
            onChange();
        }
    }

    public boolean getLastModifiedNull() {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    /**
     * The flag is ignored; the attribute is always set to null.
     */
    public void setLastModifiedNull(boolean aFlag) {
        if (setAttributeValue(lastModifiedAttribute, null)) {
            onChange();
        }
    }

    public int getOca() {
        // An unset oca reads as 0.
        Integer value = (Integer) getAttributeValue(ocaAttribute);
        return (value != null) ? value.intValue() : 0;
    }

    public void setOca(int aValue) {

    }

    public boolean getOcaNull() {
        return getAttributeValue(ocaAttribute) == null;
    }

    public void setOcaNull(boolean aFlag) {

    }

    /**
     * Resolved through the relation description set by the factory, not through the stored ruleId.
     */
    public RulePO getRulePO() {
        return (RulePO) getRelatedObject(rulePORelation);
    }

    public RulePackagePO getRulePackagePO() {
        return (RulePackagePO) getRelatedObject(rulePackagePORelation);
    }

}
