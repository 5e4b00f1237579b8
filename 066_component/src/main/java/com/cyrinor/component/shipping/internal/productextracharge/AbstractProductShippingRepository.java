package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Base class holding the factories of ProductShippingSurcharge and Override
 */
public class AbstractProductShippingRepository
{

    protected ProductShippingSurchargePOFactory factorySurcharge;

    protected ProductShippingChargeOverridePOFactory factoryOverride;

    /**
     * The key is the five values joined with no separator, so different splits of the same
     * characters give the same key; for example "ab"+"c" and "a"+"bc" collide. A null argument is
     * appended as the text "null".
     */
    protected String createCacheKey(String prodUUID, String productDomainID, String shippingMethodID, String regionID, String domainID)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(prodUUID);
        sb.append(productDomainID);
        sb.append(shippingMethodID);
        sb.append(regionID);
        sb.append(domainID);
        String cacheKey = sb.toString();
        return cacheKey;
    }

    /**
     * Whether the query (a factory's SQL where lookup) finds a surcharge or override of the product in
     * the domain with the region and the shipping method. An unset (null or empty) ID is matched with
     * "is null", because "= ?" never matches a null.
     */
    protected boolean exists(BiFunction<String, Object[], ? extends Collection<?>> query, Product product, String domainID,
                    String regionID, String shippingMethodID)
    {
        List<Object> args = new ArrayList<Object>(Arrays.asList(product.getUUID(), product.getDomainID(), domainID));
        String where = "productid = ? and productdomainid = ? and domainid = ?";
        if (regionID == null || regionID.isEmpty())
        {
            where += " and regionid is null";
        }
        else
        {
            where += " and regionid = ?";
            args.add(regionID);
        }
        if (shippingMethodID == null || shippingMethodID.isEmpty())
        {
            where += " and shippingmethodid is null";
        }
        else
        {
            where += " and shippingmethodid = ?";
            args.add(shippingMethodID);
        }
        return !query.apply(where, args.toArray()).isEmpty();
    }

    /**
     * Rejects a new entry when either a surcharge or an override already exists in the domain for
     * the same product and the same shipping method and region combination. Only the three combinations
     * with at least one of shipping method or region set are checked; when both are null nothing
     * is queried and no exception is thrown.
     */
    protected void checkForExisting(Product product, ShippingMethod shippingMethod, Region region, Domain domain)
    {
        if (null == shippingMethod && null == region)
        {
            return;
        }
        // An unset shipping method or region is matched with "is null", so rows that have only one
        // of them set do not match a combination of both.
        String shippingMethodID = (null == shippingMethod) ? null : shippingMethod.getId();
        String regionID = (null == region) ? null : region.getId();
        if (exists(factorySurcharge::getObjectsBySQLWhere, product, domain.getDomainID(), regionID, shippingMethodID))
        {
            throw new CreateException("a ProductShippingSurcharge with given parameters already exists in domain "
                            + domain.getDomainName());
        }

        // Overrides are checked as well, so a surcharge and an override cannot both exist for
        // the same combination.
        if (exists(factoryOverride::getObjectsBySQLWhere, product, domain.getDomainID(), regionID, shippingMethodID))
        {
            throw new CreateException("a ProductShippingChargeOverride with given parameters already exists in domain "
                            + domain.getDomainName());
        }
    }

}
