package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Business object to represent a domain.
 */
public interface RepositoryBO extends BusinessObject
{
	/**
	 * Returns the name of the repository.
	 * @return the name.
	 */
	public String getName();
}
