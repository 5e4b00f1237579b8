/*
 * Removes stored slots for each slot qualified name passed to execute. When the pagelet model has
 * no slot definition of that name, or the lookup throws, every slot of that name in the repository
 * domain is removed. When the definition exists, only slots whose parent pagelet's definition no
 * longer includes that slot are removed. Each removed slot first has its override definitions
 * removed, each after its source placeholder. One transaction is shared by all execute calls and
 * committed by finish.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOFactory;

import java.util.Collection;

import javax.inject.Inject;

public class DeleteUndefinedSlotsBatchProcessor extends AbstractBatchProcessor
{
	private Domain                         repositoryDomain;

	private Transaction                    txn;

	private PageletModelRepository         pageletModel;

	@Inject
	private SlotPOFactory                  factory;

	public DeleteUndefinedSlotsBatchProcessor(PageletModelRepository pageletModel, Domain repositoryDomain)
	{
		this.pageletModel = pageletModel;
		this.repositoryDomain = repositoryDomain;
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
			Logger.error(this, "Error when executing slot deletion steps.", e);
			if (txn != null)
			{
				txn.rollback();
			}
		}
	}

	private void execute(String qualifiedName)
	{
		// A null model or name makes this throw an IllegalArgumentException, which execute(Object)
		// catches and logs.
		Preconditions.checkArgument(pageletModel != null && qualifiedName != null);

		SlotDefinition slotDefinition = null;
		try
		{
			// When this throws, slotDefinition stays null and the slots of that name are all
			// removed in the else branch.
			slotDefinition = pageletModel.getSlotDefinition(qualifiedName);
		}
		catch (RuntimeException re)
		{
			// a failed lookup is treated as an undefined slot definition, whose slots are removed below
			Logger.debug(this, re.getMessage(), re);
		}

		if (slotDefinition != null)
		{
			for (SlotPO slot : factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain))
			{
				Pagelet parent = slot.getParentPagelet();
				// check if this slot is contained as a valid slot in the
				// current pagelet
				PageletDefinition pageletDefinition = pageletModel.getPageletDefinition(parent.getDefinitionQualifiedName());
				// A slot whose parent pagelet has an unknown definition is kept.
				if (pageletDefinition != null)
				{
					// contains matches inclusions whose referenced slot name equals the qualified
					// name; the filtered collection is a lazy view that isEmpty evaluates.
					Collection<SlotInclusionDefinition> slots = Collections2.filter(
							pageletDefinition.getSlotInclusionDefinitions(), contains(qualifiedName));

					if (slots.isEmpty())
					{
						// Begun only for a slot that is really removed, so a batch in which every
						// slot is still included opens no transaction.
						txn = beginORMTransaction(txn);

						// if not, remove the slot
						slot.getOverrideDefinitionPOs().forEach(od -> {
							// Within each override definition the source placeholder is removed
							// first, then the override definition, and the slot itself only after
							// all of them.
							od.getSourcePlaceholderPO().remove();
							od.remove();
						});

						slot.remove();
					}
				}
			}
		}
		else
		{
			// Begun before the query, even when no stored slot has this name.
			txn = beginORMTransaction(txn);
			// slot definition not used any more -> remove all according slots
			for (SlotPO slot : factory.getObjectsByDefinitionQualifiedName(qualifiedName, repositoryDomain))
			{
				// The same removal order as in the branch above: source placeholder, then override
				// definition, then the slot.
				slot.getOverrideDefinitionPOs().forEach(od -> {
					od.getSourcePlaceholderPO().remove();
					od.remove();
				});

				slot.remove();
			}
		}
	}

	@Override
	public void finish()
	{
		// Commits all removals of the batch; with no removals txn is null and the call does
		// nothing.
		commitORMTransaction(txn);
	}
}
