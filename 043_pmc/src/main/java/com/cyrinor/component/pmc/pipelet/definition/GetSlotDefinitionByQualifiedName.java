package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

/**
 * Pipelet to get the {@link SlotDefinition} by its qualified name.
 * Looks in the given {@link PageletModelRepository} for the {@link SlotDefinition}; only if no
 * repository is given, the {@link PageletLoader} is used context free.
 */
public class GetSlotDefinitionByQualifiedName extends Pipelet {

	/**
	 * Dictionary name for the pagelet model repository.
	 */
	public static final String DN_PAGELETMODELREPOSITORY = "PageletModelRepository";

	/**
	 * Dictionary-name for the qualified name.
	 */
	public static final String DN_QUALIFIED_NAME = "QualifiedName";

	/**
	 * Dictionary-name for the slot definition.
	 */
	public static final String DN_SLOTDEFINITION = "SlotDefinition";

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		SlotDefinition slotDefinition = null;
		String qualifiedName = (String) dict.getRequired(DN_QUALIFIED_NAME);

		// The repository is optional; without it the context-free branch below is used.
		PageletModelRepository pageletModel = (PageletModelRepository) dict.get(DN_PAGELETMODELREPOSITORY);

		if (pageletModel != null) {
			slotDefinition = pageletModel.getSlotDefinition(qualifiedName);
		}

		// The context-free PageletLoader is used only without a repository; a repository miss does
		// not fall back to it.
		if (null == slotDefinition && null == pageletModel) {
			Logger.debug(this, "Resolving '{}' context free.", new Object[]{qualifiedName});
			slotDefinition = PageletLoader.INSTANCE.getSlotDefinition(qualifiedName);
		}

		// Can be 'null'.
		dict.put(DN_SLOTDEFINITION, slotDefinition);

		// Always returns 1, even when no slot definition was found.
		return 1;
	}
}
