package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
* Persistence object class for the attribute values of a ContractBasePO.
*/
public class ContractBasePOAttributeValuePO extends AttributeValuePO
{
	/**
	 * Definition of the relation 'owner'.
	 */
	public static RelationDescription ownerRelation = null;

	/**
	* Creates the persistent object.
	* @param type the factory
	* @param id the ID of this object
	*/
	public ContractBasePOAttributeValuePO(ORMObjectFactory type, ContractBasePOAttributeValuePOKey id)
	{
		super(type, id);
	}

	/**
	* Returns the name of the class of this object.
	* @return the class name.
	*/
	@Override
	public String getFactoryName()
	{
		return this.getClass().getName();
	}


	/**
	* Load method of this persistent object; refreshes its state.
	**/
	public void load()
	{
	    refresh();
	}


	/**
	* Superclass method event as trigger for updating change related 
	* attributes.
	**/
	@Override
	public void onChange()
	{
	    // Only passes the change event on to the superclass.
	    super.onChange(); 																					
	}

	/**
	* Returns the related object over the
	* relation ownerRelation.
	* @see #ownerRelation
	* @return an instance of ContractBasePO.
	*/
	@Override
	public ContractBasePO getOwner()
	{
	    // Returns the owning contract through ownerRelation, which the factory constructor sets.
	    return (ContractBasePO)getRelatedObject(ownerRelation);
	}

}
