/*
 * Persistent extension attribute value that belongs to one ProfanityCheckEntryPO. It reaches its
 * owner through the static ownerRelation, which the matching factory's constructor assigns.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class ProfanityCheckEntryPOAttributeValuePO extends AttributeValuePO {

    // relation descriptions

    public static RelationDescription ownerRelation = null;

    /**
     * constructor
     */
    public ProfanityCheckEntryPOAttributeValuePO(ORMObjectFactory factory, ProfanityCheckEntryPOAttributeValuePOKey key) {

        super(factory, key);

    }

    /** PO Interface * */

    public String getFactoryName() {

        return this.getClass().getName();

    }

    public void load() {

        this.refresh();

    }

    @Override
    public void onChange() {

        super.onChange();

    }

    @Override
    public ProfanityCheckEntryPO getOwner() {

        // Returns null-safe results only after ProfanityCheckEntryPOAttributeValuePOFactory has
        // been constructed; before that, ownerRelation is still null when it is passed to
        // getRelatedObject.
        return (ProfanityCheckEntryPO) getRelatedObject(ownerRelation);

    }

}
