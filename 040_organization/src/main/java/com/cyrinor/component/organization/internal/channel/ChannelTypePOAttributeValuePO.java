/*
 * Persistent attribute value owned by a ChannelTypePO, which reaches these values through its
 * attributeValuePOs relation. getOwner follows the owner relation back to the owning channel type.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class ChannelTypePOAttributeValuePO extends AttributeValuePO  {

    /**
     * Null until the ChannelTypePOAttributeValuePOFactory constructor assigns it, and getOwner
     * reads it.
     */
    public static RelationDescription ownerRelation = null;

    public ChannelTypePOAttributeValuePO(ORMObjectFactory factory, ChannelTypePOAttributeValuePOKey key) {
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
    
    public ChannelTypePO getOwner() {
        return (ChannelTypePO)getRelatedObject(ownerRelation);
    }

}
