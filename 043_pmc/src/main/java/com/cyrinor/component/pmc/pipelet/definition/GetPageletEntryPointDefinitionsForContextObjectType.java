/*
 * Collects the page or component entry point definitions reachable through context object
 * relations, optionally narrowed to one context object type. A page flag from the dictionary or
 * the configuration chooses page or component relations from ContextObjectRelationUtil. Each
 * relation's inclusions are mapped by CEPDI2CEPDMapper to the definitions their referenced names
 * resolve to in the repository. Results are de-duplicated by qualified name in a map, and the
 * map's values are stored under "PageletEntryPointDefinitions".
 */
package com.cyrinor.component.pmc.pipelet.definition;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.ContextObjectRelationUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Resolves all page or component entry point definitions for the given context object type.
 */
public class GetPageletEntryPointDefinitionsForContextObjectType extends Pipelet {

	/**
	 * Dictionary name for the context object type.
	 */
	public static final String DN_CONTEXT_OBJECT_TYPE = "ContextObjectType";

	/**
	 * Dictionary name for the page flag.
	 */
	public static final String DN_PAGE_FLAG = "PageFlag";

	/**
	 * Dictionary-name for all collected pagelet entry point definitions.
	 */
	public static final String DN_PAGELET_ENTRY_POINT_DEFINITIONS = "PageletEntryPointDefinitions";

	/**
	 * Dictionary name for the PageletModelRepository
	 */
	public static final String DN_PAGELET_MODEL_REPOSITORY = "PageletModelRepository";

	/**
	 * Injected helper used for the relation lookups; it must be set before execute runs.
	 */
	@Inject
	private ContextObjectRelationUtil corUtil;

	/**
	 * Constructor.
	 */
	public GetPageletEntryPointDefinitionsForContextObjectType() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		// The dictionary value overrides the configuration value of the same key.
		String pageFlag = (String) dict.getOptional(DN_PAGE_FLAG, (String) getConfiguration().get(DN_PAGE_FLAG));
		// Only "true" in any letter case yields a page lookup; null or any other text selects
		// components.
		boolean isPage = (pageFlag != null) ? Boolean.valueOf(pageFlag).booleanValue() : false;

		// Only null selects all relations; unlike GetContextObjectRelations, an empty string is
		// passed on as a context type filter.
		String contextObjectType = (String) dict.getOptional(DN_CONTEXT_OBJECT_TYPE);
		PageletModelRepository pageletModelRepository = (PageletModelRepository) dict.getRequired(DN_PAGELET_MODEL_REPOSITORY);

		// Keyed by definition qualified name so that a definition reached through several
		// relations is kept once; HashMap gives the stored values no defined order.
		Map<String, ContentEntryPointDefinition> collectedPageletEntryPointDefinitions = new HashMap<>();
		if (isPage) {
			Collection<? extends ContextObjectRelation<? extends ContentEntryPointDefinition>> contextObjectRelations;
			if (contextObjectType != null) {
				contextObjectRelations = corUtil.getPageContextObjectRelationsByContextType(pageletModelRepository, contextObjectType);
			} else {
				contextObjectRelations = corUtil.getPageContextObjectRelations(pageletModelRepository);
			}

			// The loop variable is raw; assigning it to a wildcard-typed local lets the generic
			// collect method capture the definition type.
			for (ContextObjectRelation relation : contextObjectRelations) {
				// bind the type as a generic argument.
				ContextObjectRelation<? extends ContentEntryPointDefinition> boundedRelation = relation;
				collectExtendingPageletEntryPointDefinitions(boundedRelation,
						collectedPageletEntryPointDefinitions, pageletModelRepository);
			}
		} else {
			Collection<? extends ContextObjectRelation<ComponentEntryPointDefinition>> contextObjectRelations;
			if (contextObjectType != null) {
				contextObjectRelations = corUtil.getComponentContextObjectRelationsByContextType(pageletModelRepository, contextObjectType);
			} else {
				contextObjectRelations = corUtil.getComponentContextObjectRelations(pageletModelRepository);
			}

			// Component relations are already typed, so no raw-type step is needed here.
			for (ContextObjectRelation<? extends ComponentEntryPointDefinition> relation : contextObjectRelations) {
				collectExtendingPageletEntryPointDefinitions(relation, collectedPageletEntryPointDefinitions, pageletModelRepository);
			}
		}

		// Convert to collection for easier further processing.
		dict.put(DN_PAGELET_ENTRY_POINT_DEFINITIONS, collectedPageletEntryPointDefinitions.values());
		// Returns 1 even when nothing was collected, in which case the stored collection is empty.
		return 1;
	}

	/**
	 * Adds every definition included by the relation to the map unless its qualified name is
	 * already present, so the first relation processed wins. For example, if two relations both
	 * include a definition named "app:Home", only the copy from the earlier relation is stored.
	 */
	private <U extends ContentEntryPointDefinition> void collectExtendingPageletEntryPointDefinitions(
			ContextObjectRelation<U> relation,
			Map<String, ContentEntryPointDefinition> collectedPageletEntryPointDefinitions, PageletModelRepository pageletModel) {

		Function<ContentEntryPointDefinitionInclusion<U>, U> m;

		// The page or component lookup is chosen by the relation's own isPage value, not by the
		// pipelet's flag.
		m = new CEPDI2CEPDMapper<U>(relation.isPage(), pageletModel);
		// Calculate the list of all entry point definitions that are included in the context object relation.
		for (U cepd : Collections2.transform(relation.getContentEntryPointDefinitionInclusions(), m)) {
			String definitionQualifiedName = cepd.getQualifiedName();
			if (!collectedPageletEntryPointDefinitions.containsKey(definitionQualifiedName)) {
				collectedPageletEntryPointDefinitions.put(definitionQualifiedName, cepd);
			}
		}
	}


	/**
	 * Taking the referenced name string, this class resolves the referenced entry point definition.
	 */
	private static class CEPDI2CEPDMapper<T extends ContentEntryPointDefinition> implements Function<ContentEntryPointDefinitionInclusion<T>, T> {

		/**
		 * Repository used to resolve referenced names.
		 */
		private PageletModelRepository pageletModel;
		/**
		 * Chooses whether names resolve as page or component entry point definitions.
		 */
		private boolean page;

		CEPDI2CEPDMapper(final boolean page, final PageletModelRepository pageletModel) {
			this.pageletModel = pageletModel;
			this.page = page;
		}

		/**
		 * Resolves the inclusion's referenced name through the repository against the page or
		 * component entry point definition model class, then casts the result to T unchecked.
		 */
		@Override
		public T apply(final ContentEntryPointDefinitionInclusion<T> cepdi) {
			if (this.page) {
				return (T) pageletModel.getReferencedModelElement(cepdi.getContentEntryPointDefinition().getReferencedName(),
						PageletPackage.eINSTANCE.getPageEntryPointDefinition());
			} else {
				return (T) pageletModel.getReferencedModelElement(cepdi.getContentEntryPointDefinition().getReferencedName(),
						PageletPackage.eINSTANCE.getComponentEntryPointDefinition());
			}
		}
	}
}
