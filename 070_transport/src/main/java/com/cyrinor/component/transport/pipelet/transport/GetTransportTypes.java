package com.cyrinor.component.transport.pipelet.transport;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.capi.provider.TransportProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Provide all types for the transport configuration configuration types
 */
public class GetTransportTypes extends Pipelet {

	@Inject
	private Map<String, TransportProvider> transportProviders;

	private static final String DN_TRANSPORT_CONFIGURATION_TYPES = "TransportConfigurationTypes";

	/**
	 * Provides all types for the transport configuration configuration types.
	 *
	 * @param aPipelineDictionary The pipeline dictionary, never null.
	 * @return {@code 1}.
	 * @throws PipeletExecutionException
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {
		// Capacity is built-in names plus provider types, e.g. 3 enum values and 2 providers give
		// 5, so the list never grows.
		Collection<String> types = new ArrayList<>(TransportProcessConfigTypes.values().length + transportProviders.size());

		// Built-in names come first, then provider types. Duplicates are kept, since nothing
		// checks for them.
		for (TransportProcessConfigTypes type : TransportProcessConfigTypes.values()) {
			types.add(type.name());
		}

		// The order of provider types follows the injected map's iteration order.
		for (TransportProvider provider : transportProviders.values()) {
			types.add(provider.getConfigType());
		}

		aPipelineDictionary.put(DN_TRANSPORT_CONFIGURATION_TYPES, types);
		return PIPELET_NEXT;
	}
}
