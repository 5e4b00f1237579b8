/*
 * Wraps a persistent A/B test as a business object. The date and enabled getters read straight
 * through to the wrapped test. Accessibility is decided by the accessibility handlers registered
 * with the current application and is remembered for the life of the instance.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.component.marketing.capi.abtest.ABTestBOAccessibilityHandler;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Date;
import java.util.List;

/**
 * Default Implementation of {@link ABTestBO}.
 */
public class ORMABTestBOImpl extends AbstractExtensibleObjectBO<ABTest> implements ABTestBO
{

	private final BusinessObjectRepository repository;
	/**
	 * Null until isAccessible first runs; after that the stored answer is returned without asking
	 * the handlers again.
	 */
	private Boolean accessible;

	/**
	 * Default constructor, that must be provided because of interface
	 * {@link com.cyrinor.beehive.businessobject.capi.ExtensibleObjectBO}.
	 * In general {@link ORMABTestBORepositoryImpl} creates these objects.
	 *
	 * @param delegate
	 *            the persistent object to use
	 * @param repository
	 *            the repository to use
	 */
	public ORMABTestBOImpl(final ABTest delegate, final BusinessObjectRepository repository)
	{
		// The superclass receives the repository's context, so the repository must not be null.
		super(delegate, repository.getContext());
		this.repository = repository;
	}

	@Override
	public BusinessObjectRepository getRepository()
	{
		return repository;
	}

	@Override
	@ExtensionPoint(type = ABTestBOAccessibilityHandler.class, id = "isAccessible")
	public boolean isAccessible()
	{
		if (accessible == null)
		{
			// The handler list comes from the application of the context that is current at the
			// first call.
			ApplicationTypeImpl app = (ApplicationTypeImpl) ((ApplicationTypeImpl) AppContextUtil.getCurrentAppContext().getApp());

			List<ABTestBOAccessibilityHandler> abTestBOAccessibilityHandlers = app
					.getJavaExtensions(ABTestBOAccessibilityHandler.class, "isAccessible");

			// Starts false, so with no handlers, or none that accept this test, the test is not
			// accessible; the loop stops at the first handler that returns true.
			accessible = false;
			for (ABTestBOAccessibilityHandler abTestBOAccessibilityHandler : abTestBOAccessibilityHandlers)
			{
				if (abTestBOAccessibilityHandler.isAccessible(this))
				{
					accessible = true;
					break;
				}
			}
		}
		return accessible;
	}

	@Override
	public Date getStartDate()
	{
		return getExtensibleObject().getStartDate();
	}

	@Override
	public Date getEndDate()
	{
		return getExtensibleObject().getEndDate();
	}

	@Override
	public boolean isEnabled()
	{
		return getExtensibleObject().isEnabled();
	}
}
