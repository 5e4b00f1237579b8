/*
 * Creates, removes and finds the join records that assign one rule function to one rule package,
 * using the pair of their UUIDs as the key. Constructing the factory sets the static attribute and
 * relation descriptors that every RulePackageRuleFunctionAssignmentPO reads, so it has to happen
 * before those objects are used. Creation asks the engine's persistence manager for a new object
 * and then links both sides. Lookups delegate to the base factory's primary-key methods and cast
 * their result.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class RulePackageRuleFunctionAssignmentPOFactory extends Factory {

    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RulePackageRuleFunctionAssignmentPO";

    public RulePackageRuleFunctionAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription) {
        // Each construction overwrites the shared statics, so all assignment objects follow the
        // class description of the factory built last.
        super(engine, classDescription);

        // These names must match the attribute and relation names in the class description, or the
        // lookups here have nothing to find.
        RulePackageRuleFunctionAssignmentPO.ruleFunctionIdAttribute = classDescription
            .getAttributeDescription("ruleFunctionId");
        RulePackageRuleFunctionAssignmentPO.rulePackageIdAttribute = classDescription
            .getAttributeDescription("rulePackageId");
        RulePackageRuleFunctionAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        RulePackageRuleFunctionAssignmentPO.lastModifiedAttribute = classDescription
            .getAttributeDescription("lastModified");

        RulePackageRuleFunctionAssignmentPO.ruleFunctionPORelation = classDescription
            .getRelationDescription("ruleFunctionPO");
        RulePackageRuleFunctionAssignmentPO.rulePackagePORelation = classDescription
            .getRelationDescription("rulePackagePO");
    }

    public RulePackageRuleFunctionAssignmentPO create(RuleFunctionPO ruleFunctionPO, RulePackagePO rulePackagePO) {

        // The key is made from the two UUIDs alone; function "f1" in package "p1" gives the key
        // [f1, p1].
        String ruleFunctionId = ruleFunctionPO.getUUID();
        String rulePackageId = rulePackagePO.getUUID();
        RulePackageRuleFunctionAssignmentPOKey key = new RulePackageRuleFunctionAssignmentPOKey(ruleFunctionId,
                rulePackageId);

        // The persistence manager builds the object from the key and this factory's class
        // description.
        RulePackageRuleFunctionAssignmentPO instance = (RulePackageRuleFunctionAssignmentPO) getEngine()
                .getPersistenceManager().createObject(key, getClassDescription());

        // Linking both sides right away lets getRuleFunctionPO and getRulePackagePO return the
        // passed objects on the new instance.
        instance.setRelatedObject(RulePackageRuleFunctionAssignmentPO.ruleFunctionPORelation, ruleFunctionPO);
        instance.setRelatedObject(RulePackageRuleFunctionAssignmentPO.rulePackagePORelation, rulePackagePO);

        return instance;

    }

    public void remove(RulePackageRuleFunctionAssignmentPOKey key) {

        // The lookup declares no FinderException, so a missing key leaves nothing to remove and
        // the call just returns.
        RulePackageRuleFunctionAssignmentPO object = getObjectByPrimaryKey(key);

        if (object != null) {
            object.remove();
        }
    }

    /**
     * Unlike the getObjectByPrimaryKey variants, the findByPrimaryKey variants declare
     * FinderException.
     */
    public RulePackageRuleFunctionAssignmentPO findByPrimaryKey(RulePackageRuleFunctionAssignmentPOKey key)
            throws FinderException {
        return (RulePackageRuleFunctionAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    public RulePackageRuleFunctionAssignmentPO getObjectByPrimaryKey(RulePackageRuleFunctionAssignmentPOKey key) {
        return (RulePackageRuleFunctionAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * The FindMode is passed unchanged to the base factory; only the result is cast.
     */
    public RulePackageRuleFunctionAssignmentPO findByPrimaryKey(RulePackageRuleFunctionAssignmentPOKey key,
                                                                FindMode mode) throws FinderException {
        return (RulePackageRuleFunctionAssignmentPO) super.findByPrimaryKeyObject(key, mode);
    }

    public RulePackageRuleFunctionAssignmentPO getObjectByPrimaryKey(RulePackageRuleFunctionAssignmentPOKey key,
                                                                     FindMode mode) {
        return (RulePackageRuleFunctionAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
