/*
 * Looks up a context object relation by its qualified name in the optional pagelet model
 * repository, but only when the resource set id derived from that name is one of the repository's
 * resource set ids. A found relation is put under "ContextObjectRelation" and the pipelet returns
 * 1; in every other case it logs at debug level and returns 2, so a pipeline without a repository
 * always takes the error exit.
 */
package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

/**
 * Pipelet to retrieve a context object relation by its qualified name.
 */
public class GetContextObjectRelationByQualifiedName extends Pipelet {

	/**
	 * Dictionary name for the qualified name. The qualified name must not be a <code>null</code> value.
	 */
	public static final String DN_QUALIFIED_NAME = "QualifiedName";

	/**
	 * Dictionary name for the site.
	 */
	public static final String DN_SITE = "Site";

	/**
	 * Dictionary name for the result.
	 */
	public static final String DN_CONTEXT_OBJECT_RELATION = "ContextObjectRelation";

	/**
	 * Dictionary name for the PageletModelRepository
	 */
	public static final String DN_PAGELETMODELREPOSITORY = "PageletModelRepository";

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		String qualifiedName = (String) dict.getRequired(DN_QUALIFIED_NAME);
		PageletModelRepository pageletModelRepository =
				(PageletModelRepository) dict.getOptional(DN_PAGELETMODELREPOSITORY);

		ContextObjectRelation<?> cor = null;
		// The resource set id is taken from the qualified name itself and is checked against the
		// repository by isValid before any lookup.
		String resourceSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(qualifiedName);
		// Without a repository the relation stays null, which leads to the error exit below.
		if (pageletModelRepository != null) {
			if (! isValid(pageletModelRepository, resourceSet)) {
				cor = null;
				Logger.debug(this, "The given qualified name {} is not visible for the application {}",
						new Object[]{qualifiedName, pageletModelRepository.toString()});
			} else {
				cor = pageletModelRepository.getContextObjectRelation(qualifiedName);
			}
		}

		// 1 is the next exit and 2 the error exit, matching the other pipelets in this package.
		if (cor != null) {
			dict.put(DN_CONTEXT_OBJECT_RELATION, cor);
			return 1;
		} else {
			Logger.debug(this, "Could not find context object relation: ContextObjectRelation[qualifiedName={}]",
					new Object[]{qualifiedName});
			return 2;
		}
	}

	/**
	 * True only if the repository's resource set ids contain the given id; otherwise the
	 * repository is never asked for the relation.
	 */
	private boolean isValid(PageletModelRepository pageletModelRepository, String resourceSet) {
		return pageletModelRepository.getResourceSetIds().contains(resourceSet);
	}

}
