/*
 * Removes stored pagelets whose definition qualified name the pagelet model no longer resolves, a
 * lookup that throws counting as unresolved. Each batch object is the qualified name string.
 * Template pagelets are removed together with their child pagelets, deepest first, and other
 * pagelets are removed directly through the pagelet manager. One transaction is shared by all
 * execute calls and committed by finish. A failing name is also recorded as a batch error, which
 * hasErrors and getBatchErrors then report.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.batch.BatchProcessError;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOFactory;

import java.util.Collection;

import javax.inject.Inject;

public class DeleteUndefinedPageletsBatchProcessor extends AbstractBatchProcessor
{
	private Domain                 repositoryDomain;

	private PageletModelRepository pageletModel;

	@Inject
	private PageletPOFactory       factory;

	private Transaction            txn;

	@Inject
	private PageletMgr			   pm;

	public DeleteUndefinedPageletsBatchProcessor(PageletModelRepository pageletModel, Domain repositoryDomain)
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
		catch (Exception re)
		{
			Logger.error(this, "Error when executing pagelet deletion steps.", re);
			// The error holds the object's class, the name, the exception and the fixed text
			// "Unknown".
			addBatchError(new BatchProcessError(object.getClass(), cast(String.class, object), re, "Unknown"));
			if (txn != null)
			{
				txn.rollback();
			}
		}
	}

	private void execute(String qualifiedName)
	{
		Preconditions.checkArgument(qualifiedName != null);

		PageletDefinition pageletDefinition = null;
		try
		{
			// An exception from the lookup leaves the definition null, so the pagelets of that
			// name are deleted.
			pageletDefinition = pageletModel.getPageletDefinition(qualifiedName);
		}
		catch (RuntimeException e)
		{
			Logger.debug(this, "getPageletDefinition returned with exception", e);
		}

		if (pageletDefinition == null)
		{
			// Before deleting, the matching pagelets are copied into an immutable list, so the
			// loop walks a fixed snapshot while removals happen.
			txn = beginORMTransaction(txn);
			// get all according pagelets
			Collection<PageletPO> pagelets = new ImmutableList.Builder<PageletPO>()
					.addAll(factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain)).build();

			// and delete them
			for (PageletPO p : pagelets)
			{
				// pagelet can already be deleted as part of a cascade
				if (!p.isRemoved())
				{
					// Templates are deleted with all their child pagelets; other pagelets go to
					// the manager alone.
					if (p.isTemplate())
					{
						delete(p);
					}
					else
					{
						pm.removePagelet(p);
					}
				}
			}
		}
	}

	@Override
	public void finish()
	{
		commitORMTransaction(txn);
	}

	/**
	 * Deletes depth-first, children before parent: a template T with child C and grandchild G is
	 * removed as G, then C, then T.
	 */
	private void delete(PageletPO parent)
	{
		// first delete all children
		if (parent.getChildPOsCount() > 0)
		{
			// Children are deleted whether or not they are already marked removed; only the
			// top-level loop checks isRemoved.
			for (PageletPO child : parent.getChildPOs())
			{
				delete(child);
			}
		}

		// delete all records
		pm.removePagelet(parent);
	}
}
