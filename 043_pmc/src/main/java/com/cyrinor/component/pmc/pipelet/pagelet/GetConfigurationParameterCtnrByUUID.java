/*
 * Pipelet that loads a configuration parameter container by the UUID in
 * "ConfigurationParameterCtnrUUID" and publishes it as "ConfigurationParameterCtnr", using an
 * injected view provider, sharing provider and persistence factory. When the container is a
 * pagelet, it is wrapped in a view for the current application's content repository domain. The
 * view is published only if it reports itself as shared; otherwise the base object is published.
 * An unknown UUID is logged at debug level and takes the error connector.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPOKey;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import javax.inject.Inject;

public class GetConfigurationParameterCtnrByUUID extends Pipelet
{

    @Inject
    private PageletViewProvider viewProvider;

    @Inject
    private ContentSharingProvider csp;

    @Inject
    private ConfigurationParameterCtnrPOFactory factory;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String configurationParameterCtnrUUID = (String) dict.getRequired("ConfigurationParameterCtnrUUID");
        
        ConfigurationParameterCtnrPO ctnr = factory
                        .getObjectByPrimaryKey(new ConfigurationParameterCtnrPOKey(configurationParameterCtnrUUID));
        if (ctnr == null)
        {
            Logger.debug(this,"Could not found object with uuid '" + configurationParameterCtnrUUID + "'.");
            return PIPELET_ERROR;
        }

        // get the pagelet view of the pagelet
        if (ctnr instanceof PageletPO)
        {
            PageletPO base = (PageletPO) ctnr;
            Domain context = csp.getContentRepositoryDomainByCurrentApplication();
            PageletView view = viewProvider.wrap(base, context);
            dict.put("ConfigurationParameterCtnr", (view.isShared() ? view : base));
        }
        else
        {
            // Containers that are not pagelets are published directly, with no view wrapping.
            dict.put("ConfigurationParameterCtnr", ctnr);
        }
        return PIPELET_NEXT;
    }
}
