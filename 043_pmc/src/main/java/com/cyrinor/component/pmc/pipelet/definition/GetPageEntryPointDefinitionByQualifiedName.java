package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

/**
 * Pipelet to retrieve a page entry point definition by its qualified name.
 */
public class GetPageEntryPointDefinitionByQualifiedName extends Pipelet {

	/**
	 * Dictionary name for the qualified name. Must not be a <code>null</code> value.
	 */
	public static final String DN_QUALIFIED_NAME = "QualifiedName";

	/**
	 * Dictionary name for the page entry point definition.
	 */
	public static final String DN_PAGE_ENTRY_POINT_DEFINITION = "PageEntryPointDefinition";

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		PageEntryPointDefinition definition = null;
		String qualifiedName = (String) dict.getRequired(DN_QUALIFIED_NAME);

		// The repository is read under the key "PageletModel", not "PageletModelRepository", so
		// pipelines must supply it under that name.
		PageletModelRepository pageletModel = (PageletModelRepository) dict.getRequired("PageletModel");
		definition = pageletModel.getPageEntryPointDefinition(qualifiedName);
		if (definition != null) {
			dict.put(DN_PAGE_ENTRY_POINT_DEFINITION, definition);
			return 1;
		} else {
			Logger.debug(this, "Could not find page entry point definition: PageEntryPointDefinition[qualifiedName={}].",
					new Object[]{qualifiedName});
			// Returns 2 without putting anything, so DN_PAGE_ENTRY_POINT_DEFINITION keeps any
			// earlier value.
			return 2;
		}
	}
}
