/* Stand-in of the host server's pipelet: configured from the pipeline, initialized once, then executed
   over the pipeline dictionary; the result names the next connector. */
package com.cyrinor.beehive.core.capi.pipeline;

import java.util.Properties;

public abstract class Pipelet
{
    public static final int PIPELET_NEXT = 1;
    public static final int PIPELET_ERROR = 2;

    private final Properties configuration = new Properties();

    public Properties getConfiguration()
    {
        return configuration;
    }

    public void init() throws PipelineInitializationException
    {
    }

    public abstract int execute(PipelineDictionary dict) throws PipeletExecutionException;

    /** Called before each execute. */
    public void preExecute()
    {
    }

    /** Called after each execute, also when it failed. */
    public void postExecute()
    {
    }
}
