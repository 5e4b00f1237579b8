package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This pipelet returns an iterator with the names of all attributes, which are defined as required
 * input by the configuration 'OrderRequiredAttributes' of the given domain.
 * <p>
 *
 *
 */
public class GetOrderRequiredAttributes extends Pipelet
{
    /** pipeline dictionary input parameter domain for which to retrieve the required order attributes */
    public static final String IO_DOMAIN_NAME = "Domain";

    /** pipeline dictionary output parameter attribute names for the specified domain */
    public static final String IO_ATTRIBUTENAMES_NAME = "AttributeNames";

    /** configuration preference of system wide order required attributes */
    private static final String ORDERREQUIREDATTRIBUTES = "OrderRequiredAttributes";

    /** delimiter for tokenizing attribute names */
    private static final String ATTRIBUTENAMEDELIMITER = ":";

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }


    /**
     * Retrieves order required attributes configuration for the specified IO_DOMAIN_NAME.
     *
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param dict PipelineDictionary containing all requested values. The parameters specified above must exist
     *                  in the dictionary otherwise the method will throw an exception.
     * @throws PipeletExecutionException if no domain is given
     * @throws SystemException in case of system exception
     * @return Next parameter.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Domain domain = (Domain)dict.get(IO_DOMAIN_NAME);

        if ( domain == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+
                IO_DOMAIN_NAME+"' not available in pipeline dictionary.");
        }

        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        // The preference is read from the configuration of the given domain.
        Configuration configuration = configurationMgr.getConfiguration(domain);
        String attributeNamesPref = null;
        // The default "" means a missing preference yields an empty iterator rather than null.
        attributeNamesPref = configuration.getString( ORDERREQUIREDATTRIBUTES, "" );

        Vector attributeNames = new Vector();

        if ( null != attributeNamesPref && 0 < attributeNamesPref.trim().length() )
        {
            String attributeName = null;
            // StringTokenizer skips empty tokens, so "a::b:" yields a and b.
            StringTokenizer tokenizer = new StringTokenizer( attributeNamesPref, ATTRIBUTENAMEDELIMITER );

            while ( tokenizer.hasMoreTokens() )
            {
                attributeName = tokenizer.nextToken();
                // Whitespace-only tokens are dropped. Other names are kept untrimmed, so "Name:
                // Phone :" yields "Name" and " Phone ".
                if ( 0 < attributeName.trim().length() )
                {
                    attributeNames.add( attributeName );
                }
            }
        }

        // An iterator is always put, possibly an empty one.
        dict.put(IO_ATTRIBUTENAMES_NAME, attributeNames.iterator());

        return PIPELET_NEXT;
    }
}
