/* Stand-in of the host server's object path lookup of URL rewriting: the entry of the pipeline dictionary of
   the rule's template (the host's lookup mode number is kept; the stand-in has one mode). */
package com.cyrinor.beehive.core.internal.urlrewrite;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.objectpath.LookupStrategy;

public class URLPipelineDictionaryLookup implements LookupStrategy
{
    private final int mode;

    public URLPipelineDictionaryLookup(int mode)
    {
        this.mode = mode;
    }

    @Override
    public Object lookup(Object rule, String name)
    {
        PipelineDictionary dict = ((Rule)rule).getPipelineDictionary();
        return dict == null ? null : dict.get(name);
    }

    @Override
    public String toString()
    {
        return "URLPipelineDictionaryLookup(" + mode + ")";
    }
}
