package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

/**
 * Factory for RebateActionPO. Constructing it fills in all of the static attribute and relation
 * descriptions that RebateActionPO needs.
 */
public class RebateActionPOFactory extends Factory
{
	/**
	 * This is RebateActionPO's fully qualified class name, not the factory's own.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO";

	/**
	* Constructor for the RebateActionPOFactory object.
	* 
	* @param engine the object engine
	* @param classDescription the classDescription of this class
	*/
	public RebateActionPOFactory( ORMEngine engine, ClassDescription classDescription )
	{
		// Writes RebateActionPO's static descriptions. The RebateActionPO code that reads them
		// needs this constructor to have run, and each new factory overwrites them.
		super( engine, classDescription );
		RebateActionPO.rebateIDAttribute = classDescription.getAttributeDescription( "rebateID" );
		RebateActionPO.actionDescriptorIDAttribute = classDescription.getAttributeDescription( "actionDescriptorID" );
		RebateActionPO.positionAttribute = classDescription.getAttributeDescription( "position" );
		RebateActionPO.classificationAttribute = classDescription.getAttributeDescription( "classification" );
		RebateActionPO.rebatePORelation = classDescription.getRelationDescription( "rebatePO" );
		RebateActionPO.actionFilterGroupAssignmentPOsRelation = classDescription
				.getRelationDescription( "actionFilterGroupAssignmentPOs" );
		RebateActionPO.attributeValuePOsRelation = classDescription.getRelationDescription( "attributeValuePOs" );
	}

	/**
	 * Creates the RebateActionPO instance of the given rebate with a new UUID.
	 * @param domain the domain of the new instance
	 * @param actionDescriptorID the action descriptor ID
	 * @param rebate the rebate that the action belongs to
	 * @return RebateActionPO instance
	 */
	public RebateActionPO create( Domain domain, String actionDescriptorID, RebatePO rebate )
	{
		// Every call gets a new UUID from UUIDMgr, so calling twice makes two separate actions.
		RebateActionPOKey key = new RebateActionPOKey( UUIDMgr.getInstance().createUUIDString() );
		RebateActionPO instance = (RebateActionPO) getEngine().getPersistenceManager().createObject( key, getClassDescription() );
		// Only the domain, the descriptor ID and the rebate are set here; position and
		// classification stay unset.
		instance.setAttributeValue( RebateActionPO.domainIDAttribute, domain.getUUID() );
		instance.setAttributeValue( RebateActionPO.actionDescriptorIDAttribute, actionDescriptorID );
		// Links the action to its rebate through the rebatePO relation.
		instance.setRebatePO( rebate );
		return instance;
	}

	/**
	* Gets the RebateActionPO instance which is identified by given key.
	* It is searched for the object in the object cache ignoring the database.
	* 
	* @return RebateActionPO instance
	*/
	public RebateActionPO getObjectByPrimaryKey( RebateActionPOKey key )
	{
		return (RebateActionPO) super.getObjectByPrimaryKeyObject( key );
	}
}
