/*
 * Serves the products of a category whose members come from the saved query
 * product/GetCategoryImplicitlyAssignedProducts. Reads run that query through the base class
 * getProductBOsList. Pre-arranging lets the query sort the products and then writes the resulting
 * order back as positions. The inherited pre-arrange methods call preArrange for the sorted
 * collection and then setProductsPosition, which numbers the products from 1 in iteration order
 * and updates the assignment table in JDBC batches on the current ORM connection.
 */
package com.cyrinor.component.product.orm.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.CatalogCategoryBODynamicProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * The CatalogCategoryBODynamicProductAssignmentExtension provides methods for the transient lifecycle management of
 * products assigned to a category.
 */
public class ORMCatalogCategoryBODynamicProductAssignmentExtensionImpl extends AbstractORMCatalogCategoryBOProductAssignmentExtensionImpl implements CatalogCategoryBODynamicProductAssignmentExtension
{
    /**
     * The query retrieving the products implicitly assigned to the category.
     */
    private static final String CATEGORY_IMPLICITLY_ASSIGNED_PRODUCTS_QUERY = "product/GetCategoryImplicitlyAssignedProducts";

    /**
     * Example: with 2500 products, a batch runs after the 1001st and after the 2002nd row, and the
     * last 498 rows are flushed after the loop.
     */
    private static final int BATCH_SIZE = 1000;

    /**
     * The instance of the ORMMgr.
     */
    private ORMMgr ormMgr = NamingMgr.getManager(ORMMgr.class);


    /**
     * The ORMCatalogCategoryBODynamicProductAssignmentExtensionImpl constructor.
     * 
     * @param extensionID
     *            the extension ID modeled in the classes.xml
     * @param extendedObject
     *            the category bo that is extended.
     */
    public ORMCatalogCategoryBODynamicProductAssignmentExtensionImpl(String extensionID, CatalogCategoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public List<ProductBO> getSortedProducts(LocaleInformation localeInformation)
    {
        // Sorting is left to the query's defaults, and the position is respected (ignorePosition
        // false). The (Boolean) cast selects the non-deprecated overload, because a bare null
        // would match both the Integer and the Boolean variant.
        return getProductBOsList(CATEGORY_IMPLICITLY_ASSIGNED_PRODUCTS_QUERY, localeInformation, null, null, null, null, (Boolean) null, false);
    }

    @Override
    @Deprecated
    public List<ProductBO> getSortedProducts(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic, String sortAttributeType, Integer sortAttributeLocalizedFlag)
    {
        // All sort arguments are dropped, so the result equals the one-argument call.
        return getSortedProducts(localeInformation);
    }

    @Override
    public Collection<ProductBO> preArrangeByStandardAttribute(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic)
    {
        // Delegates to the base class, which calls preArrange with ignorePosition true and then
        // setProductsPosition.
        return super.preArrangeByStandardAttribute(localeInformation, sortAttribute, sortDirection, currencyMnemonic);
    }

    @Override
    public Collection<ProductBO> preArrangeByCustomAttribute(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic)
    {
        return super.preArrangeByCustomAttribute(localeInformation, sortAttribute, sortDirection, currencyMnemonic);
    }

    @Override
    protected Collection<ProductBO> preArrange(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic, Boolean ignorePosition)
    {
        // The sort attribute, direction and currency go to the query, while the attribute type is
        // always left unset here.
        return getProductBOsList(CATEGORY_IMPLICITLY_ASSIGNED_PRODUCTS_QUERY, localeInformation, sortAttribute, sortDirection, currencyMnemonic, null, (Boolean) null, ignorePosition);
    }

    /**
     * Updates products position for the dynamic category in catalog.
     *
     *  @param productBOs               the {@link ProductBO ProductBOs} collection for which the position must be set.
     */
    @Override
    protected void setProductsPosition(Collection<ProductBO> productBOs)
    {
        String SQL = "UPDATE IPRODUCTCATEGORYASSIGNMENT SET POSITION = ? WHERE CATEGORYID = ? AND PRODUCTID = ? AND PRODUCTDOMAINID = ?";
        // The statement is prepared once on the ORM engine's current JDBC connection and is closed
        // by try-with-resources.
        try (PreparedStatement stmt = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection().prepareStatement(SQL))
        {
            Domain assignmentDomain = getAssignmentDomain();
            // The domain and the category are resolved once, outside the loop, and reused for
            // every row.
            CatalogCategory catalogCategory = catalogMgr.resolveCatalogCategoryFromID(getExtendedObject().getID());

            // Positions are 1-based and follow the iteration order of productBOs, so the
            // collection's order becomes the stored order.
            int position = 1;
            int batchCounter = 0;
            for (ProductBO productBO : productBOs)
            {
                // Each product BO is mapped back to its persistent product in the assignment
                // domain to get the UUID matched against PRODUCTID.
                Product product = productMgr.resolveProductFromID(productBO.getID(), assignmentDomain);
                stmt.setInt(1, position);
                stmt.setString(2, catalogCategory.getUUID());
                stmt.setString(3, product.getUUID());
                stmt.setString(4, assignmentDomain.getUUID());
                stmt.addBatch();
                ++batchCounter;
                ++position;

                // The counter must exceed BATCH_SIZE, so each intermediate batch holds 1001
                // statements.
                if (batchCounter > BATCH_SIZE)
                {
                    stmt.executeBatch();
                    batchCounter = 0;
                }
            }

            // Flushes the remainder; this is skipped when the collection was empty or its size was
            // an exact multiple of 1001.
            if (batchCounter > 0)
            {
                stmt.executeBatch();
            }
        }
        catch (SQLException e)
        {
            // A SQL failure is logged and rethrown unchecked to the caller. Some batches may
            // already have been executed.
            Logger.error(this, e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
