package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableUserGroupFilterCondition;

import java.util.Iterator;

/**
 * This pipelet filters an iterator instance of PriceScaleTable by user group.
 * The filter is encapsulated into a FilterIterator as decorator.
 * 
 * The filtered output will be for the given Usergroup:
 * All scales that don't have a UserGroup and the ones which
 * have the requested UserGroup.
 * 
 * 
 * <h3>Dictionary Input/Output</h3>
 * <b>Input</b><br>
 * <i>PriceDefinitions</i> required <b>java.util.Iterator</b><br> 
 * iterator over PriceScaleTables that should be filtered.<br>
 * <i>UserGroup</i> optional <b>com.cyrinor.beehive.core.capi.user.UserGroup</b><br>
 * Usergroup that should be included.<br><br> 
 * 
 * <b>Output</b><br>
 * <i>FilteredPriceDefinitions</i> required <b>FilterIterator</b> <br>the filtered 
 * iterator.<br>
 * 
 * <h3>Dictionary Input/Output</h3>
 * <table border="1">
 * <tr>
 * <td><b>Dictionary Name</b></td>
 * <td><b>Direction</b></td>
 * <td><b>Type</b></td>
 * <td><b>Description</b></td>
 * </tr>
 * <tr>
 * <td>PriceDefinitions</td>
 * <td>Input</td>
 * <td>java.util.Iterator</td>
 * <td>iterator over PriceScaleTables that should be filtered.</td>
 * </tr>
 * <tr>
 * <td>UserGroup</td>
 * <td>Input</td>
 * <td>com.cyrinor.beehive.core.capi.user.UserGroup</td>
 * <td>Usergroup that should be included.</td>	
 * </tr>
 * <tr>
 * <td>FilteredPriceDefinitions</td>
 * <td>Output</td>
 * <td>FilterIterator</td>
 * <td> the filtered iterator.</td>	
 * </tr>
 * </table>
 *
 * <h3>Dictionary Input/Output</h3>
 * <table border="1">
 * <tr>
 * <td><b>Returncode</b></td>
 * <td><b>Description</b></td>
 * </tr>
 * <tr>
 * <td>0</td>
 * <td>not used</td>
 * </tr>
 * <tr>
 * <td>1</td>
 * <td>filtered iterator is created</td>
 * </tr>
 * <tr>
 * <td>2</td>
 * <td>not used</td>
 * </tr>
 * </table>
 */
public class FilterPriceDefinitionsByUserGroup extends Pipelet 
{
	/**
	 * Key String of the input dictionary PriceDefinitions
	 */
	public static final String DN_PRICE_DEFINITIONS_ITERATOR = "PriceDefinitions";

	/**
	 * Key String of the output dictionary FilteredPriceDefinitions
	 */
	public static final String DN_FILTERED_PRICE_DEFINITIONS_ITERATOR =
		"FilteredPriceDefinitions";

	/**
	 * executes the pipelet call
	 * @param dict
	 *            pipelinedictionary
	 * @throws PipeletExecutionException
	 *             , if data is null or faulty.
	 * @return returncode, PIPELET_NEXT for success
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		// optional parameter: usergroup
		UserGroup userGroup = (UserGroup)dict.get("UserGroup");
		
		// mandatory parameter: iterator 
		Iterator priceDefinitions = (Iterator) dict.get(DN_PRICE_DEFINITIONS_ITERATOR);
		
		// Only the iterator is mandatory; a missing UserGroup is passed on as null to the filter
		// condition.
		if (null == priceDefinitions)
		{
			throw new PipeletExecutionException
				("Mandatory input parameter '" + DN_PRICE_DEFINITIONS_ITERATOR + "' not available in pipeline dictionary.");
		}
		
		// filter
		dict.put(
			DN_FILTERED_PRICE_DEFINITIONS_ITERATOR,
			new FilterIterator(
					priceDefinitions,
					new PriceScaleTableUserGroupFilterCondition(userGroup)));

		return PIPELET_NEXT;
	}
}
