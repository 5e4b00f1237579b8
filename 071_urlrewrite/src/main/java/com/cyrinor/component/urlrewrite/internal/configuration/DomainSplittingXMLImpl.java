/*
 * Wraps one unmarshalled domain splitting element and exposes its optional fields as Optional
 * values. Replacement entries are grouped by type once, in the constructor, into a map from type
 * to a BiMap of compact to expanded strings. That map is never changed after construction and is
 * handed out only as a read-only view or by single lookups.
 */
package com.cyrinor.component.urlrewrite.internal.configuration;

import com.cyrinor.beehive.core.internal.urlrewrite.BiMap;
import com.cyrinor.component.urlrewrite.binding.domainsplittings.Domainsplitting;
import com.cyrinor.component.urlrewrite.binding.domainsplittings.Replacement;
import com.cyrinor.component.urlrewrite.capi.DomainSplitting;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Implementation of {@link DomainSplitting} for XML file.
 *
 */
public class DomainSplittingXMLImpl implements DomainSplitting {

	private Domainsplitting xmlDelegate;
	private Map<String, BiMap<String, String>> replacements = new HashMap<>();

	public DomainSplittingXMLImpl(final Domainsplitting xmlDomainSplitting) {
		xmlDelegate = xmlDomainSplitting;
		// process replacements
		if (xmlDelegate.isSetReplacements()) {
			for (Replacement replacement : xmlDelegate.getReplacements().getReplacement()) {
				String type = replacement.getType();
				// The first replacement of a type creates its BiMap and later ones reuse it, so
				// two "a" entries and one "b" entry give a map with two keys.
				if (replacements.get(type) == null) {
					replacements.put(type, new BiMap<>());
				}

				BiMap<String, String> biMap = replacements.get(type);
				biMap.put(replacement.getCompact(), replacement.getExpand());
			}
		}
	}

	@Override
	public Collection<String> getHosts() {
		if (xmlDelegate.isSetHosts()) {
			return xmlDelegate.getHosts().getHost();
		}
		// Hosts absent from the XML give an empty collection, never null.
		return Collections.emptyList();
	}

	@Override
	public Optional<String> getSite() {
		return Optional.ofNullable(xmlDelegate.getSite());
	}

	@Override
	public String getShortPathPattern() {
		return xmlDelegate.getShortpathpattern();
	}

	@Override
	public Optional<String> getServerGroup() {
		return Optional.ofNullable(xmlDelegate.getServerGroup());
	}

	@Override
	public Optional<String> getCurrency() {
		return Optional.ofNullable(xmlDelegate.getCurrency());
	}

	@Override
	public Optional<String> getAppUrlId() {
		return Optional.ofNullable(xmlDelegate.getAppurlid());
	}

	@Override
	public Optional<String> getLocale() {
		return Optional.ofNullable(xmlDelegate.getLocale());
	}

	@Override
	public Map<String, BiMap<String, String>> getReplacements() {
		// Read-only view of the map; the BiMap values are the same instances held here.
		return Collections.unmodifiableMap(replacements);
	}

	@Override
	public Optional<BiMap<String, String>> getReplacementsByType(String type) {
		return Optional.ofNullable(replacements.get(type));
	}

	@Override
	public Optional<String> getName() {
		// An unset name yields an empty Optional without reading the field.
		if (xmlDelegate.isSetName()) {
			return Optional.ofNullable(xmlDelegate.getName());
		}
		return Optional.empty();
	}
}
