/*
 * Removes stored configuration parameters whose definition, or whose definition's type, the
 * pagelet model no longer resolves. Each batch object is a qualified name string, optionally
 * preceded by other text and '@'. For each unresolved name every parameter in the repository
 * domain with that definition name is removed through the pagelet manager. The transaction is
 * shared by all execute calls and committed by finish.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;

import java.util.Objects;

import javax.inject.Inject;

public class DeleteUndefinedConfigurationParametersBatchProcessor extends AbstractBatchProcessor
{
	private Domain						   repositoryDomain;
	private Transaction					   txn;
	private PageletModelRepository         pageletModel;

	@Inject
	private PageletMgr                     pageletMgr;

	@Inject
	private ConfigurationParameterPOFactory factory;

	public DeleteUndefinedConfigurationParametersBatchProcessor(PageletModelRepository pageletModel,
			Domain repositoryDomain)
	{
		this.pageletModel = pageletModel;
		this.repositoryDomain = repositoryDomain;
	}

	@Override
	public void execute(Object object)
	{
		try
		{
			final String s = cast(String.class, object);
			if (s != null && s.indexOf('@') > -1)
			{
				execute(s.split("@")[1]);
			}
			else if (s != null)
			{
				execute(s);
			}
		}
		catch (Exception e)
		{
			Logger.error(this, "Error when executing undefined configuration parameters deletion steps.", e);
			if (txn != null)
			{
				txn.rollback();
			}
		}
	}

	private void execute(String configurationParameterQualifiedName)
	{
		Objects.requireNonNull(configurationParameterQualifiedName);

		ConfigurationParameterDefinition definition = pageletModel
				.getConfigurationParameterDefinition(configurationParameterQualifiedName);

		// The type is looked up only when the definition exists, so a missing definition never
		// reaches getTypeReference.
		ConfigurationParameterType type = definition != null
				? pageletModel.getConfigurationParameterType(definition.getTypeReference())
				: null;

		// A definition whose type reference no longer resolves counts as undefined too, so its
		// stored values are deleted as well.
		if (definition == null || type == null)
		{
			// The transaction is begun before the query, even when no stored parameter matches the
			// name.
			txn = beginORMTransaction(txn);

			// get all according values
			for (ConfigurationParameter cp : factory.getObjectsByDefinitionQualifiedName(
					configurationParameterQualifiedName, repositoryDomain))
			{
				// and delete them
				pageletMgr.removeConfigurationParameter(cp);
			}
		}
	}

	@Override
	public void finish()
	{
		// Commits every removal of the batch at once; when no name was undefined, txn is null and
		// nothing happens.
		commitORMTransaction(txn);
	}
}
