package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;

import java.util.Collection;

/**
 * Converts a given object to a string representation.
 */
public class GetSerializedObject extends Pipelet {

	/**
	 * Dictionary name for the {@link ConfigurationParameterType ConfigurationParameterType(s)}.
	 */
	public static final String DN_CONFIGURATION_PARAMETER_TYPES = "ConfigurationParameterTypes";

	/**
	 * Dictionary name for the object to serialize.
	 */
	public static final String DN_OBJECT = "Object";

	/**
	 * Dictionary name for the expected String serialization.
	 */
	public static final String DN_SERIALIZED_OBJECT = "SerializedObject";

	/**
	 * Constructor.
	 */
	public GetSerializedObject() {
		super();
	}

	/**
	 * Uses the given Object, Configuration Parameter Types to create a serialized object from it.
	 *
	 * @param dict the pipeline dictionary.
	 * @return 1 (next) in case the given object could be serialized, 2 (error) otherwise.
	 * @throws PipeletExecutionException if {@link #DN_CONFIGURATION_PARAMETER_TYPES} ,
	 * {@link #DN_OBJECT} are not available in the dictionary.
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		// The dictionary value is checked by hand, so a missing object fails with this explicit
		// message.
		Object object = dict.get(DN_OBJECT);
		if (null == object) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_OBJECT + "' not available in pipeline dictionary.");
		}
		@SuppressWarnings("unchecked")
		Collection<ConfigurationParameterType> configurationParameterTypes = (Collection<ConfigurationParameterType>) dict.get(DN_CONFIGURATION_PARAMETER_TYPES);
		if (null == configurationParameterTypes) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_CONFIGURATION_PARAMETER_TYPES + "' not available in pipeline dictionary.");
		}
		// The first type whose handler value type can take the object's runtime class wins, so the
		// order of the collection matters.
		String result = getSerializedResult(configurationParameterTypes, object);
		// A null result is also put into the dictionary, which clears any earlier SerializedObject
		// before the error exit.
		dict.put(DN_SERIALIZED_OBJECT, result);

		return (result != null) ? 1 : 2;
	}

	private String getSerializedResult(Collection<ConfigurationParameterType> allTypes, Object object) {
		String result = null;
		for (ConfigurationParameterType configurationParameterType : allTypes) {
			// isAssignableFrom also accepts subclasses, e.g. a handler for Object would match
			// every input.
			if (configurationParameterType.getParameterValueHandler().getConfigurationParameterValueType().isAssignableFrom(object.getClass())) {
				ParameterValueHandler<Object> pvHandler = configurationParameterType.getParameterValueHandler();
				result = pvHandler.getSerialized(object);
				break;
			}
		}
		return result;
	}
}
