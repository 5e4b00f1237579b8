/*
 * Cleans up placeholder definitions for each slot qualified name passed to execute. When the
 * pagelet model has no slot definition of that name, or the lookup throws, every placeholder
 * definition of that name in the repository domain is removed through the placeholder manager.
 * When the slot definition exists, placeholder definitions are kept, but one whose template's
 * pagelet definition no longer includes that slot has its target slot cleared. One transaction is
 * shared by all execute calls and committed by finish.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOFactory;

import java.util.Collection;

import javax.inject.Inject;

public class DeleteUndefinedPlaceholderDefinitions extends AbstractBatchProcessor
{
	private Transaction     txn;

	private Domain repositoryDomain;

	@Inject
	private PlaceholderDefinitionPOFactory factory;

	@Inject
	private PageletPlaceholderMgr mgr;

	private PageletModelRepository pageletModel;

	public DeleteUndefinedPlaceholderDefinitions(PageletModelRepository pageletModel, Domain repositoryDomain)
	{
		this.pageletModel = pageletModel;
		this.repositoryDomain = repositoryDomain;
	}

	@Override
	public void execute(Object object)
	{
		try
		{
			// cast throws for any object that is not a String, and the catch below logs it and
			// rolls back.
			execute(cast(String.class, object));
		}
		catch (Exception e)
		{
			Logger.error(this, "Error when executing placeholder definition deletion steps.", e);
			if (txn != null)
			{
				txn.rollback();
			}
		}
	}

	private void execute(String qualifiedName)
	{
		// Stays null when the lookup throws, which sends the name to the removal branch below.
		SlotDefinition definition = null;
		try
		{
			definition = pageletModel.getSlotDefinition(qualifiedName);
		}
		catch (RuntimeException re)
		{
			// catch in case of undefined slot definition
			// doesn't matter since this placeholder must be deleted in this case
			Logger.debug(this, re.getMessage(), re);
		}

		if (definition != null)
		{
			for (PlaceholderDefinition phd : factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain))
			{
				Pagelet template = phd.getTemplate();
				// Placeholder definitions without a target slot need no check and stay unchanged.
				if (phd.getTargetSlot() != null)
				{
					// check if this slot is contained as a valid slot in
					// the current pagelet
					PageletDefinition pageletDefinition = pageletModel
							.getPageletDefinition(template.getDefinitionQualifiedName());

					// Templates whose pagelet definition is unknown are left unchanged.
					if (pageletDefinition != null)
					{
						// contains keeps the inclusions whose referenced slot name equals the
						// qualified name; Collections2.filter returns a lazy view, so the
						// predicate runs when isEmpty is checked.
						Collection<SlotInclusionDefinition> slots = Collections2.filter(
								pageletDefinition.getSlotInclusionDefinitions(), contains(qualifiedName));

						if (slots.isEmpty())
						{
							// Begun only when a target really has to be cleared, so a batch with
							// no change opens no transaction.
							txn = beginORMTransaction(txn);

							// if not, remove the target
							phd.setTargetSlot(null);
						}
					}
				}
			}
		}
		else
		{
			// Begun before the query, so a transaction is opened even when no placeholder
			// definition matches.
			txn = beginORMTransaction(txn);
			// placeholder definition not used any more -> remove it
			for (PlaceholderDefinition phd : factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain))
			{
				mgr.removePlaceholderDefinition(phd);
			}
		}
	}

	@Override
	public void finish()
	{
		// Commits all cleared targets and removals of the batch; with no changes txn is null and
		// nothing happens.
		commitORMTransaction(txn);
	}
}
