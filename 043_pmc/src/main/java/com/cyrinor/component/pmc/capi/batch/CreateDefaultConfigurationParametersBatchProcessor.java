/*
 * Fills in default configuration parameter values for each configuration parameter container
 * passed to execute, skipping containers that an optional filter rejects. The filter comes from a
 * provider that the application registers as a named object, built for the container type given to
 * the constructor. One transaction field is shared by all execute calls: it is begun on the first
 * container that has parameter definitions, reused for later ones and committed by finish. An
 * exception in execute is logged and rolls that transaction back instead of propagating.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrUtil;

public class CreateDefaultConfigurationParametersBatchProcessor extends AbstractBatchProcessor
{
	private Transaction					   txn;
	/**
	 * Stays null when there is no application or no registered provider, and then every container
	 * is processed.
	 */
	private Predicate<? super ConfigurationParameterCtnr> filter;

	public CreateDefaultConfigurationParametersBatchProcessor(Class<? extends ConfigurationParameterCtnr> type)
	{
		// Takes the application from the current application context; a non-null app that is not
		// an ApplicationType makes this cast throw a ClassCastException.
		this((ApplicationType)AppContextUtil.getCurrentAppContext().getApp(), type);
	}

	public CreateDefaultConfigurationParametersBatchProcessor(ApplicationType applType,
			Class<? extends ConfigurationParameterCtnr> type)
	{
		if (applType != null)
		{
			// The provider is looked up under this fixed name on the application, and a provider
			// that is absent leaves the filter null.
			FilterProvider provider = (FilterProvider)applType.getNamedObject("CreateDefaultConfigurationParametersBatchProcessor.FilterProvider");
			Logger.debug(this, "Using filter provider '{}'.", new Object[] { provider });

			this.filter = provider != null ? provider.provide(type) : null;
		}
	}

	@Override
	public void execute(Object object)
	{
		try
		{
			// cast throws a RuntimeException for any object that is not a
			// ConfigurationParameterCtnr; it is caught below like any failure of the steps.
			execute(cast(ConfigurationParameterCtnr.class, object));
		}
		catch (Exception ex)
		{
			Logger.error(this, "Error when executing configuration parameter creation steps.", ex);
			if (txn != null)
			{
				txn.rollback();
			}
		}
	}

	private void execute(ConfigurationParameterCtnr po)
	{
		// A filter result of false skips the container before any transaction is begun.
		if (filter != null && !filter.apply(po))
		{
			Logger.debug(this, "Filter applied. Ignoring {}", new Object[] { po });
			return;
		}

		ConfigurationParameterDefinitionCtnr ctnrDef = po.getConfigurationParameterDefinitionCtnr();
		// Containers whose definition container has no parameter definitions are left untouched
		// and do not start a transaction.
		if (ctnrDef.getConfigurationParameterDefinitions().size() > 0)
		{
			// beginORMTransaction returns the same transaction on later calls, beginning it again
			// only if it is inactive, so the changes of the whole batch share it.
			txn = beginORMTransaction(txn);
			ConfigurationParameterCtnrUtil.setDefaultValues(po);
			ConfigurationParameterCtnrUtil.setMandatoryBooleanValues(po, false);
		}
	}

	@Override
	public void finish()
	{
		// Does nothing when no container needed changes, because txn is then still null; a failing
		// commit is logged and rolled back rather than thrown.
		commitORMTransaction(txn);
	}

	/**
	 * The returned predicate decides per container: true means process it and false means skip it.
	 */
	public interface FilterProvider
	{

		/**
		 *
		 * @param type configuration parameter type
		 * @return predicate to filter the selection
		 */
		Predicate<? super ConfigurationParameterCtnr> provide(final Class<? extends ConfigurationParameterCtnr> type);
	}
}
