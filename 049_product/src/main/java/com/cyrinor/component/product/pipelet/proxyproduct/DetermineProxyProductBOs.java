package com.cyrinor.component.product.pipelet.proxyproduct;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collects the products reached through "ES_Proxy" links of a product. The link direction is taken
 * from configuration.
 */
public class DetermineProxyProductBOs extends Pipelet
{
    //DICTIONARY
    /**
     * Dictionary input: [ProductBO] Product business object whose proxy
     * products shall be determined
     */
    public static final String DN_PRODUCT = "ProductBO";

    /**
     * Dictionary output: [Collection<ProductBO>] Returns the collection of corresponding
     * proxy products (proxy product site instances) to source product
     */
    public static final String DN_PROXY_PRODUCTS = "ProxyProductBOs";

    //CONFIGURATION
    /**
     * Opt. Configuration value: [String] Configures which product links
     * to process: 1 - incoming links, any other number - outgoing links;
     */
    public static final String CN_PRODUCT_LINK_TYPE = "ProductLinkType";

    // default configuration: connections shall be outgoing from proxy products back to
    // source product.
    private static final int MODE_INCOMING = 1;

    /**
     * Default is 1, so incoming links are used unless configuration sets another number.
     */
    private int cfg_productLinkType = MODE_INCOMING;

    public static final String DN_PRODUCT_BOREPOSITORY = "ProductBORepository";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductBO product = (ProductBO)dict.getRequired(DN_PRODUCT);
        ProductBORepository productBORepository = product.getRepository();
        Iterator<ProductLink> productLinks = null;
        if (cfg_productLinkType == MODE_INCOMING)
        {
            productLinks = productBORepository.createIncomingProductLinksIterator(product, "ES_Proxy");
        }
        else
        {
            productLinks = productBORepository.createOutgoingProductLinksIterator(product, "ES_Proxy");
        }

        Collection<ProductBO> proxyProducts = new ArrayList<>();
        while (productLinks.hasNext())
        {
            ProductLink productLink = productLinks.next();
            // The other end of each link (an incoming link's source, an outgoing link's target) is
            // reloaded by UUID through the repository. The result list keeps the iterator's order.
            proxyProducts.add(productBORepository.getProductByID((cfg_productLinkType == MODE_INCOMING ? productLink.getSourceProduct() : productLink.getTargetProduct()).getUUID()));
        }
        dict.put(DN_PROXY_PRODUCTS, proxyProducts);

        return PIPELET_NEXT;
    }

    @Override
    public void init()
    {
        try
        {
            // A missing value keeps the default. A value that is not a number falls back to
            // incoming mode rather than failing init. Any number other than 1 selects outgoing
            // links.
            String stringRepresentation = (String)getConfiguration().get(CN_PRODUCT_LINK_TYPE);
            if (stringRepresentation != null)
            {
                cfg_productLinkType = Integer.valueOf(stringRepresentation).intValue();
            }
        }
        catch (NumberFormatException e)
        {
            cfg_productLinkType = MODE_INCOMING;
        }
    }
}
