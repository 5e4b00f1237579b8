package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The department key consists of the UUID alone, through ExtensibleObjectPOKey.
 */
public class DepartmentPOKey extends ExtensibleObjectPOKey 
{
    private static final long serialVersionUID = 1L;

    // beehive-ide-generate-body-start

	/**
     * Creates a new primary key instance of DepartmentPOKey
	 */
	public DepartmentPOKey()
	{
		// The no-argument constructor lets a framework create the key and set the UUID later.
		super();
	}

	/**
     * Creates a new primary key instance of DepartmentPOKey with the given parameters
	 */
	public DepartmentPOKey(String UUID)
	{
		super(UUID);
	}

	//      beehive-ide-create-full-constructor-start

	//      beehive-ide-create-full-constructor-end

	//      beehive-ide-create-special-methods-start

	//      beehive-ide-create-special-methods-end

	// beehive-ide-generate-body-end


}
