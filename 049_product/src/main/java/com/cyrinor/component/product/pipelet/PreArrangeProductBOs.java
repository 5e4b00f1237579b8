/*
 * Sorts the products assigned to a catalog category in a requested order and puts the sorted
 * collection into the pipeline dictionary under PreArrangedProductBOs. All six inputs are fetched
 * with getRequired. The category's common product assignment extension does the sorting, and the
 * CustomAttribute flag picks which of its two methods is called.
 */
package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.CatalogCategoryBOCommonProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

public class PreArrangeProductBOs extends Pipelet
{
    public static final String DN_CATALOGCATEGORYBO = "CatalogCategoryBO";
    public static final String DN_LOCALEINFORMATION = "LocaleInformation";
    public static final String DN_CUSTOM_ATTRIBUTE = "CustomAttribute";
    public static final String DN_SORT_ATTRIBUTE = "SortAttribute";
    public static final String DN_SORT_DIRECTION = "SortDirection";
    public static final String DN_CURRENCY_MNEMONIC = "CurrencyMnemonic";

    public static final String DN_PREARRANGED_PRODUCTBOS = "PreArrangedProductBOs";

    @Override
    public int execute(final PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {

        CatalogCategoryBO catalogCategoryBO = (CatalogCategoryBO)aPipelineDictionary.getRequired(DN_CATALOGCATEGORYBO);
        LocaleInformation localeInformation = (LocaleInformation)aPipelineDictionary.getRequired(DN_LOCALEINFORMATION);
        Boolean customAttribute = (Boolean)aPipelineDictionary.getRequired(DN_CUSTOM_ATTRIBUTE);
        String sortAttribute = (String)aPipelineDictionary.getRequired(DN_SORT_ATTRIBUTE);
        String sortDirection = (String)aPipelineDictionary.getRequired(DN_SORT_DIRECTION);
        String currencyMnemonic = (String)aPipelineDictionary.getRequired(DN_CURRENCY_MNEMONIC);

        // The sorting is delegated to an extension of the category rather than done here; the
        // locale, sort attribute, direction and currency are handed on unchanged to whichever
        // method runs.
        CatalogCategoryBOCommonProductAssignmentExtension assignmentExtension = catalogCategoryBO
                .getExtension(CatalogCategoryBOCommonProductAssignmentExtension.class);
        Collection<ProductBO> preArrangedProducts = null;

        // False selects the standard-attribute sort and true the custom-attribute sort; the flag
        // only chooses the method, and the four arguments are identical in both branches.
        if (!customAttribute.booleanValue())
        {
            preArrangedProducts = assignmentExtension.preArrangeByStandardAttribute(localeInformation, sortAttribute,
                    sortDirection, currencyMnemonic);
        }
        else
        {
            preArrangedProducts = assignmentExtension.preArrangeByCustomAttribute(localeInformation, sortAttribute,
                    sortDirection, currencyMnemonic);
        }

        // The collection is stored exactly as the extension returned it, and the pipelet has no
        // error exit, continuing with PIPELET_NEXT.
        aPipelineDictionary.put(DN_PREARRANGED_PRODUCTBOS, preArrangedProducts);

        return PIPELET_NEXT;
    }

}
