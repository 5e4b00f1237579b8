/*
 * Persistent attribute value owned by an ApplicationTypePO and identified by an
 * ApplicationTypePOAttributeValuePOKey. load re-reads its state through refresh, and getOwner
 * follows the owner relation back to the owning application type.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class ApplicationTypePOAttributeValuePO extends AttributeValuePO  {

    /**
     * Stays null until the ApplicationTypePOAttributeValuePOFactory constructor assigns it, so
     * getOwner needs that factory to be built first.
     */
    public static RelationDescription ownerRelation = null;

    public ApplicationTypePOAttributeValuePO(ORMObjectFactory factory, ApplicationTypePOAttributeValuePOKey key) {
        super(factory, key);
    }

    public String getFactoryName() {
        return this.getClass().getName();
    }

    public void load() {
        this.refresh();
    }

    public void onChange() {
        super.onChange();
    }
    
    public ApplicationTypePO getOwner() {
        return (ApplicationTypePO)getRelatedObject(ownerRelation);
    }

}
