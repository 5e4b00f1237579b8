package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.component.marketing.capi.abtest.RepositoryBOABTestGroupExtension;
import com.cyrinor.component.marketing.internal.ABTestGroupToABTestGroupBOMapper;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Default implementation of
 * {@link RepositoryBOABTestGroupExtension}.
 */
public class ORMABTestGroupBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements RepositoryBOABTestGroupExtension
{

	/**
	 * The mapper is created only for its constructor's effect with this repository; the field
	 * itself is never read here.
	 */
	@SuppressWarnings("unused")
	private ABTestGroupToABTestGroupBOMapper objectMapper = new ABTestGroupToABTestGroupBOMapper(this);

	/**
	 * Default constructor, that must be provided because of interface
	 * {@link com.cyrinor.component.repository.capi.RepositoryExtension}.
	 * This constructor is used for creating all
	 * {@link com.cyrinor.component.repository.capi.RepositoryExtension} instances
	 *
	 * @param extensionID
	 *            the ID of the extension instance
	 * @param extendedObject
	 *            the extended object
	 */
	public ORMABTestGroupBORepositoryImpl(final String extensionID, final RepositoryBO extendedObject)
	{
		super(extensionID, extendedObject);
	}
}
