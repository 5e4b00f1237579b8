/*
 * Removes dynamic pagelet entry points whose qualified name matches neither a component entry
 * point definition nor a page entry point definition in the pagelet model. Each batch object is
 * the qualified name string. A lookup that throws counts as an undefined definition, and entry
 * points that are not dynamic are kept even when undefined. A transaction shared by all execute
 * calls is begun on the first removal and committed by finish.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;

import javax.inject.Inject;

public class DeleteUndefinedPageletEntryPointsBatchProcessor extends AbstractBatchProcessor
{
	private Domain repositoryDomain;

	private Transaction txn;

	@Inject
	private PageletEntryPointMgr mgr;

	@Inject
	private PageletEntryPointPOFactory factory;

	private PageletModelRepository pageletModel;

	public DeleteUndefinedPageletEntryPointsBatchProcessor(PageletModelRepository pageletModel, Domain repositoryDomain)
	{
		this.repositoryDomain = repositoryDomain;
		this.pageletModel = pageletModel;
	}

	@Override
	public void execute(Object object)
	{
		try
		{
			execute(cast(String.class, object));
		}
		catch (Exception e)
		{
			Logger.error(this, "Error when executing undefined pagelet entry point deletion steps.", e);
			if (txn != null)
			{
				txn.rollback();
			}
		}
	}

	private void execute(String qualifiedName)
	{
		// A null name makes this throw an IllegalArgumentException, which execute(Object) catches
		// and logs.
		Preconditions.checkArgument(pageletModel != null && qualifiedName != null);
		ContentEntryPointDefinition definition = null;
		try
		{
			// The component lookup runs first, and the page lookup only when it returns null.
			definition = pageletModel.getComponentEntryPointDefinition(qualifiedName);

			if (definition == null)
			{
				definition = pageletModel.getPageEntryPointDefinition(qualifiedName);
			}
		}
		catch (RuntimeException re)
		{
			// a failed lookup is treated as an undefined entry point, which is removed below
			Logger.debug(this, "getComponentEntryPointDefinition or getPageEntryPointDefinition returned with exception",
					re);
		}

		if (definition == null)
		{
			for (PageletEntryPoint pep : factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain))
			{
				// Entry points that are not dynamic are never removed, and only a removal begins
				// the transaction.
				if (pep.isDynamic())
				{
					txn = beginORMTransaction(txn);
					mgr.removePageletEntryPoint(pep);
				}
			}
		}
	}

	@Override
	public void finish()
	{
		// Commits all removals of the batch; if nothing was removed, txn is null and the call does
		// nothing.
		commitORMTransaction(txn);
	}
}
