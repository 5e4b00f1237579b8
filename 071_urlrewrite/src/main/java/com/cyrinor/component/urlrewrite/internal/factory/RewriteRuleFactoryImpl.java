/*
 * Creates rewrite rule instances by type name from a configuration. On the first create call,
 * createRuleMap asks the current application for its registered RewriteRule extensions and records
 * each one's type and class. Each create then looks up the configured type, calls that class's
 * public constructor taking a Rule, and injects its members through the injector.
 */
package com.cyrinor.component.urlrewrite.internal.factory;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.RewriteRule;
import com.cyrinor.component.urlrewrite.capi.factory.RewriteRuleFactory;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class RewriteRuleFactoryImpl implements RewriteRuleFactory
{
    @Inject
    protected Injector injector;
    
    /**
     * Maps a rule type name to its implementation class. It stays null until the first create call
     * builds it.
     */
    protected volatile Map<String, Class<?>> ruleMap;

    /**
     * This method collects all registered rewrite rules.
     */
    @ExtensionPoint(type = RewriteRule.class, id = "RewriteRule.create")
    protected void createRuleMap()
    {
        // Built on first create call; the map is filled locally and published only when complete.
        Map<String, Class<?>> map = new HashMap<>();
        
        ApplicationTypeImpl app = (ApplicationTypeImpl) AppContextUtil.getCurrentAppContext().getApp();
        // The registered instances serve only to read their type and class; create builds new
        // instances instead of returning these.
        List<RewriteRule> ruleList = app.getJavaExtensions(RewriteRule.class, "RewriteRule.create");
        
        for (RewriteRule rule : ruleList)
        {
            // When two extensions report the same type, the first in list order is kept and later
            // ones are only logged.
            if (map.containsKey(rule.getType()))
            {
                Logger.warn(this, "There already exists a rewrite rule implementation with type '{}'.", rule.getType());
            }
            else
            {
                map.put(rule.getType(), rule.getClass());
                Logger.debug(this, "\nRewrite rule class '{}' loaded.", rule.getClass().getCanonicalName());
            }
        }
        ruleMap = map;
    }

    /**
     * Factory method to create a concrete instance of the rewrite rule given by the 
     * rule configuration {@code ruleConfig}.
     * 
     * @param ruleConfig the rewrite rule configuration.
     * @return the requested instance or {@code empty} if an error occurred.
     */
    @Override
    public Optional<RewriteRule> create(Rule ruleConfig)
    {
        // Reads the volatile field once into a local, so one map is used for the whole lookup.
        Map<String, Class<?>> map = ruleMap;
        if (map == null)
        {
            createRuleMap();
            map = ruleMap;
        }
        String type = ruleConfig.getType();
        // The lookup is an exact, case-sensitive HashMap match. For example, "ViewData" matches
        // ViewDataRewriteRule.TYPE, but "viewdata" does not.
        Class<?> ruleClass = map.get(type);
        if (ruleClass == null)
        {
            Logger.warn(this, "An implementation of rewrite rule type '{}' does not exist.", type);
            return Optional.empty();
        }
        try
        {
            // Each registered class needs a public constructor taking a Rule, as
            // ViewDataRewriteRule has. Without it, NoSuchMethodException is raised, logged, and
            // empty is returned.
            Constructor<?> constructor = ruleClass.getConstructor(new Class<?>[] { Rule.class });
            // An exception thrown inside the rule's constructor arrives wrapped in
            // InvocationTargetException and is handled by the catch below.
            RewriteRule newInstance = (RewriteRule) constructor.newInstance(ruleConfig);
            
            // Inject members into the new rule instance
            injector.injectMembers(newInstance);
            
            Logger.debug(this, "\nA new instance of class '{}' was created.\nThe rule instance and configuration used is:{}", ruleClass.toString(), newInstance.toString());
            return Optional.of(newInstance);
        }
        catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                        | IllegalArgumentException | InvocationTargetException e)
        {
            Logger.error(this, "A new instance of class '{}' could not be created.", ruleClass.toString(), e);
            return Optional.empty();
        }
    }
}
