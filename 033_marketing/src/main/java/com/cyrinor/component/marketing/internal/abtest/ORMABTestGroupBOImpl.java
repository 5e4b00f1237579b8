package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.component.marketing.capi.abtest.ABTestBORepository;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroupBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * Default Implementation of {@link ABTestGroupBO}.
 */
public class ORMABTestGroupBOImpl extends AbstractExtensibleObjectBO<ABTestGroup> implements ABTestGroupBO
{

	private final BusinessObjectRepository repository;

	/**
	 * Default constructor, that must be provided because of interface
	 * {@link com.cyrinor.beehive.businessobject.capi.ExtensibleObjectBO}.
	 * In general {@link ORMABTestGroupBORepositoryImpl} creates these objects.
	 *
	 * @param delegate
	 *            the persistent object to use
	 * @param repository
	 *            the repository to use
	 */
	public ORMABTestGroupBOImpl(final ABTestGroup delegate, final BusinessObjectRepository repository)
	{
		super(delegate, repository.getContext());
		this.repository = repository;
	}

	@Override
	public BusinessObjectRepository getRepository()
	{
		return repository;
	}

	@Override
	public ABTestBO getABTestBO()
	{
		// Needs the "CurrentBusinessObjectRepositoryContext" variable in the context; if it is
		// absent, the cast value is null and the next call fails.
		BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext) getContext()
				.getVariable("CurrentBusinessObjectRepositoryContext");

		ABTestBORepository abTestBORepository = (ABTestBORepository) boRepositoryContext
				.getRepository("ABTestBORepository");

		ABTest abTestPO = getExtensibleObject().getTest();
		// The owning test is looked up again through the repository by UUID, so a group and its
		// test share the same business object lifecycle rules.
		return abTestBORepository.getABTestBOByID(abTestPO.getUUID());
	}
}
