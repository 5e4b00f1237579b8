/*
 * Answers questions about a master's variations by reading attribute values off its mastered
 * products: which values each variation attribute takes, which variations hold given values, and
 * which variation to switch to when one attribute changes. The constructor fixes the master and
 * the selected variation. Every query then walks master.getMasteredProductBOs() afresh and
 * compares values from getAttribute with Objects.equals. Several methods named with Product
 * instead of ProductBO are plain aliases that delegate to their BO-named counterparts.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.VariationInformationBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The variations of a product master (or of the master of a variation): their variation attributes, the values
 * that the variations hold of them, and the variations that hold given values. The selected variation is the
 * given one, else the product itself if it is a variation.
 */
public class ORMVariationInformationBOImpl extends AbstractBusinessObject implements VariationInformationBO
{
    private final ProductBO master;
    private final ProductBO selected;

    public ORMVariationInformationBOImpl(ProductBO product, ProductBO selectedVariation)
    {
        super(product.getID(), product.getContext());
        // A master serves as its own master; any other product is asked for its master.
        this.master = product.isProductMaster() ? product : product.getProductBOMaster();
        // An explicit selection wins. Otherwise a mastered product selects itself, and a master
        // with no selection leaves selected null. In that case getSelectedVariationValue answers
        // null and variation() matches on the one requested attribute alone.
        this.selected = selectedVariation != null ? selectedVariation : product.isMastered() ? product : null;
    }

    private static Object value(ProductBO product, String attributeName)
    {
        return product.getAttribute(attributeName);
    }

    private static String name(VariableVariationAttributeBO vvaBO)
    {
        return vvaBO.getName();
    }

    @Override
    public Map<VariableVariationAttribute, Set<Object>> getVariationModel()
    {
        // The LinkedHashMap keeps attributes in the order the master lists them. Each value set
        // costs a separate pass over all variations.
        Map<VariableVariationAttribute, Set<Object>> model = new LinkedHashMap<>();
        getVariationAttributes().forEach(vva -> model.put(vva, getVariationValuesForAttribute(vva)));
        return model;
    }

    @Override
    public Map<VariableVariationAttributeBO, Set<Object>> getProductVariationModel()
    {
        Map<VariableVariationAttributeBO, Set<Object>> model = new LinkedHashMap<>();
        getProductVariationAttributeBOs().forEach(vva -> model.put(vva, getVariationValuesForAttributeBO(vva)));
        return model;
    }

    /**
     * @return the variation that holds the value of the attribute and, of the other attributes, the selected
     *         variation's values; else the first variation with the value
     */
    private ProductBO variation(String attributeName, Object value)
    {
        // Starts from the selected variation's value for every variation attribute, then
        // overwrites the requested attribute. The first lookup therefore seeks the variation that
        // differs from the selection only in that attribute.
        Map<String, Object> wanted = new LinkedHashMap<>();
        if (selected != null)
        {
            getProductVariationAttributeBOs().forEach(vva -> wanted.put(name(vva), value(selected, name(vva))));
        }
        wanted.put(attributeName, value);
        Collection<ProductBO> matching = getFilteredVariationProductBOs(wanted);
        if (!matching.isEmpty())
        {
            return matching.iterator().next();
        }
        // Fallback when that exact combination does not exist. For example, with selection
        // color=red,size=M, asking for color=blue finds no blue M, so the first variation with
        // color=blue (say blue L) is returned; the result is null only if no variation is blue.
        Collection<ProductBO> withValue = getFilteredVariationProductBOs(Map.of(attributeName, value));
        return withValue.isEmpty() ? null : withValue.iterator().next();
    }

    @Override
    public ProductBO getVariationProductBO(VariableVariationAttribute activeAttribute, Object variableValue)
    {
        return variation(activeAttribute.getName(), variableValue);
    }

    @Override
    public ProductBO getVariationProductBO(VariableVariationAttributeBO activeAttributeBO, Object variableValue)
    {
        return variation(name(activeAttributeBO), variableValue);
    }

    @Override
    public ProductBO getVariationProduct(VariableVariationAttribute activeAttribute, Object variableValue)
    {
        return getVariationProductBO(activeAttribute, variableValue);
    }

    @Override
    public Collection<ProductBO> getVariationProductBOs()
    {
        // A new list on each call, so callers can change the returned collection without touching
        // the master's own collection.
        return new ArrayList<>(master.getMasteredProductBOs());
    }

    @Override
    public Collection<? extends ProductBO> getVariationProducts()
    {
        return getVariationProductBOs();
    }

    @Override
    public String getSelectedVariationValue(VariableVariationAttribute vva)
    {
        // Objects.toString with a null default keeps an absent value as null instead of the text
        // "null".
        return selected == null ? null : Objects.toString(value(selected, vva.getName()), null);
    }

    @Override
    public String getSelectedVariationValue(VariableVariationAttributeBO vvaBO)
    {
        return selected == null ? null : Objects.toString(value(selected, name(vvaBO)), null);
    }

    @Override
    public Collection<ProductBO> getFilteredVariationProductBOs()
    {
        // With no filter given, every variation passes.
        return getVariationProductBOs();
    }

    @Override
    public Collection<? extends ProductBO> getFilteredVariationProducts()
    {
        return getFilteredVariationProductBOs();
    }

    /**
     * @return the variations that hold each of the values (an attribute of the map whose value is null is not
     *         compared)
     */
    @Override
    public Collection<ProductBO> getFilteredVariationProductBOs(Map<String, Object> selectedAttributesMap)
    {
        List<ProductBO> result = new ArrayList<>();
        for (ProductBO variation : getVariationProductBOs())
        {
            // A variation is kept only if every entry matches, and entries with a null value are
            // skipped, so an empty or all-null map returns every variation. Example: {color=red,
            // size=null} keeps all red variations whatever their size.
            if (selectedAttributesMap.entrySet().stream()
                            .allMatch(e -> e.getValue() == null || Objects.equals(e.getValue(), value(variation, e.getKey()))))
            {
                result.add(variation);
            }
        }
        return result;
    }

    @Override
    public Collection<? extends ProductBO> getFilteredVariationProducts(Map<String, Object> selectedAttributesMap)
    {
        return getFilteredVariationProductBOs(selectedAttributesMap);
    }

    @Override
    public Collection<VariableVariationAttribute> getVariationAttributes()
    {
        return new ArrayList<>(master.getVariableVariationAttributes());
    }

    @Override
    public Collection<VariableVariationAttributeBO> getProductVariationAttributeBOs()
    {
        return new ArrayList<>(master.getVariableVariationAttributeBOs());
    }

    @Override
    public Collection<VariableVariationAttributeBO> getProductVariationAttributes()
    {
        return getProductVariationAttributeBOs();
    }

    private Set<Object> values(String attributeName)
    {
        // The LinkedHashSet drops duplicates in first-seen order and nulls are skipped. Variations
        // holding red, blue, red and nothing give [red, blue].
        Set<Object> values = new LinkedHashSet<>();
        for (ProductBO variation : getVariationProductBOs())
        {
            Object value = value(variation, attributeName);
            if (value != null)
            {
                values.add(value);
            }
        }
        return values;
    }

    @Override
    public Collection<Object> getVariationValues(VariableVariationAttribute vva)
    {
        // Same values as getVariationValuesForAttribute, copied into a list.
        return new ArrayList<>(values(vva.getName()));
    }

    @Override
    public Collection<Object> getVariationValues(VariableVariationAttributeBO vvaBO)
    {
        return new ArrayList<>(values(name(vvaBO)));
    }

    @Override
    public Set<Object> getVariationValuesForAttribute(VariableVariationAttribute vva)
    {
        return values(vva.getName());
    }

    @Override
    public Set<Object> getVariationValuesForAttributeBO(VariableVariationAttributeBO vvaBO)
    {
        return values(name(vvaBO));
    }

    @Override
    public boolean isVariationAttributeInProduct(VariableVariationAttribute vva, ProductBO variation)
    {
        // An attribute counts as present in a variation only when its value there is non-null.
        return value(variation, vva.getName()) != null;
    }

    @Override
    public boolean isVariationAttributeBOInProductBO(VariableVariationAttributeBO vvaBO, ProductBO variation)
    {
        return value(variation, name(vvaBO)) != null;
    }

    @Override
    public Collection<? extends ProductBO> getFilteredVariationProductBOsByVariationAttributeAndValue(
                    VariableVariationAttribute filterVariationAttribute, String filterVariationValue)
    {
        List<ProductBO> result = new ArrayList<>();
        for (ProductBO variation : getVariationProductBOs())
        {
            // Compares as text: the variation's value is turned into its string form, so a value
            // 42 matches the filter "42". A null filter value matches the variations that lack the
            // attribute.
            if (Objects.equals(filterVariationValue, Objects.toString(value(variation, filterVariationAttribute.getName()), null)))
            {
                result.add(variation);
            }
        }
        return result;
    }

    @Override
    public Collection<? extends ProductBO> getFilteredVariationProductsByVariationAttributeAndValue(
                    VariableVariationAttribute filterVariationAttribute, String filterVariationValue)
    {
        return getFilteredVariationProductBOsByVariationAttributeAndValue(filterVariationAttribute, filterVariationValue);
    }
}
