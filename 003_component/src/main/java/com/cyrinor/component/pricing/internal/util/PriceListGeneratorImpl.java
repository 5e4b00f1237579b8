package com.cyrinor.component.pricing.internal.util;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.util.PriceListGenerator;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Implementation of {@link PriceListGenerator}.
 *
 */
public class PriceListGeneratorImpl implements PriceListGenerator
{

    private String markerName = "PriceListGenerator";
    private ORMMgr ormMgr = null;
    private QueryMgr queryMgr = null;
    private ProductPriceMgr priceMgr = null;
    private ComponentMgr componentMgr = null;

    /**
     * the default PriceListGeneratorImpl constructor
     */
    public PriceListGeneratorImpl()
    {
        ormMgr = NamingMgr.getManager(ORMMgr.class);
        queryMgr = NamingMgr.getManager(QueryMgr.class);
        priceMgr = NamingMgr.getManager(ProductPriceMgr.class);
        componentMgr = NamingMgr.getManager(ComponentMgr.class);
    }

    /**
     * Writes a generated price list in import XML format to the log, using the price list generator marker.
     * 
     * @param domain - Domain which contains the products, for which the WSPL should be generated
     * @param locale - LocaleInformation, needed for the product search query
     * @param priceListType - price list type (b2c, b2b, ..)
     * @param currencyCodes - List of Currencies (CurrencyCode) that should be generated (i.e: EUR, USD, ..)
     * @param basePricePercentage - [0-100[ percentage to take off the price fetched from the base price list (ie: 30
     * means that the product price will be 70% of the base price). if relativePrices is set, this value is written as
     * the relative price instead.
     * @param relativePrices - true if instead of fixed prices, relative prices should be generated.
     * Note: during import of that price list, the fixed price calculation will be done based on this expression
     * @param basePriceTypeRegistryName - The price type registry name of the base price list. if not
     * provided, the default price type will be used.
     */
    @Override
    public void generatePriceList( Domain domain, LocaleInformation locale, String priceListType,
                    List<String> currencyCodes, double basePricePercentage, boolean relativePrices,
                    String basePriceTypeRegistryName )
    {

        // format strings
        String msgPriceList1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + //$NON-NLS-1$
                        "<enfinity\n" + //$NON-NLS-1$
                        "\txsi:schemaLocation=\"http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex bc_pricing.xsd\"\n" + //$NON-NLS-1$
                        "\txmlns=\"http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex\"\n" + //$NON-NLS-1$
                        "\txmlns:xml=\"http://www.w3.org/XML/1998/namespace\"\n" + //$NON-NLS-1$
                        "\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" + //$NON-NLS-1$
                        "\txmlns:dt=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt\">\n" + //$NON-NLS-1$
                        "<product-price-list id=\"GeneratedPriceList{}\" priceType=\"" + priceListType //$NON-NLS-1$
                        + "\">\n" + //$NON-NLS-1$
                        "\t<display-name xml:lang=\"en-US\">Generated PriceList {}</display-name>\n" + //$NON-NLS-1$
                        "\t<description xml:lang=\"en-US\">A generated pricelist for everybody.</description>\n" + //$NON-NLS-1$
                        "\t<enabled>true</enabled>\n" + //$NON-NLS-1$
                        "\t<priority>1.00</priority>\n" + //$NON-NLS-1$
                        "\t<user-groups></user-groups>"; //$NON-NLS-1$

        // Selects the element name of each price entry, giving relative-price-entry or
        // fixed-price-entry.
        String priceMode = relativePrices ? "relative" : "fixed";
        String msgPriceEntry1 = "\t<product-price-list-entry sku=\"{}\">"; //$NON-NLS-1$
        String msgPrice = "\t\t<price-scale-table currency=\"{}\" type-code=\"1\">\n" + //$NON-NLS-1$
                        "\t\t\t<price-scale-entries>\n" + //$NON-NLS-1$
                        "\t\t\t\t<" + priceMode + "-price-entry quantity=\"{}\" unit=\"{}\">\n" + //$NON-NLS-1$
                        "\t\t\t\t\t<value>{}</value>\n" + //$NON-NLS-1$
                        "\t\t\t\t</" + priceMode + "-price-entry>\n" + //$NON-NLS-1$
                        "\t\t\t</price-scale-entries>\n" + //$NON-NLS-1$
                        "\t\t</price-scale-table>"; //$NON-NLS-1$
        String msgPriceEntry2 = "\t</product-price-list-entry>"; //$NON-NLS-1$
        String msgPriceList2 = "</product-price-list>\n" + //$NON-NLS-1$
                        "</enfinity>"; //$NON-NLS-1$

        Marker marker = MarkerFactory.getMarker(this.markerName);

        Query query = queryMgr.loadQuery("product/SimpleProductSearch"); //$NON-NLS-1$
        query.setParameter("ProductDomain", domain);
        query.setParameter("LocaleInformation", locale);

        Iterator<Product> products = null;
        try
        {
            // A rejected query is only logged at debug level, and then no output is written at
            // all.
            products = (Iterator<Product>)queryMgr.executeObjectsQuery(query, getQueryContext());
        }
        catch( QueryRejectedException qe )
        {
            Logger.debug(this, qe.getMessage(), qe);
        }

        if( products != null )
        {
            // print the pricelist
            String pricelistID = UUIDMgr.getInstance().createUUIDString();
            // Both placeholders in the header, the list id and the display name, receive the same
            // generated UUID.
            Logger.info(this, marker, msgPriceList1, new Object[] { pricelistID, pricelistID });

            // use default price type registry name if fixed price
            if( !relativePrices && basePriceTypeRegistryName == null )
            {
                PriceTypeRegistry ptr = (PriceTypeRegistry)componentMgr.getComponent("priceTypeRegistry"); //$NON-NLS-1$
                basePriceTypeRegistryName = ptr.getDefaultPriceTypeRegistryName();
            }

            while( products.hasNext() )
            {
                Product product = products.next();

                Logger.info(this, marker, msgPriceEntry1, new Object[] { product.getSKU() });

                // get product unit
                String unit = product.getUnitNull() ? "" : product.getUnit(); //$NON-NLS-1$
                // get the min order quantity (default: 1)
                Quantity quantity = product.getMinOrderQuantityValueNull() ? Quantity.getOneQuantity(unit) : product
                                .getMinOrderQuantity();
                // A missing or non-positive minimum order quantity falls back to one of the
                // product unit.
                if( (quantity == null) || !quantity.isPositive() )
                {
                    // default quantity (1)
                    quantity = Quantity.getOneQuantity(unit);
                }

                for( String currencyCode : currencyCodes )
                {
                    // For relative prices the percentage itself is written as the value, with no
                    // lookup.
                    double priceValue = basePricePercentage; // if it's relative
                    if( !relativePrices )
                    {
                        // Looked up with a new anonymous User, so user-specific prices are not
                        // taken into account.
                        ProductPriceEntry ppe = priceMgr.getPrice(new User(), product.getProductRef(), quantity, currencyCode,
                                        basePriceTypeRegistryName).getEntry(product.getProductRef());
                        if( (ppe == null) || (ppe.getPrice() == null) || (ppe.getPrice().getValue() == null) )
                        {
                            // A missing base price is written as 0.0 rather than skipping the
                            // currency.
                            priceValue = 0.0;
                        }
                        else
                        {
                            // Truncates to whole cents, e.g. 30 percent off 19.99 gives (int)(70 *
                            // 19.99) = 1399, times 0.01 = 13.99; the result is a double and may
                            // print with rounding noise.
                            priceValue = (int)((100.0 - basePricePercentage) * ppe.getPrice().getValue().doubleValue()) * 0.01;
                        }
                    }
                    Logger.info(this, marker, msgPrice,
                                    new Object[] { currencyCode, quantity.getValue().toPlainString(), unit, priceValue });
                }
                Logger.info(this, marker, msgPriceEntry2, new Object[0]);
            }

            Logger.info(this, marker, msgPriceList2, new Object[0]);
        }

    }

    private QueryContext getQueryContext()
    {
        QueryContext context = new QueryContext();
        // Assign the connection
        try
        {
            // Without a connection the context is returned unset and the query runs with the
            // default connection handling; the SQLException is only logged at debug level.
            Connection connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            context.setJDBCConnection(connection);
        }
        catch( SQLException se )
        {
            Logger.debug(this, se.getMessage(), se);
        }
        return context;
    }

}
