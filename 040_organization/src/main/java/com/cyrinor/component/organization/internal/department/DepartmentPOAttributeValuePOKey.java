package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Composite key of owner UUID, attribute name and locale ID, as passed to AttributeValuePOKey.
 */
public class DepartmentPOAttributeValuePOKey extends AttributeValuePOKey 
{
    private static final long serialVersionUID = 1L;

    // beehive-ide-generate-body-start

	/**
     * Creates a new primary key instance of DepartmentPOAttributeValuePOKey
	 */
	public DepartmentPOAttributeValuePOKey()
	{
		// The no-argument constructor exists for frameworks that create the key first and fill it
		// in afterwards.
		super();
	}

	/**
     * Creates a new primary key instance of DepartmentPOAttributeValuePOKey with the given parameters
	 */
	public DepartmentPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		super(ownerID, name, localeID);
	}

	//      beehive-ide-create-full-constructor-start

	//      beehive-ide-create-full-constructor-end

	//      beehive-ide-create-special-methods-start

	//      beehive-ide-create-special-methods-end

	// beehive-ide-generate-body-end


}
