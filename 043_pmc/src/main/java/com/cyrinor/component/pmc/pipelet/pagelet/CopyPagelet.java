package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;
import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.NameOrIDProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderMgrImpl;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssigmnentFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;

import java.util.Collection;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Copies the content of a source {@link Pagelet} into a destination {@link Pagelet}.<br>
 * It uses the source and destination {@link Pagelet}s in the {@link PipelineDictionary}. The {@link Pagelet}
 * assignments of the slots and {@link Placeholder}s as well as the placeholder definitions and their constraints are
 * copied into the destination {@link Pagelet}.
 */

@SuppressWarnings("null")
public class CopyPagelet extends Pipelet {

	/** This is the name of the source {@link PageletPO} dictionary entry. */
	public static final String DN_SOURCE_PAGELET = "SourcePagelet";
	/** This is the name of the destination {@link PageletPO} dictionary entry. */
	public static final String DN_DESTINATION_PAGELET = "DestinationPagelet";

	@Inject
	private NameOrIDProvider nameOrIDProv;

	@Inject
	private AssignmentStrategyProvider asStrategyProvider;

	@Inject
	private CurrentApplicationProvider appProvider;

	@Inject
	private PageletPlaceholderMgrImpl plcholdrMgr;

	@Inject
	private PageletConstraintMgr pCnstrMgr;

	public CopyPagelet() {
		super();
	}

	/**
	 * Execute method.
	 */
	@Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
		final PageletPO destinationPagelet = (PageletPO) dict.getRequired(DN_DESTINATION_PAGELET);
		final PageletPO sourcePagelet = (PageletPO) dict.getRequired(DN_SOURCE_PAGELET);

		// Reference comparison: both pagelets must share the same parent object, or both have
		// none.
		if (sourcePagelet.getParent() != destinationPagelet.getParent())
			throw new PipeletExecutionException(
							"Source and target pagelet must either have the same parent or none at all");

		final Domain domain = destinationPagelet.getDomain();

		// copy subslots
		final HashMap<NoneOverridingPlaceholder, NoneOverridingPlaceholder> map = new HashMap<NoneOverridingPlaceholder, NoneOverridingPlaceholder>();

		// Without a parent the pagelet owns sub-slots whose assignments must be copied; with a
		// parent only the placeholders are matched directly.
		if (sourcePagelet.getParentUUIDNull()) {
			for (final Slot sourceSlot : sourcePagelet.getSubSlotPOs()) {
				// Slots overridden in this domain are skipped here and handled by the second loop,
				// so no assignment is copied twice.
				if (plcholdrMgr.getOverridingPlaceholder(sourceSlot, domain) != null)
					// overridden slots are handled below
					continue;
				// get destination slot
				final Slot destSlot = destinationPagelet.getSubSlot(sourceSlot.getDefinitionQualifiedName());
				for (final Assignment<Pagelet, Slot> assignment : sourceSlot.getPageletAssignments(domain)) {
					final PageletPO pagelet = (PageletPO) assignment.getFrom(); // should be base, not derived

					// Create PageletAssignment
					final SlotPageletAssignmentFactory factory = SlotPageletAssignmentFactory.copy(assignment);
					factory.setTo(destSlot);
					final SlotPageletAssignmentPO copy = factory.create(domain);

					// map Placeholders of source and destination Pagelet
					if (pagelet.getPlaceholderDefinitionPOsCount() > 0) {
						// Records which source placeholder corresponds to which new one, so
						// placeholder assignments below can be copied to the right target.
						map.putAll(createMapping(((SlotPageletAssignmentPO) assignment).getPlaceholderPO(),
										copy.getPlaceholderPO()));
					}
				}
			}

			// overridden slots where source is not overriding
			for (final SlotPO sourceSlot : sourcePagelet.getSubSlotPOs()) {
				if (plcholdrMgr.getOverridingPlaceholder(sourceSlot, domain) == null)
					// no overriden slot
					continue;

				final OverridingPlaceholder ov = plcholdrMgr.getOverridingPlaceholder(sourceSlot, domain);

				final Slot destSlot = destinationPagelet.getSubSlot(sourceSlot.getDefinitionQualifiedName());

				for (final PageletPlaceholderAssignment assignment : Collections2.transform(ov
								.getPageletAssignments(domain), plcholdrMgr.toPageletPlaceholderAssignment())) {
					final PageletPO pagelet = (PageletPO) assignment.getFrom(); // should be base, not derived

					// Create PageletAssignment
					final SlotPageletAssignmentFactory factory = SlotPageletAssignmentFactory.copy(assignment,
									destSlot);
					final SlotPageletAssignmentPO copy = factory.create(domain);

					// map Placeholders of source and destination Pagelet
					if (pagelet.getPlaceholderDefinitionPOsCount() > 0) {
						// The placeholders hang on the original slot assignment, so it is looked
						// up by id; if none is found, no mapping is added.
						final PageletAssignment<Slot> originalAssignment = sourceSlot.getOriginalAssignmentById(assignment
										.getId());
						if (originalAssignment != null) {
							map.putAll(createMapping(((SlotPageletAssignmentPO) originalAssignment).getPlaceholderPO(),
											copy.getPlaceholderPO()));
						}
					}
				}
			}
		} else {
			// Placeholders are matched by their target placeholder definition.
			map.putAll(createMapping(sourcePagelet.getPlaceholderPOs(), destinationPagelet.getPlaceholderPOs()));
		}

		// map other placeholders
		Collection<NoneOverridingPlaceholder> deferredPlaceholders = Sets.newHashSet(sourcePagelet.getPlaceholderPOs());

		// copy deferred placeholders in order to avoid concurrent modification errors
		while (deferredPlaceholders.size() > 0) {
			// Loops over a snapshot while map keeps growing; a placeholder without a mapping yet
			// is retried in the next pass, once a copied assignment has added it.
			final Collection<NoneOverridingPlaceholder> sourcePlaceholders = Sets.newHashSet(deferredPlaceholders);
			deferredPlaceholders = Sets.newHashSet();

			for (final NoneOverridingPlaceholder sourcePlaceholder : sourcePlaceholders) {
				final NoneOverridingPlaceholder destPlaceholder = map.get(sourcePlaceholder);
				// A placeholder that never gains a mapping is deferred until a pass makes no
				// progress, which ends the while loop.
				if (destPlaceholder != null) {
					// An override in this domain supplies the assignments to copy; otherwise the
					// placeholder's own assignments are copied.
					final OverridingPlaceholder override = plcholdrMgr.getOverridingPlaceholder(sourcePlaceholder,
									domain);
					if (override == null) {
						for (final Assignment<Pagelet, Placeholder> assignment : sourcePlaceholder
										.getPageletAssignments(domain)) {
							final PageletPO pagelet = (PageletPO) assignment.getFrom(); // should be base, not derived

							// Create PageletAssignment
							final PageletPlaceholderAssigmnentFactory factory = PageletPlaceholderAssigmnentFactory
											.copy(assignment);
							factory.setTo(destPlaceholder);
							final PageletPlaceholderAssignmentPO copy = factory.create(domain);

							// map UsedByPlaceholders of source and destination Pagelet
							if (pagelet.getPlaceholderDefinitionPOsCount() > 0)
								map.putAll(createMapping(((PageletPlaceholderAssignmentPO) assignment)
												.getUsedByPlaceholderPO(), copy.getUsedByPlaceholderPO()));
						}
					} else { // overridden
						for (final PageletPlaceholderAssignment assignment : Collections2.transform(override
										.getPageletAssignments(domain), plcholdrMgr.toPageletPlaceholderAssignment())) {
							final PageletPO pagelet = (PageletPO) assignment.getFrom(); // should be base, not derived

							// Create PageletAssignment
							final PageletPlaceholderAssigmnentFactory factory = PageletPlaceholderAssigmnentFactory
											.copy(assignment);
							factory.setTo(destPlaceholder);
							final PageletPlaceholderAssignmentPO copy = factory.create(domain);

							// map UsedByPlaceholders of source and destination Pagelet
							if (pagelet.getPlaceholderDefinitionPOsCount() > 0) {
								final PageletAssignment<Placeholder> originalAssignment = sourcePlaceholder
												.getOriginalAssignmentById(assignment.getId());
								if (originalAssignment != null) {
									map.putAll(createMapping(((PageletPlaceholderAssignmentPO) originalAssignment)
													.getUsedByPlaceholderPO(), copy.getUsedByPlaceholderPO()));
								}
							}
						}

					}
				} else {
					// the mapping has not been established for this placeholder
					deferredPlaceholders.add(sourcePlaceholder);
				}
			}
			// no placeholder was processed in this pass, so no further mapping can appear
			if (deferredPlaceholders.size() == sourcePlaceholders.size())
				break;
		}

		// targets and their constraints remain
		final AssignmentStrategy as = asStrategyProvider.getAssignmentStrategy((Application) appProvider.get(),
						PageletConstraintCtnr.class, PlaceholderDefinitionPO.class);

		// The counter is appended so that the ids generated in this loop differ even if getNextID
		// returns the same prefix.
		int i = 0;
		for (final PlaceholderDefinitionPO source : sourcePagelet.getPlaceholderDefinitionPOs()) {
			final String id = nameOrIDProv.getNextID() + (i++);
			final PlaceholderDefinitionPO destination = (PlaceholderDefinitionPO) plcholdrMgr
							.createPlaceholderDefinition(domain, destinationPagelet, source.getSlotDefinition(), id);

			// A failed attribute copy is logged only at debug level; the definition is still
			// created and linked.
			try {
				// copy AVs
				source.copyInto(destination);
			} catch (final CloningException ce) {
				Logger.debug(this, "Cannot copy AV values from source PlaceholderDefinition to target", ce);
			}

			final Slot slot = source.getTargetSlot();
			final Placeholder placeholder = source.getTargetPlaceholder();
			if (null != slot) {
				destination.setTargetSlot(destinationPagelet.getSubSlot(slot.getDefinitionQualifiedName()));
			}
			if (null != placeholder) {
				// Placeholder targets are resolved through map; an unmapped placeholder gives a
				// null target.
				destination.setTargetPlaceholder(map.get(placeholder));
			}

			final PageletConstraintCtnr sourceCtnr = pCnstrMgr.getPageletConstrainCtnrByPlaceholderDefinition(
							sourcePagelet.getDomain(), source);
			if (sourceCtnr != null) {
				final PageletConstraintCtnr destCtnr = pCnstrMgr.create(domain);

				for (final PageletDefinition pDefs : sourceCtnr.getPageletDefinitions()) {
					pCnstrMgr.addPageletDefinitionConstraint(destCtnr, pDefs);
				}
				for (final Pagelet templates : sourceCtnr.getPagelets()) {
					pCnstrMgr.addPageletConstraint(destCtnr, templates);
				}
				// The new constraint container is linked to the new definition through the
				// application's assignment strategy.
				as.getAssignmentFactory(destCtnr, destination).create(domain);
			}
		}

		return PIPELET_NEXT;
	}

	/**
	 * Source {@link NoneOverridingPlaceholder} are mapped to target {@link NoneOverridingPlaceholder} related to the
	 * same {@link PlaceholderDefinition}.
	 * 
	 * @param source
	 * @param dest
	 * @return the hash map
	 */
	private HashMap<NoneOverridingPlaceholder, NoneOverridingPlaceholder> createMapping(
					final Collection<? extends NoneOverridingPlaceholder> source,
					final Collection<? extends NoneOverridingPlaceholder> dest) {
		final HashMap<NoneOverridingPlaceholder, NoneOverridingPlaceholder> ret = new HashMap<NoneOverridingPlaceholder, NoneOverridingPlaceholder>();
		for (final NoneOverridingPlaceholder sourcePlaceholder : source) {
			for (final NoneOverridingPlaceholder destPlaceholder : dest) {
				// Definitions are compared by identity; each source takes the first matching
				// destination, and sources without a match are left out.
				if (destPlaceholder.getTargetPlaceholderDefinition() == sourcePlaceholder
								.getTargetPlaceholderDefinition()) {
					ret.put(sourcePlaceholder, destPlaceholder);
					break;
				}
			}
		}
		return ret;
	}

}
