package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeDescriptor;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeGroup;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This pipelet copies a collection of product attributes modelled by java native using reflection methods.
 * The product to be used and the line item are provided as name of a pipeline dictionary entry. 
 * Only attributes of the given attribute group that are also listed in the configuration parameter
 * NativeAttributeNames are copied; without an attribute group nothing is copied.
 */
public class CopyProductNativeAttributesToLineItem extends Pipelet
{
    /**
     * Pipelet input parameter Product.
     */
    public static final String DN_PRODUCT = "Product";
    /**
     * Pipelet input parameter LineItem.
     */
    public static final String DN_LINE_ITEM = "LineItem";
    /**
     * Pipelet input parameter AttributeGroup.
     */
    public static final String DN_ATTRIBUTE_GROUP = "AttributeGroup";
    /**
     * Name of native Attribute names key.
     */
    public final static String CN_NATIVE_ATTRIBUTE_NAMES = "NativeAttributeNames";
    /**
     * Configuration parameter for native attribute names.
     */
    private String cfg_nativeAttributeNames = "";
    
    /**
     * Holds the set of native attribute names from the configuration parameter.
     */
    private Set<String> configNativeAttributeNames = null;

    /**
     *  Copies the configured native product attributes to the line item.
     *
     * @param dict the pipelet dictionary
     *
     * @return PIPELET_NEXT code to invoke the next pipelet
     * @exception PipeletExecutionException if the line item or the product is missing
     *
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The attribute group is optional; without it nothing is copied, but line item and product
        // are still checked.
        AttributeGroup attributeGroup = (AttributeGroup)dict.get(DN_ATTRIBUTE_GROUP);
        

        LineItem lineItem = (LineItem) dict.get(DN_LINE_ITEM);
        if (null == lineItem)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'LineItem' not available in pipeline dictionary.");
        }

        Product product = (Product)dict.get(DN_PRODUCT);
        if (null == product)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'Product' not available in pipeline dictionary.");
        }
        // An unset or empty NativeAttributeNames makes the pipelet a no-op once the mandatory
        // inputs have been checked.
        if ((cfg_nativeAttributeNames == null) || (cfg_nativeAttributeNames.length() == 0)) return PIPELET_NEXT;
        
        
        if (attributeGroup != null)
        {
            List<String> nativeAttributeNames = new ArrayList<String>();
            Iterator<?> attributeGroupDescriptors = attributeGroup.createAttributeDescriptorsIterator();
            while (attributeGroupDescriptors.hasNext())
            {
                AttributeDescriptor attributeDescriptor = (AttributeDescriptor) attributeGroupDescriptors.next();
                nativeAttributeNames.add(attributeDescriptor.getID());
            }
            // Copy order follows the attribute group's descriptor order; names not listed in the
            // configuration are skipped.
            for (int i = 0; i< nativeAttributeNames.size(); i++)
            {
                String nativeAttributeName = nativeAttributeNames.get(i);
                if (configNativeAttributeNames.contains(nativeAttributeName)  && (product != null))
                {
                    copyProductAttributeToLineItem(product, nativeAttributeName, lineItem);
                }
            }
        }
        
        return PIPELET_NEXT;
    }
    
    /**
     * Copy the line item attribute from the given product.
     *
     * @param product
     *            the product view
     * @param name
     *            the name of the product attribute
     * @param lineItem
     *            the line item
     */
    private void copyProductAttributeToLineItem(Product product, String name, LineItem lineItem)
    {
        Class<?> productClass = product.getClass();
        Method productAttributeGetterMethod = null;
        try
        {
            // try to find getter for name attribute
            productAttributeGetterMethod = productClass.getMethod("get" + name, (Class<?>[]) null);
        }
        catch (NoSuchMethodException noSuchMethodException)
        {
            try
            {
                // try to find a getter for boolean attribute
                productAttributeGetterMethod = productClass.getMethod("is" + name, (Class<?>[]) null);
            }
            catch (NoSuchMethodException methodNotFound)
            {
                // The "get" lookup failure is logged when both lookups fail, and the attribute is
                // skipped.
                Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", noSuchMethodException);
                return;
            }
        }
        Object returnedValue = null;
        try
        {
            // Exceptions thrown by the getter are logged and the attribute is skipped, so one
            // failing getter does not stop the other attributes.
            returnedValue = productAttributeGetterMethod.invoke(product, (Object[]) null); 
        }
        catch (Exception exception)
        {
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", exception);
            return;
        }
        // The value type is found by trying casts in order: String, Integer, Double, Boolean,
        // BigDecimal. Each type is stored with the matching typed put method.
        try
        {
            // A null return value passes this cast and is stored as a null string, so the later
            // type branches are never reached for null.
            String stringValue = String.class.cast(returnedValue);
            lineItem.putString(name, stringValue);
        }
        catch (ClassCastException stringClassCastException)
        {
            try
            {
                Integer integerValue = Integer.class.cast(returnedValue);
                lineItem.putInteger(name, integerValue);
            }
            catch (ClassCastException integerClassCastException)
            {
                try
                {
                    Double doubleValue = Double.class.cast(returnedValue);
                    lineItem.putDouble(name, doubleValue);
                }
                catch (ClassCastException doubleClassCastException)
                {
                    try
                    {
                        Boolean booleanValue = Boolean.class.cast(returnedValue);
                        // Booleans are stored as integers: true becomes 1 and false becomes 0.
                        lineItem.putInteger(name, new Integer(booleanValue.equals(Boolean.TRUE) ? 1 : 0));
                    }
                    catch (ClassCastException booleanClassCastException)
                    {
                        try
                        {
                            BigDecimal bigDecimalValue = BigDecimal.class.cast(returnedValue);
                            // BigDecimal is narrowed to double, which can lose precision for large
                            // or very exact values.
                            lineItem.putDouble(name, bigDecimalValue.doubleValue());
                        }
                        catch (ClassCastException bigDecimalClassCastException)
                        {
                            // Values of any other type, such as Long, are not copied and only an
                            // error is logged.
                            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", doubleClassCastException);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the configuration attributes for this Pipelet: <br/>
     * <font face="Verdana,Helvetica,Arial,sans-serif" size="-1"> <code>cfg_nativeAttributeNames</code> </font><br/>
     * <font face="Verdana,Helvetica,Arial,sans-serif" size="-1"> The configuration parameter determines the names of
     * the product attributes used in the AM. </font><br/>
     *
     * @throws PipelineInitializationException if the initialization fails
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // A missing NativeAttributeNames leaves the set of configured names empty.
        cfg_nativeAttributeNames = (String)getConfiguration().get(CN_NATIVE_ATTRIBUTE_NAMES);
        configNativeAttributeNames = new HashSet<String>();
        // names are separated by whitespace or commas
        StringTokenizer attributeGroupTokens = new StringTokenizer(cfg_nativeAttributeNames == null ? "" : cfg_nativeAttributeNames, " \t\n\r\f,");
        while (attributeGroupTokens.hasMoreTokens())
        {
            // Duplicate names collapse in the set, and matching against descriptor IDs is
            // case-sensitive.
            configNativeAttributeNames.add(attributeGroupTokens.nextToken());
        }
    }
}
