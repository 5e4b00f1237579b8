/*
 * Stores page or component context object relations under "ContextObjectRelations", fetched
 * through the injected ContextObjectRelationUtil from a required pagelet model repository. A
 * "Page" value decides which kind is fetched, and a non-blank "ContextType" narrows the result to
 * that context type. The relations are copied into a fresh list before being stored, and the
 * pipelet always returns 1.
 */
package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.ContextObjectRelationUtil;

import java.util.Collection;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * Retrieves Page or Component ContextObjectRelations based on the given params.
 */
public class GetContextObjectRelations extends Pipelet {

	/**
	 * Dictionary name for the context type.
	 */
	public static final String DN_CONTEXT_TYPE = "ContextType";

	/**
	 * Dictionary name for the context object relations.
	 */
	public static final String DN_CONTEXT_OBJECT_RELATIONS = "ContextObjectRelations";
	/**
	 * Page flag.
	 */
	public static final String DN_PAGE = "Page";

	/**
	 * Dictionary name for the contextObjectRelation extensions.
	 */
	public static final String DN_CONTEXT_OBJECT_RELATION_EXTENSIONS = "ContextObjectRelationExtensions";

	/**
	 * Dictionary name for the PageletModelRepository
	 */
	public static final String DN_PAGELET_MODEL_REPOSITORY = "PageletModelRepository";

	/**
	 * Injected helper that performs all four lookups; it has to be set before execute runs.
	 */
	@Inject
	private ContextObjectRelationUtil corUtil;

	@SuppressWarnings("unchecked")
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		boolean page = false;
		// The dictionary value wins and the pipelet configuration is only the fallback; with
		// neither set, page stays false and component relations are returned.
		String pageString = (String) dict.getOptional(DN_PAGE, (String) getConfiguration().get(DN_PAGE));
		if (pageString != null) {
			// Boolean.valueOf gives true only for "true" in any letter case, so e.g. "yes" or "1"
			// selects component relations.
			page = Boolean.valueOf(pageString).booleanValue();
		}

		// Optional: read with get rather than getRequired, so null is allowed.
		String contextType = (String) dict.get(DN_CONTEXT_TYPE);
		// Mandatory; getRequired fails the pipelet if the repository is missing.
		PageletModelRepository pageletModelRepository = (PageletModelRepository) dict.getRequired(DN_PAGELET_MODEL_REPOSITORY);
		if (page) {

			Collection<ContextObjectRelation<? super PageEntryPointDefinition>> contextObjectRelations = new LinkedList<>();
			// A blank value such as "  " counts as absent and returns all page relations instead
			// of filtering.
			if (contextType != null && contextType.trim().length() > 0) {
				contextObjectRelations.addAll(corUtil.getPageContextObjectRelationsByContextType(pageletModelRepository, contextType));
			} else {
				contextObjectRelations.addAll(corUtil.getPageContextObjectRelations(pageletModelRepository));
			}
			dict.put(DN_CONTEXT_OBJECT_RELATIONS, contextObjectRelations);
		} else {

			Collection<ContextObjectRelation<? super ComponentEntryPointDefinition>> contextObjectRelations = new LinkedList<>();
			// Same blank handling as the page branch: null or whitespace-only returns all
			// component relations.
			if (contextType != null && contextType.trim().length() > 0) {
				contextObjectRelations.addAll(corUtil.getComponentContextObjectRelationsByContextType(pageletModelRepository, contextType));
			} else {
				contextObjectRelations.addAll(corUtil.getComponentContextObjectRelations(pageletModelRepository));
			}
			dict.put(DN_CONTEXT_OBJECT_RELATIONS, contextObjectRelations);
		}

		// Returns 1 even when the stored list is empty.
		return 1;
	}
}
