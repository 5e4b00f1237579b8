/*
 * Persistent attribute value object owned by a personal data request. getOwner follows the static
 * owner relation, which the PersonalDataRequestPOAttributeValuePOFactory constructor sets, to
 * reach the owning PersonalDataRequestPO.
 */
package com.cyrinor.component.gdpr.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class PersonalDataRequestPOAttributeValuePO extends AttributeValuePO
{
    
    public static RelationDescription ownerRelation = null;
    
    public PersonalDataRequestPOAttributeValuePO(ORMObjectFactory factory, PersonalDataRequestPOAttributeValuePOKey key)
    {
        super(factory, key);
    }
    
    public String getFactoryName()
    {
        return getClass().getName();
    }
    
    public void load()
    {
        refresh();
    }
    
    public void onChange()
    {
        super.onChange();
    }
    
    // relation owner getter method
    public com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO getOwner()
    {
		// Casts the related object to PersonalDataRequestPO; ownerRelation stays null until the
		// factory constructor has run.
		return (com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO) getRelatedObject(ownerRelation);
    }
}
