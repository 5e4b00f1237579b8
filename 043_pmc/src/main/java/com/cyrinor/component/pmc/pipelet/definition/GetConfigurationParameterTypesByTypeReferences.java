package com.cyrinor.component.pmc.pipelet.definition;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.model.PageletModelPredicates;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Calculates a collection of configuration parameter types depending on a list of
 * configuration parameter type references.
 */
public class GetConfigurationParameterTypesByTypeReferences extends Pipelet {

	/**
	 * Dictionary name for the configuration parameter type reference.
	 */
	public static final String DN_TYPE_REF = "TypeRef";

	/**
	 * Dictionary name for the configuration parameter type references.
	 */
	public static final String DN_TYPE_REFS = "TypeRefs";

	/**
	 * Dictionary name for the configuration parameter types.
	 */
	public static final String DN_CONFIGURATION_PARAMETER_TYPES = "ConfigurationParameterTypes";

	/**
	 * Dictionary name for the PageletModelRepository.
	 */
	public static final String DN_PAGELETMODELREPOSITORY = "PageletModelRepository";

	/**
	 * Constructor
	 */
	public GetConfigurationParameterTypesByTypeReferences() {
		super();
	}

	/**
	 * Executes this pipelet. If neither {@link #DN_TYPE_REF} nor {@link #DN_TYPE_REFS} is set in the
	 * dictionary an exception is thrown
	 *
	 * @param dict the pipeline dictionary.
	 * @return 1 (next)
	 * @throws PipeletExecutionException in case neither TypeRef nor TypeRefs was filled.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		PageletModelRepository pageletModel = (PageletModelRepository) dict.getRequired(DN_PAGELETMODELREPOSITORY);

		// Both inputs are optional on their own; combine() enforces that at least one of them is
		// present.
		Collection<String> typeRefs = (Collection<String>) dict.getOptional(DN_TYPE_REFS);
		String typeRef = (String) dict.getOptional(DN_TYPE_REF);
		// The result is always a new list, so the caller's TypeRefs collection is never modified,
		// and a single TypeRef is appended after the TypeRefs entries.
		typeRefs = combine(typeRefs, typeRef);

		Collection<ConfigurationParameterType> allConfigurationParameterTypes = null;

		allConfigurationParameterTypes = pageletModel.getConfigurationParameterTypes();

		// Collections2.filter returns a live view over the repository's collection, so the filter
		// is applied when the result is iterated, not here.
		Collection<ConfigurationParameterType> result = Collections2.filter(allConfigurationParameterTypes,
				PageletModelPredicates.INSTANCE.getQualifiedNamePredicate(typeRefs));

		// The view can be empty when no qualified name matches; the pipelet still returns 1 in
		// that case.
		dict.put(DN_CONFIGURATION_PARAMETER_TYPES, result);
		return 1;
	}

	/**
	 * Combines the given collection and object into a new collection. If both are not <code>null</code>
	 * the new collection contains the elements of the given collection and the given object, if the given
	 * collection is <code>null</code> a collection with the given object element is returned, if the given
	 * object is <code>null</code> a copy of the given collection is returned.
	 *
	 * @param <T>        the element type
	 * @param collection the collection
	 * @param object     the object
	 * @return the collection containing both the given object and the collection
	 * @throws PipeletExecutionException if both collection and object are <code>null</code>
	 * @see Collection#add(Object)
	 * @see Collection#addAll(Collection)
	 */
	private <T> Collection<T> combine(Collection<T> collection, T object) throws PipeletExecutionException {
		// A LinkedList keeps the input order and keeps duplicates, e.g. TypeRefs [a, b] plus
		// TypeRef a gives [a, b, a].
		Collection<T> result = new LinkedList<>();
		if (collection == null) {
			if (object == null) {
				// This is the only failure case; an empty but non-null collection passes and gives
				// an empty filter.
				throw new PipeletExecutionException(
						"At least one of type or types should be provided!");
			}
		} else {
			result.addAll(collection);
		}

		if (object != null) {
			result.add(object);
		}

		return result;
	}
}
