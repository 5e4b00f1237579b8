/* Stand-in of the host server's property rule of URL rewriting: a rule named in properties
   "rule.<name>.<key>" (select, selectMatch, shortPath, shortPathMatch, longRequest), whose match patterns must
   be regular expressions; it is the root of the object paths that it resolves, through the loop objects and
   the pipeline dictionary of the template that writes the URL. */
package com.cyrinor.beehive.core.internal.urlrewrite;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Rule
{
    private final String name;
    private final Properties properties;

    public Rule(Properties properties, String name) throws RuleParseException
    {
        this.name = name;
        this.properties = properties;
        for (String key : new String[] { "selectMatch", "shortPathMatch" })
        {
            try
            {
                Pattern.compile(getProperty(key));
            }
            catch (NullPointerException | PatternSyntaxException e)
            {
                throw new RuleParseException("Rule '" + name + "' has no valid " + key, e);
            }
        }
    }

    /** The rule's property of that key, or null. */
    public String getProperty(String key)
    {
        return properties.getProperty("rule." + name + "." + key);
    }

    /** The loop object of that name of the template that writes the URL, or null. */
    public Object getLoopObject(String entryName)
    {
        return null;
    }

    /** The pipeline dictionary of the template that writes the URL, or null. */
    public PipelineDictionary getPipelineDictionary()
    {
        return null;
    }
}
