package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * DepartmentPOAttributeValuePO is the class for the behavior and state of an attribute value of a department.
 *
 */
public class DepartmentPOAttributeValuePO extends AttributeValuePO 
{
	// beehive-ide-generate-body-start

	public static RelationDescription ownerRelation = null;

	/**
	 * Creates an instance of DepartmentPOAttributeValuePO. An instance of <code>ORMObjectFactory</code> is passed for initialization.
	 */
	public DepartmentPOAttributeValuePO(ORMObjectFactory factory, DepartmentPOAttributeValuePOKey key)
	{
		super(factory, key);
	}

	//      beehive-ide-create-full-constructor-start
	/**
	 * Implementation of a {@code getFactoryName} method.
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}

	/**
	 * Implementation of a {@code load} method.
	 */
	public void load()
	{
		refresh();
	}

	/**
	 * Implementation of a {@code onChange} method.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}
	
	/**
	 * Implementation of a {@code getOwner} method.
	 */
	@Override
	public DepartmentPO getOwner()
	{
		return (DepartmentPO)getRelatedObject(ownerRelation);
	}

	//      beehive-ide-create-full-constructor-end

	//      beehive-ide-create-special-methods-start

	//      beehive-ide-create-special-methods-end

	// beehive-ide-generate-body-end


}
