package com.cyrinor.component.requisition.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

import java.util.Collection;

/**
 * this class reads a categorys value, indicated by an attribute name provided
 * by configuration or a pipeline key
 * and copies it to the provided line item.
 * 
 */
public class CopyCategoryAttributeToLineItem extends Pipelet
{
    /**
     * pipeline dictionary name to obtain a catalog category
     */
    public static final String DN_CATALOG_CATEGORY = "CatalogCategory";
    /**
     * pipeline dictionary name to obtain a line item
     */
    public static final String DN_LINE_ITEM = "LineItem";
    /**
     * configuration name to obtain a default attribute name of the category
     */
    public static final String CN_DEFAULT_ATTRIBUTE_NAME = "DefaultAttributeName";

    /**
     * Replaced in init by the configured value, which may be null when the key is absent; execute
     * treats null and blank alike.
     */
    private String cfg_defaultattributename = "";
    /**
     * pipeline dictionary name to obtain an attribute name of the category
     */
    public static final String DN_ATTRIBUTE_NAME = "AttributeName";

    /**
     * Filled once in init and reused on every execute, so locales added later are not seen until
     * the pipelet is initialised again.
     */
    private Collection<LocaleInformation> allActiveLocales = null;
    private LocaleInformation leadLocale = null;

    /**
     * executes the pipelet and copies the category attribute value to the line item.
     * 
     * @see Pipelet#execute(PipelineDictionary)
     * @param dict the dictionary of the pipelet
     * @return Pipelet.PIPELET_NEXT
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get the attribute name
        String attributename = (String) dict.get(DN_ATTRIBUTE_NAME);

        // check if the category is available
        CatalogCategory categoryToUse = (CatalogCategory) dict.get(DN_CATALOG_CATEGORY);
        // Both inputs are checked before the attribute name, so a missing category or line item
        // fails even when no attribute name is configured.
        if (null == categoryToUse)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CatalogCategory' not available in pipeline dictionary.");
        }
         
        // check if the line item is available
        LineItem lineitemToUse = (LineItem) dict.get(DN_LINE_ITEM);
        if (null == lineitemToUse)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'LineItem' not available in pipeline dictionary.");
        }
          
        // if no attribute name is provided by dictionary
        if (null == attributename || 0 == attributename.trim().length())
        {
            // take the default attribute name from configuration
            attributename = cfg_defaultattributename;
            
            // if no default attribute value has been configured either...
            if (null == attributename || 0 == attributename.trim().length())
            {
                // return Pipelet.PIPELET_NEXT under the primary key without touching the line item
                Logger.debug(this, "Neither an {} nor a {} has been configured.", new Object[] {
                                DN_ATTRIBUTE_NAME, CN_DEFAULT_ATTRIBUTE_NAME });

                // Having no attribute name is not an error; the pipeline goes on with the line
                // item left unchanged.
                return Pipelet.PIPELET_NEXT;
            }
        }
                    
        // copy the attribute
        copyCatalogCategoryAttributeToLineItem(categoryToUse, lineitemToUse, attributename);        
                 
        // return Pipelet.PIPELET_NEXT under the primary key to proceed
        return Pipelet.PIPELET_NEXT;
    }

    /**
     * copies the attribute value of a category to a line item 
     * 
     * @param category the category to get the value from
     * @param lineitem the line item to put the value on
     * @param attributename the attribute name to find the value
     */
    private void copyCatalogCategoryAttributeToLineItem(final CatalogCategory category, final LineItem lineitem, final String attributename)
    {
        // if the attribute is localized
        if (category.isAttributeLocalized(attributename))
        {
            // for all available locales
            for (LocaleInformation locale : allActiveLocales)
            {
                // get the best "matching" value
                AttributeValue attributevalue = category.getAttributeValue(attributename, locale);

                // fallback: take the lead locale's value
                if (null == attributevalue)
                {
                    // A null lead-locale value is passed on and then skipped by
                    // putAttributetoLineitem, so that locale adds nothing.
                    attributevalue = category.getAttributeValue(attributename, leadLocale);
                }

                // put the value onto the line item
                putAttributetoLineitem(lineitem, attributevalue);
            }
        }
        // if it's not localized 
        else
        {
            // get the attribute yalue
            AttributeValue attributevalue = category.getAttributeValue(attributename);

            // put the value onto the line item
            putAttributetoLineitem(lineitem, attributevalue);
        }
    }

    /**
     * puts an attribute onto a line item
     * 
     * @param lineitem the line item
     * @param attributevalue the attribute
     */
    private void putAttributetoLineitem(final LineItem lineitem, final AttributeValue attributevalue)
    {
        // if it's NOT null
        if (null != attributevalue)
        {
            // A failing put is logged and swallowed, so one bad value never stops the other
            // locales from being copied and never fails the pipelet.
            try
            {
                lineitem.putAttributeValue(attributevalue);
            }
            catch (Exception e)
            {
                Logger.error(this, "Putting attribute to line item failed!", e);
            }
        }
    }

    /**
     * The locale lists are cached here, so execute depends on init having run before it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void init()
    {
        // get the configuration
        cfg_defaultattributename = (String) getConfiguration().get(CN_DEFAULT_ATTRIBUTE_NAME);
        
        // get all active locales
        allActiveLocales = ((LocaleMgr) NamingMgr.getManager(LocaleMgr.class)).getLocales();
        
        // get the lead locale
        leadLocale = ((LocaleMgr) NamingMgr.getManager(LocaleMgr.class)).getLeadLocale();
    }
}
