package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The persistent object for attribute value of price scale tier.
 */
public class PriceScaleEntryPOAttributeValuePO extends AttributeValuePO
{
	
	/**
	 * Null until PriceScaleEntryPOAttributeValuePOFactory is constructed, which fills it from the
	 * "owner" relation description.
	 */
	public static RelationDescription ownerRelation = null;
			
   	/**
	 * Constructor for PriceScaleEntryPOAttributeValuePO.
	 * @param factory The <code>ORMObjectFactory</code> instance of the factory
	 *      that is responsible for this instance.
	 * @param key The primary key for the new object instance.
	 */
	public PriceScaleEntryPOAttributeValuePO(ORMObjectFactory factory, PriceScaleEntryPOAttributeValuePOKey key)
	{
		super(factory, key);
	}
	
	/**
	 * get factory name
	 * @return String factory name
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}
	
	/** load Method (initialize)
	 */	
  	public void load()
  	{
  		refresh();
  	}
  	
	/**
	 * No extra bookkeeping is done; in particular a change to an attribute value does not touch
	 * the owning entry or its table.
	 */
	@Override
	public void onChange()
	{
 		super.onChange();
 	}
 	
 	/**
	 * Get the price scale entry persistent object that is referenced by this object.
	 * @return PriceScaleEntryPO
	 */
	@Override
	public PriceScaleEntryPO getOwner()
	{
		// The cast assumes the owner relation only ever points at a PriceScaleEntryPO.
		return (PriceScaleEntryPO)getRelatedObject(ownerRelation);
	}
			
}
