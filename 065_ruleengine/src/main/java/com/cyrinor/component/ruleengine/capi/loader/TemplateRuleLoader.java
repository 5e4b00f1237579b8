package com.cyrinor.component.ruleengine.capi.loader;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.ruleengine.capi.LoadRuleException;
import com.cyrinor.component.ruleengine.capi.RemoveRuleException;
import com.cyrinor.component.ruleengine.capi.RuleAdministrator;
import com.cyrinor.component.ruleengine.capi.RuleLoader;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.templates.RuleTemplate;

import java.util.Collection;

/**
 * An abstract {@link RuleLoader} that transforms rule packages with a
 * {@link RuleTemplate} and loads them into a {@link RuleAdministrator}.
 * This class implements a simple delete and add algorithm to load rule packages.
 */
public abstract class TemplateRuleLoader implements RuleLoader
{
    private RuleTemplate ruleTemplate;

    private RuleAdministrator ruleAdmin;

    public TemplateRuleLoader()
    {
        Logger.debug(this, "TemplateRuleLoader()", new Object[]{});
    }

    // the site is not used by this loader
    public void setSite(final Domain site)
    {
    }

    public void setRuleTemplate(final RuleTemplate ruleTemplate)
    {
        this.ruleTemplate = ruleTemplate;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.ruleengine.capi.RuleLoader#loadRules(java.util.Collection)
     */
    public void loadRules(final Collection<RulePackage> rulePackages) throws LoadRuleException
    {
        if (ruleAdmin == null)
        {
            throw new LoadRuleException("Rule administrator must not be null");
        }
        try
        {
            // Removing everything first and then adding each package keeps no rules from an
            // earlier load; if a later load fails, the administrator is left holding only the
            // packages loaded before it.
            ruleAdmin.removeAllRules();
        }
        catch (final RemoveRuleException e)
        {
            throw new LoadRuleException("Unable to remove rules from rule administrator", e);
        }
        for (final RulePackage rpackage : rulePackages)
        {
            // ruleTemplate must be set before this runs; an empty collection leaves the
            // administrator empty.
            ruleAdmin.loadRule(ruleTemplate.transformRulePackage(rpackage));
        }
    }

    /**
     * Sets the RuleAdministrator to which the rules should be loaded.
     * 
     * @param ruleAdministrator
     *            The RuleAdministrator
     */
    public void setRuleAdministrator(final RuleAdministrator ruleAdministrator)
    {
        ruleAdmin = ruleAdministrator;
    }

    public RuleAdministrator getRuleAdministrator()
    {
        return ruleAdmin;
    }
}
