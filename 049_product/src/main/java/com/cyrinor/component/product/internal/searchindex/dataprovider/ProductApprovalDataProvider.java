/*
 * Adds a product's approval status to the data that the search index collects for it. The approval
 * record is looked up by an alternate key built from the product's UUID and domain ID. The status
 * is then stored as a string under the name of every attribute configured for this provider. The
 * record factory is either injected or, if injection left it null, looked up from the naming
 * manager on first use.
 */
package com.cyrinor.component.product.internal.searchindex.dataprovider;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.productapproval.ProductApprovalPO;
import com.cyrinor.beehive.xcs.internal.productapproval.ProductApprovalPOAlternateKey;
import com.cyrinor.beehive.xcs.internal.productapproval.ProductApprovalPOFactory;
import com.cyrinor.component.mvc.internal.searchindex.dataprovider.ProductDataProvider;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.dataprovider.AbstractSearchIndexDataProvider;

import java.util.Map;

public class ProductApprovalDataProvider extends ProductDataProvider
{
    /**
     * May stay null when injection does not run; getProductApprovalPOFactory covers that case.
     */
    @Inject
    private ProductApprovalPOFactory factory;

    
    /** {@inheritDoc} */
    public void getProductData(Product product, Map<String, Object> data)
    {
        // Stays empty unless the record's status code equals the APPROVED code, so a record with
        // any other status is indexed as an empty string.
        String approvalStatus = "";
        ProductApprovalPOAlternateKey key = new ProductApprovalPOAlternateKey(product.getUUID(), product.getDomainID());
        ProductApprovalPO productApprovalPO = getProductApprovalPOFactory().getObjectByAlternateKey(key);
        // When no approval record exists, this provider writes no entries to the map at all.
        if(productApprovalPO != null)
        {
            if(productApprovalPO.getApprovalStatus() == ProductApprovalBO.ProductApprovalBOEnum.APPROVED.getCode())
                approvalStatus = "approved";

            // Every attribute gets the same value, so several attribute names all carry the one
            // status.
            for (Attribute attribute : this.getAttributes())
                data.put(attribute.getName(), approvalStatus);
        }
    }


    @Override
    public void initialize(AbstractSearchIndexDataProvider.Context context)
    {
        super.initialize(context);
    }
    
    /**
     * Helper method to retrieve the ProductApprovalPO factory
     * 
     * @return The ProductApprovalPO factory
     */
    private ProductApprovalPOFactory getProductApprovalPOFactory()
    {
        // Falls back to the naming manager only when the field is null and caches the result, so
        // later calls reuse it.
        if (factory == null)
        {
            factory = (ProductApprovalPOFactory)NamingMgr.getInstance().lookupFactory(ProductApprovalPO.class);
        }
        return factory;
    }
    


}
