/*
 * Serves A/B test business objects for the domain that the current application relates under the
 * name ABTestRepository. Persistent tests come from an ABTestPOFactory, either one by primary key
 * or all of them for that domain's UUID. Each test is turned into a business object by
 * ABTestToABTestBOMapper. The full list resolves every test through a fresh lookup by its UUID,
 * and the accessible list filters the full list by each test's isAccessible.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.component.marketing.capi.abtest.RepositoryBOABTestExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Default implementation of {@link com.cyrinor.component.marketing.capi.abtest.ABTestBORepository}.
 */
public class ORMABTestBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements RepositoryBOABTestExtension
{
	@Inject
	private ABTestPOFactory poFactory;

	private ABTestToABTestBOMapper objectMapper = new ABTestToABTestBOMapper(this);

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
	public ORMABTestBORepositoryImpl(final String extensionID, final RepositoryBO extendedObject)
	{
		super(extensionID, extendedObject);
	}

	@Override
	public ABTestBO getABTestBOByID(String id)
	{
		// An ID with no stored test yields null rather than an exception.
		ABTest abTestPO = getABTestPOFactory().getObjectByPrimaryKey(new ABTestPOKey(id));
		if (null == abTestPO)
		{
			return null;
		}
		return objectMapper.resolve(abTestPO);
	}

	@Override
	public Collection<ABTestBO> getABTestBOs()
	{
		Collection<ABTest> abTestPOs = getABTestPOFactory().getObjectsByDomainID(getDomain().getUUID());
		Collection<ABTestBO> result = new ObjectMappingCollection(abTestPOs, new ObjectMapper<ABTest, ABTestBO>()
		{
			@Override
			public ABTestBO resolve(ABTest source)
			{
				// Each element is resolved by UUID through getABTestBOByID, so it takes the same
				// primary-key lookup and mapper as a single fetch.
				return getABTestBOByID(source.getUUID());
			}
		});
		return result;
	}

	@Override
	public Collection<ABTestBO> getAccessibleABTestBOs()
	{
		// A new list is built on each call; membership is decided by each test's isAccessible,
		// which consults the accessibility handlers the first time it runs on that instance.
		Collection<ABTestBO> accessibleABTests = new ArrayList<>();
		for(ABTestBO abTest : getABTestBOs())
		{
			if(abTest.isAccessible())
			{
				accessibleABTests.add(abTest);
			}
		}

		return accessibleABTests;
	}

	private ABTestPOFactory getABTestPOFactory()
	{
		if (poFactory == null)
		{
			// Used when injection has not set the factory; the looked-up factory is kept for later
			// calls.
			poFactory = (ABTestPOFactory) NamingMgr.getInstance().lookupFactory(ABTestPO.class);
		}
		return poFactory;
	}

	@Override
	public Domain getDomain()
	{
		// Read from the current application context on every call, so the domain, and with it
		// getABTestBOs, follows whichever application is current at the time.
		Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
		Domain domain = application.getRelatedDomain("ABTestRepository");
		return domain;
	}
}
