/*
 * Manages assignments between products and price definitions, stored as
 * PriceDefinitionProductAssignmentPO rows through the factory looked up from NamingMgr. bind and
 * unbind first locate an existing row with getBinding, matched by product SKU, product domain name
 * and definition UUID. bind reuses that row or creates a new one. Query methods filter rows with
 * parameterised SQL where-conditions and wrap them in PriceDefinitionProductAssignmentIterator;
 * they return an empty iterator when nothing matches or the finder fails.
 */
package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.pricing.capi.definition.PriceDefinition;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;

import java.util.Enumeration;
import java.util.Iterator;

public class PriceDefinitionMgrImpl implements PriceDefinitionMgr
{
    @Override
    public void bind(Product product, PriceDefinition definition)
    {
        // A null result means either no row exists or the lookup failed and was logged in
        // getBinding; in both cases a new row is created.
        PriceDefinitionProductAssignmentPO binding = getBinding(product, definition);
        
        if (binding == null)
        {
            PriceDefinitionProductAssignmentPOFactory factory = (PriceDefinitionProductAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PriceDefinitionProductAssignmentPO.class);
            // The new row is created in the product's domain.
            binding = factory.create(product.getDomain());
        }

        // The fields are set even on an existing row, so binding again refreshes the type code and
        // home name from the current definition.
        binding.setPriceDefinitionID(definition.getUUID());
        binding.setProductSKU(product.getProductRef().getProductSKU());
        binding.setProductDomainName(product.getProductRef().getDomainName());
        
        binding.setTypeCode(definition.getTypeCode());
        // This cast requires the definition to be a PriceDefinitionPO; any other PriceDefinition
        // implementation throws ClassCastException. The stored home name is the runtime class name
        // returned by getFactoryName.
        binding.setPriceDefinitionHomeName(((PriceDefinitionPO)definition).getFactoryName());
    }
    
    @Override
    public void unbind(Product product, PriceDefinition definition)
    {
        PriceDefinitionProductAssignmentPO binding = getBinding(product, definition);
        
        if (binding == null)
        {
            // With no assignment found, unbinding does nothing.
            return;
        }

        binding.remove();
    }
    
    @Override
    public void unbind(PriceDefinition definition)
    {
        // Removes every assignment row of this definition, across all products.
        PriceDefinitionProductAssignmentPOFactory factory = (PriceDefinitionProductAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PriceDefinitionProductAssignmentPO.class);

        Enumeration bindings = null;
        try
        {
            String condition = "priceDefinitionID=?";
            String[] params = {definition.getUUID()};
            
            bindings = factory.findBySQLWhere(condition, params);
        }
        catch (FinderException ex)
        {
            // A failed lookup is ignored without logging here, whereas the query methods log it.
            return;
        }
        
        PriceDefinitionProductAssignmentPO ejb;
        while (bindings.hasMoreElements())
        {
            ejb = (PriceDefinitionProductAssignmentPO) bindings.nextElement();
            ejb.remove();
        }
    }

    @Override
    public Iterator getPriceDefinitions(Product product, int typeCode)
    {
        return getPriceDefinitions(product.getProductRef(), typeCode);
    }
    
    @Override
    public Iterator getPriceDefinitions(Product product)
    {
        return getPriceDefinitions(product.getProductRef());
    }
    
    @Override
    public Iterator getPriceDefinitions(ProductRef reference)
    {
        PriceDefinitionProductAssignmentPOFactory factory = (PriceDefinitionProductAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PriceDefinitionProductAssignmentPO.class);
        
        Enumeration bindings = null;
        try
        {
            String condition = "productSKU=? and productDomainName=?";
            String[] params = {reference.getProductSKU(), reference.getDomainName()};
            
            bindings = factory.findBySQLWhere(condition, params);
        }
        catch (FinderException ex)
        {
            Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", ex);

            return Iterators.createEmptyIterator();
        }
        
        if (!bindings.hasMoreElements())
        {
            return Iterators.createEmptyIterator();
        }

        return new PriceDefinitionProductAssignmentIterator(Iterators.createIterator(bindings));
    }

    @Override
    public Iterator getPriceDefinitions(ProductRef reference, int typeCode)
    {
        PriceDefinitionProductAssignmentPOFactory factory = (PriceDefinitionProductAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PriceDefinitionProductAssignmentPO.class);
        
        Enumeration bindings = null;
        try
        {
            String condition = "productSKU=? and productDomainName=? and typeCode=?";
            // The type code is autoboxed to Integer, so this parameter array is Object[] rather
            // than String[].
            Object[] params = {reference.getProductSKU(), reference.getDomainName(),typeCode};
            
            bindings = factory.findBySQLWhere(condition, params);
        }
        catch (FinderException ex)
        {
            Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", ex);
            
            return Iterators.createEmptyIterator();
        }
        
        if (!bindings.hasMoreElements())
        {
            return Iterators.createEmptyIterator();
        }
        
        return new PriceDefinitionProductAssignmentIterator(Iterators.createIterator(bindings));
    }
    
    @Override
    public int getPriceDefinitionsCount(Product product)
    {
        // Counts by walking the full iterator, which is one query plus one step per assignment. A
        // failed lookup or no assignments gives 0.
        Iterator pd = getPriceDefinitions(product);
        
        int count = 0;
        while(pd.hasNext())
        {
            pd.next();
            count++;
        }
        return count;
    }
    
    public PriceDefinitionProductAssignmentPO getBinding(Product product,PriceDefinition definition)
    {
        PriceDefinitionProductAssignmentPOFactory factory = (PriceDefinitionProductAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PriceDefinitionProductAssignmentPO.class);
        
        Enumeration bindings = null;
        try
        {
            String condition = "productSKU=? and productDomainName=? and priceDefinitionID=?";
            String[] params = {product.getProductRef().getProductSKU(), product.getProductRef().getDomainName(),definition.getUUID()};
            bindings = factory.findBySQLWhere(condition, params);
        }
        catch (FinderException ex)
        {
            Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", ex);
            return null;
        }
        
        // No matching row, or a failed lookup above, gives null; callers such as bind and unbind
        // treat that as "not bound".
        if (!bindings.hasMoreElements())
        {
            return null;
        }
        
        // Only the first matching row is returned. If several rows share the same SKU, domain name
        // and definition UUID, the others are ignored.
        return (PriceDefinitionProductAssignmentPO) bindings.nextElement();
    }
   
}
