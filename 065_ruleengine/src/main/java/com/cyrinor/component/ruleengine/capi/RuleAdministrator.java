package com.cyrinor.component.ruleengine.capi;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Collection;

/**
 * The administrator vends rule runtimes and provides methods
 * to load and unload rules from a repository. It's like a live repository
 * for rules.
 */
public interface RuleAdministrator
{
    /**
     * Loads a rule using a reader as source
     *
     * @param reader
     *            the rule source
     * @throws LoadRuleException
     *             when a rule can't be loaded.
     */
    void loadRule(Reader reader) throws LoadRuleException;

    /**
     * Loads a rule using a reader as source
     *
     * @param reader
     *            the rule source
     * @param id
     *            id used by rule language compiler to identify the rule.
     * @throws LoadRuleException
     *             when a rule can't be loaded.
     */
    void loadRule(Reader reader, String id) throws LoadRuleException;

    /**
     * Loads a rule using an input stream as source
     *
     * @param stream
     *            the rule source
     * @throws LoadRuleException
     *             when a rule can't be loaded.
     */
    void loadRule(InputStream stream) throws LoadRuleException;

    /**
     * Loads a rule using a URL referencing the rule source.
     *
     * @param ruleSourceUrl
     *            the rule source location URL
     * @throws LoadRuleException
     *             when a rule can't be loaded.
     */
    void loadRule(URL ruleSourceUrl) throws LoadRuleException;

    /**
     * Loads a collection of rules given by the specified rule source URLs
     *
     * @param ruleSourceUrls
     *            the URLs referencing the rule source
     * @throws LoadRuleException
     *             when any of the rules can't be loaded.
     */
    void loadRules(Collection<URL> ruleSourceUrls) throws LoadRuleException;

    /**
     * Removes any existing rules from the administrator and loads the
     * rules given by the rule sources.
     *
     * @param ruleSourceUrls
     *            the URLs referencing the rule source.
     * @throws LoadRuleException
     *             if an error occurs during loading the rules.
     * @throws RemoveRuleException
     *             if an error occurs during removing the rules from the BRMS.
     */
    void resetRules(Collection<URL> ruleSourceUrls) throws LoadRuleException, RemoveRuleException;

    /**
     * Removes all rules from the administrator.
     *
     * @throws RemoveRuleException
     *             if rules cannot be removed
     */
    void removeAllRules() throws RemoveRuleException;

    /**
     * Utility method to retrieve a collection that
     * contains all known rule IDs.
     *
     * @return A collection of IDs.
     */
    Collection<String> getRuleIds();

}
