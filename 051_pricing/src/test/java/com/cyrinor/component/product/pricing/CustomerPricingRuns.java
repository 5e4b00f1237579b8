/*
 * Boots the server once and runs four example pipelines in a fixed order, storing each resulting
 * dictionary under its pipeline name. Later calls only look up the stored results, so all tests
 * share the same runs, and each pipeline sees the state that the earlier ones left. The helpers
 * read a value as text or read the size of a collection.
 */
package com.cyrinor.component.product.pricing;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The example pipelines of 051_pricing and 052_internal, each run once from the start (in this order, as the
    README runs them), and their dictionaries. */
public final class CustomerPricingRuns
{
    private static final Map<String, PipelineDictionary> RUNS = new HashMap<>();

    private CustomerPricingRuns()
    {
    }

    /**
     * Synchronized so that concurrent first calls boot and run the pipelines only once. A name
     * outside the four stored pipelines gives null.
     */
    public static synchronized PipelineDictionary run(String name) throws Exception
    {
        if (RUNS.isEmpty())
        {
            Server.boot(System.out);
            // Must be set before the runs, because code such as CustomerPOToCustomerBOQueryMapper
            // reads its repository context from the current application context.
            AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
            for (String pipeline : new String[] { "CustomerPriceLists", "CustomerPriceListUsers", "CustomerPrices",
                "CustomerPriceListImport" })
            {
                RUNS.put(pipeline, Server.run(Pipeline.read(Path.of("examples/" + pipeline + ".pipeline")), null));
            }
        }
        return RUNS.get(name);
    }

    public static String text(PipelineDictionary dict, String key)
    {
        // The cast to Object selects valueOf(Object) rather than valueOf(char[]), so a missing key
        // gives "null" instead of an exception.
        return String.valueOf((Object)dict.get(key));
    }

    public static int size(PipelineDictionary dict, String key)
    {
        // A missing key gives a null collection, and calling size() on it throws.
        return dict.<Collection<?>>get(key).size();
    }
}
