/*
 * Attribute value row owned by a ProfanityCheckConfigurationAssignmentPO and keyed by owner ID,
 * name and locale ID. ownerRelation stays null until the constructor of the attribute value
 * factory assigns it, and getOwner follows that relation and casts the result to the assignment
 * class.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class ProfanityCheckConfigurationAssignmentPOAttributeValuePO extends AttributeValuePO {

    public static RelationDescription ownerRelation = null;

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePO(ORMObjectFactory factory,
                    ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey key) {
        super(factory, key);
    }

    public String getFactoryName() {
        return getClass().getName();
    }

    public void load() {
        refresh();
    }

    @Override
    public void onChange() {
        super.onChange();
    }

    @Override
    public ProfanityCheckConfigurationAssignmentPO getOwner() {
        return (ProfanityCheckConfigurationAssignmentPO)getRelatedObject(ownerRelation);
    }

}
