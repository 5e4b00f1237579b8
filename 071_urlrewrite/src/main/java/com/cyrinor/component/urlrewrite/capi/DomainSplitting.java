package com.cyrinor.component.urlrewrite.capi;

import com.cyrinor.beehive.core.internal.urlrewrite.BiMap;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

/**
 * The Domain Splitting class as described in the URL Rewrite documentation.
 */
public interface DomainSplitting
{

    /**
     * @return the name uniquely identifying this instance of DomainSplitting
     */
    public Optional<String> getName();

    /**
     * @return a list of hosts linked to this Domain Splitting
     */
    public Collection<String> getHosts();

    /**
     * @return the site pattern linked to this Domain Splitting
     */
    public Optional<String> getSite();

    /**
     * @return the shortpath Pattern linked to this Domain Splitting
     */
    public String getShortPathPattern();

    /**
     * @return the server group linked to this Domain Splitting
     */
    public Optional<String> getServerGroup();

    /**
     * @return the currency linked to this Domain Splitting
     */
    public Optional<String> getCurrency();

    /**
     * @return the application URL ID linked to this Domain Splitting
     */
    public Optional<String> getAppUrlId();

    /**
     * @return the locale linked to this Domain Splitting
     */
    public Optional<String> getLocale();

    /**
     * @return the {@code BiMap} of Replacements, indexed by their type name, linked to this Domain Splitting
     */
    public Map<String, BiMap<String, String>> getReplacements();

    /**
     * @param aReplacementsType
     *            the type for which the bidirectional map should be returned
     * @return an {@code Optional} containing the bidirectional map of Replacements & shortcuts for the requested
     *         Replacement type, or {@code Optional#empty} if there is no Replacement for the requested type
     */
    public Optional<BiMap<String, String>> getReplacementsByType(final String aReplacementsType);
}
