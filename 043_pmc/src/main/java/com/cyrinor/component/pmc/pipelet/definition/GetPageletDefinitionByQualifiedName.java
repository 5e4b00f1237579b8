package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

/**
 * Pipelet to retrieve a {@link PageletDefinition} by its qualified name.
 */
public class GetPageletDefinitionByQualifiedName extends Pipelet {

	/**
	 * Dictionary-name for the qualified name. Must not be a <code>null</code> value.
	 */
	public static final String DN_QUALIFIED_NAME = "QualifiedName";
	/**
	 * Dictionary-name for the pagelet definition.
	 */
	public static final String DN_PAGELET_DEFINITION = "PageletDefinition";
	/**
	 * Dictionary name for the Pagelet model
	 */
	public static final String DN_MODELREPOSITORY = "PageletModelRepository";

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		PageletDefinition definition = null;
		String qualifiedName = (String) dict.getRequired(DN_QUALIFIED_NAME);

		// A missing repository makes getRequired throw rather than return the error exit.
		PageletModelRepository pageletModel = (PageletModelRepository) dict.getRequired(DN_MODELREPOSITORY);
		definition = pageletModel.getPageletDefinition(qualifiedName);
		if (definition != null) {
			dict.put(DN_PAGELET_DEFINITION, definition);
			return 1;
		} else {
			Logger.debug(this, "Could not find pagelet definition: PageletDefinition[qualifiedName={}].", new Object[]{qualifiedName});
			// Returns 2 without writing, so a PageletDefinition left in the dictionary from an
			// earlier step remains.
			return 2;
		}
	}
}
