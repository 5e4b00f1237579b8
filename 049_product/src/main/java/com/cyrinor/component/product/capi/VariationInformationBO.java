package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Business Object Interface for the Product Variation Information
 */
public interface VariationInformationBO extends BusinessObject
{
	/**
	 *
	 * Returns a map of all <code>VariableVariationAttributes</code> and their corresponding variable values.
	 *
	 * @return a map of all available Variation Attributes
	 * @deprecated Use {@link #getProductVariationModel()} instead.
	 */
	@Deprecated
	Map<VariableVariationAttribute, Set<Object>> getVariationModel();

	/**
	 *
	 * Returns a map of all <code>VariableVariationAttributesBOs</code> and their corresponding variable values.
	 *
	 * @return a map of all available Variation Attributes
	 */
	Map<VariableVariationAttributeBO, Set<Object>> getProductVariationModel();

	/**
	 *
	 * Returns the product business object for the given variable value for a given variation attribute.
	 *
	 * @param activeAttribute - the {@link com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute} that is used as the dominant criterion
	 * @param variableValue   - the Object that represents the variation value
	 * @return variable product
	 * @deprecated Use {@link #getVariationProductBO(VariableVariationAttributeBO, Object)} instead.
	 */
	@Deprecated
	ProductBO getVariationProductBO(VariableVariationAttribute activeAttribute, Object variableValue);

	/**
	 *
	 * Returns the product business object for the given variable value for a given variation attribute.
	 *
	 * @param activeAttributeBO - the {@link com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO} that is used as the dominant criterion
	 * @param variableValue     - the Object that represents the variation value
	 * @return variable product
	 */
	ProductBO getVariationProductBO(VariableVariationAttributeBO activeAttributeBO, Object variableValue);

	/**
	 * Returns the product business object for the given variable value for a given variation attribute.
	 *
	 * @param activeAttribute - the {@link com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute} that is used as the dominant criterion
	 * @param variableValue   - the Object that represents the variation value
	 * @return variable product
	 * @deprecated Use {@link #getVariationProductBO(VariableVariationAttributeBO, Object)} instead.
	 */
	@Deprecated
	ProductBO getVariationProduct(final VariableVariationAttribute activeAttribute, final Object variableValue);

	/**
	 *
	 * Returns all product business objects that are assigned to this variation group.
	 *
	 * @return all variation products
	 */
	Collection<ProductBO> getVariationProductBOs();

	/**
	 * Returns all product business objects that are assigned to this variation group and fulfill the
	 * currently activated attribute filters.
	 *
	 * @return all filtered variation products
	 * @deprecated Use {@link #getVariationProductBOs()} instead.
	 */
	@Deprecated
	Collection<? extends ProductBO> getVariationProducts();

	/**
	 * Returns the currently selected value for a certain variation attribute.
	 *
	 * @param vva - The variation attribute for which the selected value is returned
	 * @return the selected value
	 * @deprecated Use {@link #getSelectedVariationValue(VariableVariationAttributeBO)} instead.
	 */
	@Deprecated
	String getSelectedVariationValue(VariableVariationAttribute vva);

	/**
	 * Returns the currently selected value for a certain variation attribute.
	 *
	 * @param vvaBO - The variation attribute BO for which the selected value is returned
	 * @return the selected value
	 */
	String getSelectedVariationValue(VariableVariationAttributeBO vvaBO);

	/**
	 * Returns all product business objects that are assigned to this variation group and fulfill the
	 * currently activated attribute filters.
	 *
	 * @return returns all filtered variation products
	 */
	Collection<ProductBO> getFilteredVariationProductBOs();

	/**
	 * Returns all product business objects that are assigned to this variation group and fulfill the
	 * currently activated attribute filters.
	 *
	 * @return returns all filtered variation products
	 * @deprecated Use {@link #getFilteredVariationProductBOs()} instead.
	 */
	@Deprecated
	Collection<? extends ProductBO> getFilteredVariationProducts();

	/**
	 * Returns all product business objects that are assigned to this variation group and fulfill the
	 * filters as defined in the parameter map.
	 *
	 * @param selectedAttributesMap a Map with key-value pairs that define which filters to apply
	 * @return returns the filtered variation products
	 */
	Collection<ProductBO> getFilteredVariationProductBOs(final Map<String, Object> selectedAttributesMap);

	/**
	 * Returns all product business objects that are assigned to this variation group and fulfill the
	 * filters as defined in the parameter map.
	 *
	 * @param selectedAttributesMap a Map with key-value pairs that define which filters to apply
	 * @return returns the filtered variation products
	 * @deprecated Use {@link #getFilteredVariationProductBOs(Map)} instead.
	 */
	@Deprecated
	Collection<? extends ProductBO> getFilteredVariationProducts(final Map<String, Object> selectedAttributesMap);

	/**
	 *
	 * All variation attributes (only those activated in the sales channel to which the given product belongs).
	 *
	 * @return all variation attributes
	 * @deprecated It is recommended to use {@link #getProductVariationAttributeBOs()}.
	 */
	@Deprecated
	Collection<VariableVariationAttribute> getVariationAttributes();

	/**
	 *
	 * All variation attributes (only those activated in the sales channel to which the given product belongs).
	 *
	 * @return all variation attributes
	 */
	Collection<VariableVariationAttributeBO> getProductVariationAttributeBOs();

	/**
	 * @return VariationAttributeBOs
	 * @deprecated use instead {@link #getProductVariationAttributeBOs()}
	 */
	@Deprecated
	Collection<VariableVariationAttributeBO> getProductVariationAttributes();

	/**
	 * Returns all possible variation values for a certain variable attribute.
	 *
	 * @param vva - The variation attribute for which the values are returned
	 * @return Collection of variation values
	 * @deprecated Use {@link #getVariationValues(VariableVariationAttributeBO)} instead.
	 */
	@Deprecated
	Collection<Object> getVariationValues(VariableVariationAttribute vva);

	/**
	 * Returns all possible variation values for a certain variable attribute.
	 *
	 * @param vvaBO - The variation attribute BO for which the values are returned
	 * @return Collection of Objects of variation attribute values
	 */
	Collection<Object> getVariationValues(VariableVariationAttributeBO vvaBO);

	/**
	 * Returns all possible variation values for a certain variable attribute.
	 *
	 * @param vva - The variation attribute for which the values are returned
	 * @return Set of variation values
	 * @deprecated Use {@link #getVariationValuesForAttributeBO(VariableVariationAttributeBO)} instead.
	 */
	@Deprecated
	Set<Object> getVariationValuesForAttribute(VariableVariationAttribute vva);

	/**
	 * Returns all possible variation values for a certain variable attribute.
	 *
	 * @param vvaBO - The variation attribute BO for which the values are returned
	 * @return Set of variation values
	 */
	Set<Object> getVariationValuesForAttributeBO(VariableVariationAttributeBO vvaBO);

	/**
	 * Checks if a certain variation attribute is used in a given variation.
	 *
	 * @param vva       - The variation attribute for which the usage is checked
	 * @param variation - The variant to which the usage is checked
	 * @return true if the attribute is used in the variant, else false
	 * @deprecated Use {@link #isVariationAttributeBOInProductBO(VariableVariationAttributeBO, ProductBO)} instead.
	 */
	@Deprecated
	boolean isVariationAttributeInProduct(VariableVariationAttribute vva, ProductBO variation);

	/**
	 * Checks if a certain variation attribute is used in a given variation.
	 *
	 * @param vvaBO     - The variation attribute BO for which the usage is checked
	 * @param variation - The variant to which the usage is checked
	 * @return true if the attribute is used in the variant, else false
	 */
	boolean isVariationAttributeBOInProductBO(VariableVariationAttributeBO vvaBO, ProductBO variation);

	/**
	 * Returns the variation products filtered by the given variation attribute and value.
	 */
	Collection<? extends ProductBO> getFilteredVariationProductBOsByVariationAttributeAndValue(final VariableVariationAttribute filterVariationAttribute, final String filterVariationValue);

	/**
	 * Returns the variation products filtered by the given variation attribute and value.
	 */
	Collection<? extends ProductBO> getFilteredVariationProductsByVariationAttributeAndValue(final VariableVariationAttribute filterVariationAttribute, final String filterVariationValue);
}
