package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.model.ReferenceableElementVisibiltyFilter;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

/**
 * Resolves a content entry point definition inclusion based on the given qualified name. This may
 * be a page entry point definition inclusion or a component entry point definition inclusion.
 */
public class GetContentEntryPointDefintionInclusion extends Pipelet {

	/**
	 * Dictionary name for the qualified name.
	 */
	public static final String DN_QUALIFIED_NAME = "QualifiedName";

	/**
	 * Dictionary name for the Pagelet Model Repository
	 */
	public static final String DN_PAGELETMODELREPOSITORY = "PageletModelRepository";

	/**
	 * Constructor.
	 */
	public GetContentEntryPointDefintionInclusion() {
		super();
	}

	/**
	 * Looks for a content entry point definition inclusion with the given qualified name in the
	 * {@link PageletLoader}, first as page entry point definition inclusion, then as component entry
	 * point definition inclusion. In case a repository is supplied it is used as visibility filter,
	 * so inclusion definitions which are not visible through the given repository are not returned.
	 * In case no repository is supplied no additional checks are performed.
	 *
	 * @param dict the pipeline dictionary.
	 * @return 1 (next) in case an entry point definition inclusion was found, 2 (error) otherwise.
	 * @throws PipeletExecutionException if {@link #DN_QUALIFIED_NAME} is not filled in the dictionary.
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		String qualifiedName = (String) dict.getRequired(DN_QUALIFIED_NAME);
		// The repository is only used here as a visibility filter, and when it is absent no
		// visibility check is done.
		ReferenceableElementVisibiltyFilter filter = (ReferenceableElementVisibiltyFilter) dict.getOptional(
				DN_PAGELETMODELREPOSITORY, null);

		// Page inclusions are looked up before component inclusions, so a page inclusion wins when
		// both exist under the same qualified name.
		ContentEntryPointDefinitionInclusion<?> cepdi = PageletLoader.INSTANCE
				.getPageEntryPointDefinitionInclusion(qualifiedName);

		// The filter == null check must come before the next block, because that block calls
		// filter.isVisible and would fail on a null filter.
		if (cepdi != null && filter == null) {
			Logger.debug(this, "Returning inclusion definition '{}' without filter applied.", new Object[]{qualifiedName});
			dict.put(ContentEntryPointDefinitionInclusion.class.getSimpleName(), cepdi);
			return 1;
		}

		if (cepdi != null && filter.isVisible(cepdi)) {
			Logger.debug(this, "Returning inclusion definition '{}' with filter applied.", new Object[]{qualifiedName});
			dict.put(ContentEntryPointDefinitionInclusion.class.getSimpleName(), cepdi);
			return 1;
		}

		// A page inclusion that was found but is not visible falls through to this component
		// lookup rather than returning 2.
		cepdi = PageletLoader.INSTANCE.getComponentEntryPointDefinitionInclusion(qualifiedName);
		if (cepdi != null && filter == null) {
			Logger.debug(this, "Returning inclusion definition '{}' without filter applied.", new Object[]{qualifiedName});
			dict.put(ContentEntryPointDefinitionInclusion.class.getSimpleName(), cepdi);
			return 1;
		}

		if (cepdi != null && filter.isVisible(cepdi)) {
			Logger.debug(this, "Returning inclusion definition '{}' with filter applied.", new Object[]{qualifiedName});
			dict.put(ContentEntryPointDefinitionInclusion.class.getSimpleName(), cepdi);
			return 1;
		}

		// Returned both when nothing is found and when the found inclusions are hidden by the
		// filter; the dictionary is left unchanged.
		return 2;
	}
}
