package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.product.ProductViewImpl;

import java.util.Collection;

/** This pipelet copies a single product attribute to a line item. The product in
 * question, the attribute name and the line item are provided as
 * pipeline dictionary entries.
 */
public class CopyProductAttributeToLineItem extends Pipelet
{
    /**
     * Pipelet input parameter Product.
     */
    public static final String IO_PRODUCT_NAME = "Product";

    /**
     * Pipelet input parameter LineItem.
     */
    public static final String IO_LINEITEM_NAME = "LineItem";

    /**
     * Pipelet input parameter AttributeName.
     */
    public static final String IO_ATTRIBUTENAME_NAME = "AttributeName";

    /**
     * Pipelet configurationparameter DefaultAttributeName.
     */
    private String cfg_defaultAttributeName;

    /**
     * Pipelet configurationparameter name for DefaultAttributeName.
     */
    public static final String CFG_DEFAULTATTRIBUTENAME_NAME = "DefaultAttributeName";

    /**
     * This locales contains all active locales
     */
    private Collection<LocaleInformation> allActiveLocales = null;


    /**
     * This lead locale for lead locale fallback
     */
    private LocaleInformation leadLocale = null;


    /**
     * Returns the configuration attributes for this Pipelet:<br/>
     * <font face="Verdana,Helvetica,Arial,sans-serif" size="-1"> cfg_defaultAttributeName </font><br/>
     * The configuration parameter determines the behaviour of the Pipelet.<br/>
     *
     * @declared-exceptions PipelineInitializationException if the initialization fails
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // Active locales and the lead locale are read once at initialization; locales activated
        // later are not covered until the pipelet is initialized again.
        cfg_defaultAttributeName = (String) getConfiguration().get(CFG_DEFAULTATTRIBUTENAME_NAME);

        // get all requested active locales
        allActiveLocales = ((LocaleMgr) NamingMgr.getManager(LocaleMgr.class)).getLocales();

        // get lead locale as default locale
        leadLocale = ((LocaleMgr) NamingMgr.getManager(LocaleMgr.class)).getLeadLocale();
    }


    /**
     * Assigns the product attribute to the line item in all active locales.
     *
     * @param dict
     *            the pipelet dictionary
     *
     * @return PIPELET_NEXT
     * @declared-exceptions PipeletExecutionException if the product or the line item is missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get the product view (frunt office product)
        Product product = (Product)dict.get(IO_PRODUCT_NAME);
        if (product == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'Product' not available in pipeline dictionary.");
        }

        // get the lineItem
        LineItem lineItem = (LineItem)dict.get(IO_LINEITEM_NAME);
        if (lineItem == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'LineItem' not available in pipeline dictionary.");
        }

        // the attribute name of the attribute to be copied
        String attributeName = (String)dict.get(IO_ATTRIBUTENAME_NAME);

        // if attribute name is null try to get name from default attribute name
        if (null == attributeName || 0 == attributeName.trim().length())
        {
            attributeName = cfg_defaultAttributeName;

            // if attribute name is null exit
            if (null == attributeName || 0 == attributeName.trim().length())
            {
                Logger
                    .debug(this, "Neither an {} nor a {} has been configured.", IO_ATTRIBUTENAME_NAME,
                        CFG_DEFAULTATTRIBUTENAME_NAME);
                return PIPELET_NEXT;
            }
        }

        // Name, shortDescription and longDescription/description are matched case-insensitively
        // and copied through their dedicated getters instead of the generic attribute lookup; the
        // value is stored under the attribute name as given.
        if ("name".equalsIgnoreCase(attributeName))
        {
            // try to get the name property value form all active locales
            for (LocaleInformation locale : allActiveLocales)
            {
                // get the current name of the current product view locale
                String value = product.getName(locale);

                // only in there is no value in current locale get value of
                // lead locale
                if (null == value)
                {
                    // Fallback order per locale: the requested locale, then the lead locale, then
                    // the locale-independent value, then "". Every active locale therefore always
                    // receives a non-null string.
                    value = product.getName(leadLocale);

                    // only in there is no value in current locale get value of
                    // locale independent value
                    if (null == value)
                    {
                        value = product.getName();
                    }

                    // only in there is no value in locale indepent value
                    // set to empty string
                    if (null == value)
                    {
                        value = "";
                    }
                }

                // put attribute value in current locale
                lineItem.putLocalizedString(attributeName, value, locale);
            }
        }
        else
        {
            // try to get the short description value form all active locales
            if ("shortDescription".equalsIgnoreCase(attributeName))
            {
                // The same four-step fallback as for name, applied to the short description.
                for (LocaleInformation locale : allActiveLocales)
                {
                    // get the current short description of the current product
                    // view
                    // locale
                    String value = product.getShortDescription(locale);

                    // only in there is no value in current locale get value of
                    // lead locale
                    if (null == value)
                    {
                        value = product.getShortDescription(leadLocale);

                        // only in there is no value in current locale get value
                        // of
                        // locale independent value
                        if (null == value)
                        {
                            value = product.getShortDescription();
                        }

                        // only in there is no value in locale independent value
                        // set to empty string
                        if (null == value)
                        {
                            value = "";
                        }
                    }

                    // put attribute value in current locale
                    lineItem.putLocalizedString(attributeName, value, locale);
                }
            }
            else
            {
                // try to get the long description value form all active locales
                if ("longDescription".equalsIgnoreCase(attributeName)
                                || "description".equalsIgnoreCase(attributeName))
                {
                    // "description" is treated as an alias of longDescription, but the value is
                    // stored under whichever of the two names was passed in.
                    for (LocaleInformation locale : allActiveLocales)
                    {
                        // get the current long description of the current product view
                        // locale
                        String value = product.getLongDescription(locale);

                        // only in there is no value in current locale get value
                        // of
                        // lead locale
                        if (null == value)
                        {
                            value = product.getLongDescription(leadLocale);

                            // only in there is no value in current locale get
                            // value
                            // of locale independent value
                            if (null == value)
                            {
                                value = product.getLongDescription();
                            }

                            // only in there is no value in locale indepent
                            // value
                            // set to empty string
                            if (null == value)
                            {
                                value = "";
                            }
                        }

                        // put attribute value in current locale
                        lineItem.putLocalizedString(attributeName, value, locale);
                    }
                }
                else
                {
                    // All other attributes go through the generic lookup, which can fall back to
                    // the base product.
                    copyProductAttributeToLineItemWithFallback(product, lineItem, attributeName);
                }
            }
        }

        return PIPELET_NEXT;
    }

    /**
     * Copy the line item attribute from the given product. In case the attribute is not known
     * by the product view, try again with the base product.
     *
     * @param product
     *            the product view
     * @param lineItem
     *            the line item
     * @param attributeName
     *            the attribute name
     */
    private void copyProductAttributeToLineItemWithFallback(Product product, LineItem lineItem, String attributeName)
    {
        try
        {
            copyProductAttributeToLineItem(product, lineItem, attributeName);
        }
        catch (FinderException e)
        {
            // Holds the exception to log; it is cleared once a base product copy is attempted and
            // set again only if that attempt also fails.
            FinderException e1 = e;

            // if failed to get the attribute from "this" ( FO Product)
            // try to get it from the base-object
            // if base-object is also a product
            if (product instanceof ProductViewImpl)
            {
                Product baseProduct = product.getBaseProduct();
                if (baseProduct != null)
                {
                    try
                    {
                        e1 = null;
                        copyProductAttributeToLineItem(baseProduct, lineItem, attributeName);
                    }
                    catch (FinderException e2)
                    {
                        e1 = e2;
                    }
                }
            }

            // Failures are logged only at debug level and are never rethrown to the pipeline.
            if (e1 != null)
            {
                Logger.debug(this, "Cannot copy product attribute: " + attributeName, e1);
            }
        }
    }

    /**
     * Copy the line item attribute from the given product.
     *
     * @param product
     *            the product view
     * @param lineItem
     *            the line item
     * @param attributeName
     *            the attribute name
     */
    private void copyProductAttributeToLineItem(Product product, LineItem lineItem, String attributeName)
    {
        // handle localized attributes
        if (product.isAttributeLocalized(attributeName))
        {
            for (LocaleInformation locale : allActiveLocales)
            {
                // try to get the attribute value in current locale
                AttributeValue av = product.getAttributeValue(attributeName, locale);

                // only if there is no attribute value in current locale get it
                // from
                // lead locale
                if (null == av)
                {
                    // There is no further fallback to a locale-independent value; if the lead
                    // locale also has none, nothing is written for that locale.
                    av = product.getAttributeValue(attributeName, leadLocale);
                }

                // put attribute value in current locale
                putAttributetoLineitem(lineItem, av);
            }
        }
        else
        {
            // Non-localized attributes are copied once instead of once per locale.
            AttributeValue av = product.getAttributeValue(attributeName);
            putAttributetoLineitem(lineItem, av);
        }
    }

    /**
     * Write the attribute value to the line item.
     *
     * @param lineItem
     *            the line item
     * @param av
     *            the attribute value
     */
    private void putAttributetoLineitem(LineItem lineItem, AttributeValue av)
    {
        // if any attribute value was found add it to line item copy
        if (null != av)
        {
            try
            {
                // add product attribute value to line item copy
                lineItem.putAttributeValue(av);
            }
            catch (Exception exception)
            {
                // Any exception from putAttributeValue is logged and swallowed so the remaining
                // locales and the pipelet continue.
                Logger.error(this, "Putting attribute to line item failed!", exception);
            }
        }
    }
}
