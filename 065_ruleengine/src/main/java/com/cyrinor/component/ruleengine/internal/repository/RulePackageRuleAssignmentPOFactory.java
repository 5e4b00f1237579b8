/*
 * Builds, removes and looks up the join records that tie one rule to one rule package, each keyed
 * by the pair of their UUIDs. Its constructor fills the shared static attribute and relation
 * descriptors of RulePackageRuleAssignmentPO, so a factory must be constructed before any
 * assignment object reads or writes its fields. New objects come from the engine's persistence
 * manager, and lookups go through the base factory's generic primary-key methods, with the result
 * cast to the assignment type.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class RulePackageRuleAssignmentPOFactory extends Factory {

    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RulePackageRuleAssignmentPO";

    public RulePackageRuleAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription) {
        // The descriptors are static, so every RulePackageRuleAssignmentPO instance uses whichever
        // class description the most recently constructed factory passed in.
        super(engine, classDescription);

        RulePackageRuleAssignmentPO.ruleIdAttribute = classDescription.getAttributeDescription("ruleId");
        RulePackageRuleAssignmentPO.rulePackageIdAttribute = classDescription.getAttributeDescription("rulePackageId");
        RulePackageRuleAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        RulePackageRuleAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");

        RulePackageRuleAssignmentPO.rulePORelation = classDescription.getRelationDescription("rulePO");
        RulePackageRuleAssignmentPO.rulePackagePORelation = classDescription.getRelationDescription("rulePackagePO");
    }

    public RulePackageRuleAssignmentPO create(RulePO rulePO, RulePackagePO rulePackagePO) {

        // The key is made only from the two UUIDs, so the same rule and package give equal keys;
        // for example rule "r1" in package "p1" gives the key [r1, p1].
        String ruleId = rulePO.getUUID();
        String rulePackageId = rulePackagePO.getUUID();
        RulePackageRuleAssignmentPOKey key = new RulePackageRuleAssignmentPOKey(ruleId, rulePackageId);

        RulePackageRuleAssignmentPO instance = (RulePackageRuleAssignmentPO) getEngine().getPersistenceManager()
                .createObject(key, getClassDescription());

        // Both relations are set once the object exists, so getRulePO and getRulePackagePO on the
        // returned instance give back the objects passed in.
        instance.setRelatedObject(RulePackageRuleAssignmentPO.rulePORelation, rulePO);
        instance.setRelatedObject(RulePackageRuleAssignmentPO.rulePackagePORelation, rulePackagePO);

        return instance;

    }

    public void remove(RulePackageRuleAssignmentPOKey key) {

        // Uses the lookup that declares no FinderException, so a key with no stored object leaves
        // nothing to remove and the call does nothing.
        RulePackageRuleAssignmentPO object = getObjectByPrimaryKey(key);

        if (object != null) {
            object.remove();
        }
    }

    public RulePackageRuleAssignmentPO findByPrimaryKey(RulePackageRuleAssignmentPOKey key) throws FinderException {
        return (RulePackageRuleAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    public RulePackageRuleAssignmentPO getObjectByPrimaryKey(RulePackageRuleAssignmentPOKey key) {
        return (RulePackageRuleAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    public RulePackageRuleAssignmentPO findByPrimaryKey(RulePackageRuleAssignmentPOKey key, FindMode mode)
            throws FinderException {
        return (RulePackageRuleAssignmentPO) super.findByPrimaryKeyObject(key, mode);
    }

    public RulePackageRuleAssignmentPO getObjectByPrimaryKey(RulePackageRuleAssignmentPOKey key, FindMode mode) {
        return (RulePackageRuleAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
