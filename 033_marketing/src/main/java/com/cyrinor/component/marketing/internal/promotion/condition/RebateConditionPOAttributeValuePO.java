package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * One attribute value belonging to a RebateConditionPO, keyed by owner UUID, name and locale.
 */
public class RebateConditionPOAttributeValuePO extends AttributeValuePO
{

	/**
	 * Stays null until a RebateConditionPOAttributeValuePOFactory is constructed.
	 */
	public static RelationDescription ownerRelation = null;

	/**
	* Constructor for the RebateConditionPOAttributeValuePO object.
	* 
	* @param factory the object factory
	* @param key the persistence key
	*/
	public RebateConditionPOAttributeValuePO( ORMObjectFactory factory, RebateConditionPOAttributeValuePOKey key )
	{
		super( factory, key );
	}

	/**
	* Gets the FactoryName attribute of the RebateConditionPOAttributeValuePO object
	* 
	* @return the FactoryName value
	*/
	public String getFactoryName()
	{
		return getClass().getName();
	}

	/**
	* Load object
	*/
	public void load()
	{
		refresh();
	}

	/**
	* Invoked after a change
	*/
	public void onChange()
	{
		super.onChange();
	}

	/**
	* Returns the RebateConditionPO associated by "Owner" relation.
	* 
	* @return RebateConditionPO instance
	*/
	public RebateConditionPO getOwner()
	{
		// Returns the condition that this attribute value belongs to, cast to RebateConditionPO.
		return (RebateConditionPO) getRelatedObject( ownerRelation );
	}

}
