/*
 * Adds missing slots to each pagelet passed to execute, following the slot inclusions of that
 * pagelet's definition in the pagelet model. Existing slots are kept, and a slot is created in the
 * repository domain only when the pagelet has none under the slot definition's qualified name. One
 * transaction field is begun on the first creation, shared by later execute calls and committed by
 * finish; an exception is logged and rolls that transaction back.
 */
package com.cyrinor.component.pmc.capi.batch;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOFactory;

import javax.inject.Inject;

public class CreateSlotsBatchProcessor extends AbstractBatchProcessor
{
	private Domain repositoryDomain;

	private PageletModelRepository	pageletModel;

	/**
	 * Field injection runs after construction, so the factory cannot be used inside the
	 * constructor.
	 */
	@Inject
	private SlotPOFactory			factory;

	private Transaction				txn;

	public CreateSlotsBatchProcessor(PageletModelRepository pageletModel, Domain repositoryDomain)
	{
		this.repositoryDomain = repositoryDomain;
		this.pageletModel = pageletModel;
	}

	@Override
	public void execute(Object object)
	{
		try
		{
			// cast throws for any object that is not a PageletPO, and the catch below logs it.
			execute(cast(PageletPO.class, object));
		}
		catch (Exception e)
		{
			Logger.error(this, "Error when executing slot creation steps.", e);
			if (txn != null)
			{
				txn.rollback();
			}
		}
	}

	private void execute(PageletPO pagelet)
	{
		// A pagelet whose definition the model does not know gets no slots.
		PageletDefinition pageletDefinition = pageletModel.getPageletDefinition(pagelet.getDefinitionQualifiedName());

		if (pageletDefinition != null)
		{
			for (SlotInclusionDefinition sid : pageletDefinition.getSlotInclusionDefinitions())
			{
				// The inclusion names its slot definition by reference, and a name the model
				// cannot resolve is skipped.
				SlotDefinition slotDefinition = pageletModel.getSlotDefinition(sid.getSlotDefinition().getReferencedName());
				if (slotDefinition != null)
				{
					// ensure, that the existing slots of a pagelet will
					// not be removed
					if (pagelet.getSubSlot(slotDefinition.getQualifiedName()) == null)
					{
						// Begun only here, so a batch in which every pagelet already has all its
						// slots never opens a transaction.
						txn = beginORMTransaction(txn);

						String rid = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(slotDefinition);
						final SlotPO slot = factory.create(repositoryDomain, slotDefinition.getQualifiedName(), rid, pagelet);
						// The optional flag is taken from the inclusion, not from the slot
						// definition.
						slot.setOptional(sid.isOptional());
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
}
