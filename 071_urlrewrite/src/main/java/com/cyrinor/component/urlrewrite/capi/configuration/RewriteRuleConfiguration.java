/*
 * Wraps a bound XML rule object and exposes it through a fluent builder-and-getter API, while the
 * rule's id/value configuration entries live in the inherited variables context rather than in the
 * XML object. Rule properties such as priority, type, name and the site, application URL id,
 * locale, currency and server group lists are read and written directly on the wrapped rule, so
 * changes made here show up in the object returned by getRule. The no-argument constructor builds
 * a fully populated empty rule; the other constructor wraps an existing rule and copies its
 * configuration entries once.
 */
package com.cyrinor.component.urlrewrite.capi.configuration;

import com.cyrinor.component.urlrewrite.binding.rules.Configuration;
import com.cyrinor.component.urlrewrite.binding.rules.ObjectFactory;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.VariablesContext;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Helper class lightening the use of the Binding classes and constructs
 */
public class RewriteRuleConfiguration extends VariablesContext<RewriteRuleConfiguration> implements Comparable<RewriteRuleConfiguration>
{
    /**
     * The wrapped rule; every setter and getter except the configuration methods works on this
     * object rather than on a copy.
     */
    private Rule xmlRuleConfig;

    /**
     * @param xmlRule
     *            the XML rule to wrap
     */
    public RewriteRuleConfiguration(final Rule xmlRule)
    {
        // Delegates to rule so that wrapping and copying the configuration entries happen in one
        // place.
        rule(xmlRule);
    }

    /**
     * Creates an empty rule with priority 0 and empty type, name and lists.
     */
    public RewriteRuleConfiguration()
    {
        // The factory is used for the rule and each list container, giving a complete rule whose
        // priority, type and name are never null.
        final ObjectFactory rewriteRuleFactory = new ObjectFactory();
        xmlRuleConfig = rewriteRuleFactory.createRule();
        xmlRuleConfig.setPriority(BigInteger.valueOf(0L));
        xmlRuleConfig.setType("");
        xmlRuleConfig.setName("");
        // The empty container elements are needed because the list adders below fetch the inner
        // list from these containers without a null check.
        xmlRuleConfig.setSites(rewriteRuleFactory.createSites());
        xmlRuleConfig.setAppurlids(rewriteRuleFactory.createAppurlids());
        xmlRuleConfig.setLocales(rewriteRuleFactory.createLocales());
        xmlRuleConfig.setCurrencies(rewriteRuleFactory.createCurrencies());
        xmlRuleConfig.setServerGroups(rewriteRuleFactory.createServerGroups());
        xmlRuleConfig.setConfigurations(rewriteRuleFactory.createConfigurations());
    }

    @Override
    public int compareTo(final RewriteRuleConfiguration rc)
    {
        // A null argument yields -1, so this instance orders before null.
        if (rc == null)
        {
            return -1;
        }
        // Orders by ascending priority: a rule with priority 1 compared to one with priority 5
        // gives a negative result, so sorting puts priority 1 first.
        return Integer.compare(xmlRuleConfig.getPriority().intValue(), rc.getPriority());
    }

    /**
     * Wraps the given XML rule and copies its configuration entries into the variables.
     */
    public RewriteRuleConfiguration rule(final Rule xmlRule)
    {
        xmlRuleConfig = xmlRule;

        // A rule with no configurations element, or an empty one, leaves the variables untouched.
        if (xmlRule.getConfigurations() != null && !xmlRule.getConfigurations().getConfiguration().isEmpty())
        {
            for (Configuration configurations : xmlRule.getConfigurations().getConfiguration())
            {
                // Entries missing either an id or a value are skipped silently instead of being
                // stored with a null key or value.
                if (configurations.getId() != null && configurations.getValue() != null)
                {
                    configuration(configurations.getId(), configurations.getValue());
                }
            }
        }

        // Earlier variables are not removed here; this method only adds the rule's entries.
        return this;
    }

    public RewriteRuleConfiguration priority(final int priority)
    {
        xmlRuleConfig.setPriority(BigInteger.valueOf(priority));
        return this;
    }

    public RewriteRuleConfiguration type(final String type)
    {
        xmlRuleConfig.setType(type);
        return this;
    }

    public RewriteRuleConfiguration name(final String name)
    {
        xmlRuleConfig.setName(name);
        return this;
    }

    /**
     * Like the other list adders below, this ignores a null argument and otherwise appends to the
     * rule's own list, which must already have its container element, as the no-argument
     * constructor ensures.
     */
    public RewriteRuleConfiguration sites(final List<String> domains)
    {
        if (domains != null)
        {
            final List<String> sites = xmlRuleConfig.getSites().getSite();
            sites.addAll(domains);
        }
        return this;
    }

    public RewriteRuleConfiguration site(final String domain)
    {
        if (domain != null)
        {
            final List<String> sites = xmlRuleConfig.getSites().getSite();
            sites.add(domain);
        }
        return this;
    }

    public RewriteRuleConfiguration applicationUrlId(final String application)
    {
        if (application != null)
        {
            final List<String> appurlids = xmlRuleConfig.getAppurlids().getAppurlid();
            appurlids.add(application);
        }
        return this;
    }

    public RewriteRuleConfiguration applicationUrlIds(final List<String> applications)
    {
        if (applications != null)
        {
            final List<String> appurlids = xmlRuleConfig.getAppurlids().getAppurlid();
            appurlids.addAll(applications);
        }
        return this;
    }

    public RewriteRuleConfiguration locale(final String locale)
    {
        if (locale != null)
        {
            final List<String> locales = xmlRuleConfig.getLocales().getLocale();
            locales.add(locale);
        }
        return this;
    }

    public RewriteRuleConfiguration locales(final List<String> locales)
    {
        if (locales != null)
        {
            final List<String> theLocales = xmlRuleConfig.getLocales().getLocale();
            theLocales.addAll(locales);
        }
        return this;
    }

    public RewriteRuleConfiguration currency(final String currency)
    {
        if (currency != null)
        {
            final List<String> theCurrencies = xmlRuleConfig.getCurrencies().getCurrency();
            theCurrencies.add(currency);
        }
        return this;
    }

    public RewriteRuleConfiguration currencies(final List<String> currencies)
    {
        if (currencies != null)
        {
            final List<String> theCurrencies = xmlRuleConfig.getCurrencies().getCurrency();
            theCurrencies.addAll(currencies);
        }
        return this;
    }

    public RewriteRuleConfiguration serverGroup(final String group)
    {
        if (group != null)
        {
            final List<String> theServerGroups = xmlRuleConfig.getServerGroups().getServerGroup();
            theServerGroups.add(group);
        }
        return this;
    }

    public RewriteRuleConfiguration serverGroups(final List<String> groups)
    {
        if (groups != null)
        {
            final List<String> theServerGroups = xmlRuleConfig.getServerGroups().getServerGroup();
            theServerGroups.addAll(groups);
        }
        return this;
    }

    /**
     * Configuration entries are ordinary variables of the inherited context, so this and the next
     * two methods are thin aliases for it.
     */
    public RewriteRuleConfiguration configuration(final String key, final Object value)
    {
        return super.variable(key, value);
    }

    public RewriteRuleConfiguration configurations(Map<String, Object> newConfigurations)
    {
        return super.variables(newConfigurations);
    }

    public Map<String, Object> getConfigurations()
    {
        return super.getVariables();
    }

    public String getConfiguration(final String key)
    {
        // Returns the value's string form, or null when the key is absent or mapped to null.
        Object value = super.getVariables().get(key);
        return (value != null) ? value.toString() : null;
    }

    public Boolean getBooleanConfiguration(final String key, final boolean defaultValue)
    {
        // Presence is checked by key, not by value: with "flag" mapped to "yes" the result is
        // false rather than the default, because parseBoolean accepts only "true" in any case.
        if (containsConfiguration(key))
        {
            return Boolean.parseBoolean(getConfiguration(key));
        }
        else
        {
            // Only a missing key falls back to the caller's default.
            return defaultValue;
        }
    }

    public boolean containsConfiguration(final String key)
    {
        return super.getVariables().containsKey(key);
    }

    public Rule getRule()
    {
        return xmlRuleConfig;
    }

    public String getName()
    {
        return xmlRuleConfig.getName();
    }

    public int getPriority()
    {
        return xmlRuleConfig.getPriority().intValue();
    }

    public String getType()
    {
        return xmlRuleConfig.getType();
    }

    public List<String> getSites()
    {
        // When the container is present the rule's own list comes back, so edits to it change the
        // rule; when absent, a new empty list is returned that is not attached to the rule, and
        // the three getters below behave the same way.
        if (xmlRuleConfig.getSites() != null)
        {
            return xmlRuleConfig.getSites().getSite();
        }
        else
        {
            return new ArrayList<String>();
        }
    }

    public List<String> getApplicationUrlIds()
    {
        if (xmlRuleConfig.getAppurlids() != null)
        {
            return xmlRuleConfig.getAppurlids().getAppurlid();
        }
        else
        {
            return new ArrayList<String>();
        }
    }

    public List<String> getLocales()
    {
        if (xmlRuleConfig.getLocales() != null)
        {
            return xmlRuleConfig.getLocales().getLocale();
        }
        else
        {
            return new ArrayList<String>();
        }
    }

    public String getLocaleIDsCommaString()
    {
        // For locales "en_US" and "de_DE" this yields "en_US,de_DE"; no locales yield an empty
        // string.
        return getLocales().stream().collect(Collectors.joining(","));
    }

    public List<String> getCurrencies()
    {
        if (xmlRuleConfig.getCurrencies() != null)
        {
            return xmlRuleConfig.getCurrencies().getCurrency();
        }
        else
        {
            return new ArrayList<String>();
        }
    }

    public String getCurrenciesCommaString()
    {
        return getCurrencies().stream().collect(Collectors.joining(","));
    }

    public List<String> getServerGroups()
    {
        if (xmlRuleConfig.getServerGroups() != null)
        {
            return xmlRuleConfig.getServerGroups().getServerGroup();
        }
        else
        {
            return new ArrayList<String>();
        }
    }

    public String getServerGroupsCommaString()
    {
        return getServerGroups().stream().collect(Collectors.joining(","));
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        // Each property starts on its own line as " - key: 'value' | ".
        sb.append("\n - ").append("priority: '").append(getPriority()).append("' | ");
        sb.append("\n - ").append("name: '").append(getName()).append("' | ");
        sb.append("\n - ").append("type: '").append(getType()).append("' | ");
        // List values are joined so that each item is quoted: sites "a" and "b" print as sites:
        // 'a' | 'b' |.
        sb.append("\n - ").append("sites: '").append(getSites().stream().collect(Collectors.joining("' | '"))).append("' | ");
        sb.append("\n - ").append("application IDs: '").append(getApplicationUrlIds().stream().collect(Collectors.joining("' | '"))).append("' | ");
        sb.append("\n - ").append("locales: '").append(getLocales().stream().collect(Collectors.joining("' | '"))).append("' | ");
        sb.append("\n - ").append("currencies: '").append(getCurrencies().stream().collect(Collectors.joining("' | '"))).append("' | ");
        sb.append("\n - ").append("server groups: '").append(getServerGroups().stream().collect(Collectors.joining("' | '"))).append("' | ");
        // The configuration entries are printed by the inherited variables context's own toString.
        sb.append("\n").append("configurations: '").append(super.toString());

        return sb.toString();
    }
}
