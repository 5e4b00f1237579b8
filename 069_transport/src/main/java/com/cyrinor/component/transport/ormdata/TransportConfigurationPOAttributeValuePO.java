package com.cyrinor.component.transport.ormdata;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Localized, typed attribute value whose owner is a TransportConfigurationPO. ownerRelation stays
 * null until TransportConfigurationPOAttributeValuePOFactory is constructed.
 */
public class TransportConfigurationPOAttributeValuePO extends AttributeValuePO
{
	/**
	 * Relation description for owner.
	 */
	static public RelationDescription ownerRelation = null;
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOAttributeValuePO(ORMObjectFactory factory, TransportConfigurationPOAttributeValuePOKey key)
	{
		super(factory, key);
	}
	
	/**
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}
	
	/**
	 * Loads the data from the DB.
	 */
	public void load()
	{
		refresh();
	}
	
	/**
	 * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
	 */
	public void onChange()
	{
		super.onChange();
	}
	
	/**
	 * Returns the related object of type <code>owner</code>.
	 */
	public TransportConfigurationPO getOwner()
	{
		// The owner is fetched through the relation and cast to TransportConfigurationPO.
		return (TransportConfigurationPO)getRelatedObject(ownerRelation);
	}
}
