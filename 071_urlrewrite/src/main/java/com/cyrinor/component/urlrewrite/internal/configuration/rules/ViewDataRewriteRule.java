package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.objectpath.CollectionLookup;
import com.cyrinor.beehive.core.internal.objectpath.ExtensibleObjectLookup;
import com.cyrinor.beehive.core.internal.objectpath.FallbackLookupStrategy;
import com.cyrinor.beehive.core.internal.objectpath.MapLookup;
import com.cyrinor.beehive.core.internal.objectpath.ObjectPathMgr;
import com.cyrinor.beehive.core.internal.objectpath.ObjectPathMgrImpl;
import com.cyrinor.beehive.core.internal.objectpath.PositionLookupStrategy;
import com.cyrinor.beehive.core.internal.objectpath.ReflectionLookup;
import com.cyrinor.beehive.core.internal.template.AbstractTemplate;
import com.cyrinor.beehive.core.internal.template.LoopStack;
import com.cyrinor.beehive.core.internal.template.LoopStackEntry;
import com.cyrinor.beehive.core.internal.urlrewrite.RuleParseException;
import com.cyrinor.beehive.core.internal.urlrewrite.URLLoopStackLookup;
import com.cyrinor.beehive.core.internal.urlrewrite.URLPipelineDictionaryLookup;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;
import java.util.Properties;

/**
 * ViewData URL rewrite rule implementation.
 */
public class ViewDataRewriteRule extends BaseRewriteRule
{
    /**
     * The ViewData URL rewrite rule type name.
     */
    public static final String TYPE = "ViewData";

    /**
     * The ViewData URL rewrite rule pipeline.
     */
    public static final String PIPELINE_NAME = "ViewData-Start";
    
    /**
     * The ViewData URL rewrite rule short path used by default.
     */
    public static final String DEFAULT_SHORTPATH = "/viewdata";

    // special case to handle object-path resolution
    private ViewDataHelperRule helperRule;

    /**
     * No-argument constructor leaves the configuration and helper rule unset; applyCompact and
     * applyExpand both read them, so instances built this way can only answer getType.
     */
    public ViewDataRewriteRule()
    {
        // nop
    }

    /**
     * Constructor for {@link ViewDataRewriteRule}.
     * 
     * @param rewriteRuleConfiguration The rewrite rule configuration of this instance.
     */
    public ViewDataRewriteRule(Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
        // The helper rule is built from fixed properties named "aviewdata", so its select and
        // short-path patterns do not follow the configured shortPath.
        Properties properties = new Properties();
        properties.put("rule.aviewdata.select", "${action}/#ContinuousID#/");
        properties.put("rule.aviewdata.selectMatch", "^ViewData-Start/([0-9]+)/$");
        properties.put("rule.aviewdata.shortPath", "/viewdata/#ContinuousID#");
        properties.put("rule.aviewdata.shortPathMatch", "^/viewdata/([0-9]+)$");
        properties.put("rule.aviewdata.longRequest",
                        "/${group}/${domain}/${locale}/${appurlid}/${currency}/ViewData-Start/$1");
        try
        {
            // If parsing fails, helperRule stays null and applyCompact will throw a
            // NullPointerException on a ViewData-Start pipeline; only the error log marks it.
            helperRule = new ViewDataHelperRule(properties, "aviewdata");
        }
        catch (RuleParseException ruleParseException)
        {
            Logger.error(this,
                            "Error while instantiating ViewDataRewriteRule. Rule will not work properly.",
                            ruleParseException);
        }
    }

    /**
     * Transforms a URL which has the Pipeline-Rewrite syntax to a URL with a shortened syntax.
     *
     * @param aContext an instance of the {@link RewriteContext} to handle the parameters of the URL.
     * @return the rewritten context if the Pipeline is the ViewData pipeline, otherwise empty.
     * @see com.cyrinor.component.urlrewrite.internal.configuration.rules.BaseRewriteRule#applyCompact(com.cyrinor.component.urlrewrite.capi.data.RewriteContext)
     */
    @Override
    public Optional<RewriteContext> applyCompact(RewriteContext aContext)
    {
        if (!this.isApplicable(aContext))
        {
            return Optional.empty();
        }

        String pipeline = aContext.getPipeline();

        // The comparison ignores case, so "viewdata-start" is compacted too, while applyExpand
        // always writes the exact PIPELINE_NAME.
        if ((pipeline != null) && (pipeline.equalsIgnoreCase(PIPELINE_NAME)))
        {
            // Resolves ContinuousID from the current template loop stack or pipeline dictionary;
            // when nothing is found the result is "", giving a path like "/viewdata/".
            String replacement = helperRule.expandObjectPath("ContinuousID");

            // copy current rewrite context and append
            RewriteContext clone = aContext.clone();
            
            // An empty or missing shortPath falls back to DEFAULT_SHORTPATH; applyExpand must
            // resolve it the same way so both directions agree.
            String shortPathConfig = this.getConfiguration().getConfiguration("shortPath");
            String shortPath = DEFAULT_SHORTPATH;
            if (shortPathConfig != null && !shortPathConfig.isEmpty())
            {
                shortPath = shortPathConfig;
            }
            
            // With the default short path and ID 42 this yields "/viewdata/42".
            clone.path(shortPath + "/" + replacement);
            
            return Optional.of(clone);
        }

        return Optional.empty();
    }

    /**
     * Transforms a URL which has the rewritten Syntax to a URL in the long Pipeline syntax.
     * 
     * @param aContext an instance of the {@link RewriteContext} to handle the parameters of the URL.
     * @return the rewritten context if the path starts with the short path and has an ID, otherwise empty.
     * @see com.cyrinor.component.urlrewrite.internal.configuration.rules.BaseRewriteRule#applyExpand(com.cyrinor.component.urlrewrite.capi.data.RewriteContext)
     */
    @Override
    public Optional<RewriteContext> applyExpand(RewriteContext aContext)
    {
        String path = aContext.getPath();
        if ((path == null) || path.isEmpty())
        {
            return Optional.empty();
        }
        
        String shortPathConfig = this.getConfiguration().getConfiguration("shortPath");
        String shortPath = DEFAULT_SHORTPATH;
        if (shortPathConfig != null && !shortPathConfig.isEmpty())
        {
            shortPath = shortPathConfig;
        }
        
        // startsWith also accepts "/viewdataX"; excluding the exact short path keeps the substring
        // below within bounds.
        if (path.startsWith(shortPath) && (!path.equals(shortPath)))
        {
            // Skips the separator after the short path, so "/viewdata/42" gives "42" and
            // "/viewdata/" gives "", which is rejected below.
            String continousID = path.substring((shortPath.length() + 1));

            if(continousID.isEmpty())
            {
                Logger.warn(this, "ContinousID could not be determined.");
                return Optional.empty();
            }
            
            // copy current rewrite context and append
            RewriteContext clone = aContext.clone();
            // Expands "/viewdata/42" to the pipeline "ViewData-Start/42"; everything after the
            // separator, including further slashes, is passed through.
            clone.pipeline(PIPELINE_NAME + "/" + continousID);
            
            return Optional.of(clone);
        }
        else
        {
            // Only the bare short path is worth a warning; other paths simply belong to other
            // rules.
            if (path.equals(shortPath))
            {
                Logger.warn(this, "ContinousID could not be determined.");
            }
            return Optional.empty();
        }
    }

    /**
     * Returns the type of the rewrite rule. The type is used for configuration purpose.
     *
     * @return the type of the rule.
     */
    @Override
    public String getType()
    {
        return TYPE;
    }

    // helper class, needed for object path resolution
    private class ViewDataHelperRule extends com.cyrinor.beehive.core.internal.urlrewrite.Rule
    {
        /**
         * The URL strategy.
         */
        private PositionLookupStrategy urlStrategy;

        private ObjectPathMgr objectPathMgr = null;

        /**
         * Constructs the rule using the given properties
         * 
         * @param properties the rule properties
         * @param name the rule name
         * @throws RuleParseException if the rule properties cannot be parsed
         */
        private ViewDataHelperRule(Properties properties, String name) throws RuleParseException
        {
            super(properties, name);

            // The head strategy resolves the first path element from the loop stack first and then
            // the pipeline dictionary, so a loop variable shadows a dictionary entry of the same
            // name.
            FallbackLookupStrategy base = new FallbackLookupStrategy(1);
            base.addFallbackMethod(new URLLoopStackLookup());
            base.addFallbackMethod(new URLPipelineDictionaryLookup(1));
            // Later elements of the path try getter, extensible object, is-prefixed accessor, map
            // and collection lookup in that order, the first hit winning.
            FallbackLookupStrategy middle = new FallbackLookupStrategy(0);
            middle.addFallbackMethod(new ReflectionLookup("get", null));
            middle.addFallbackMethod(new ExtensibleObjectLookup(0));
            middle.addFallbackMethod(new ReflectionLookup("is", null));
            middle.addFallbackMethod(new MapLookup());
            middle.addFallbackMethod(new CollectionLookup());

            this.urlStrategy = new PositionLookupStrategy();
            this.urlStrategy.setHeadStrategy(base);
            this.urlStrategy.setBodyStrategy(middle);
        }

        /**
         * Returns the loop object with a given loop stack entry name from the loop stack of the current
         * template execution.
         * 
         * @param entryName is the entry name of the searched loop object
         * @return the loop object with the given name from this loop stack, or null if no such object exists.
         * @see com.cyrinor.beehive.core.internal.urlrewrite.Rule#getLoopObject(java.lang.String)
         */
        public Object getLoopObject(String entryName)
        {
            // Reads the template execution of the current thread, so the lookup only yields values
            // while a template is being rendered.
            LoopStack loopStack = AbstractTemplate.getTemplateExecutionConfig().getLoopStack();
            if (loopStack != null)
            {
                LoopStackEntry entry = loopStack.getLoopStackEntry(entryName);
                if (entry != null)
                {
                    return entry.getLoopObject();
                }
            }
            return null;
        }

        /**
         * Returns the PipelineDictionary of the current template execution.
         * 
         * @return current {@link PipelineDictionary}.
         * @see com.cyrinor.beehive.core.internal.urlrewrite.Rule#getPipelineDictionary()
         */
        public PipelineDictionary getPipelineDictionary()
        {
            return AbstractTemplate.getTemplateExecutionConfig().getPipelineDictionary();
        }

        /**
         * Lookup the given object path and return the resolved object path as string.
         * 
         * @param objectpath the object path to resolve
         * @return the resolved object as string, or an empty string if nothing was found
         */
        public String expandObjectPath(String objectpath)
        {
            // The helper itself is passed as the lookup root so the URL lookups can call
            // getLoopObject and getPipelineDictionary on it.
            Object result = getObjectPathMgr().lookupObject(this, urlStrategy, objectpath);

            if (result != null)
            {
                return result.toString();
            }
            else
            {
                return "";
            }
        }

        private ObjectPathMgr getObjectPathMgr()
        {
            if (objectPathMgr == null)
            {
                // Fetched lazily on first use and then kept; no synchronization, so concurrent
                // first calls may each fetch the instance.
                objectPathMgr = ObjectPathMgrImpl.getInstance();
            }

            return objectPathMgr;
        }        
    }
    
}
