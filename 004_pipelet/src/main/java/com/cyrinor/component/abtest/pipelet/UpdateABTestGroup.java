package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;

/**
 * Pipelet that is used to change an existing A/B test group.
 * It sets the given parameters in the <code>A/B test group</code>.
 * <p>
 * <b>Pipelet Dialog Name:</b> UpdateABTestGroup
 * <p>
 * <b>Input Dictionary:</b><br>
 * {@link #DN_ABTEST_GROUP}<br>
 * {@link #DN_DESCRIPTION}<br>
 * {@link #DN_DISPLAY_NAME}<br>
 * {@link #DN_IS_CONTROL_GROUP}<br>
 * {@link #DN_RATIO}<br>
 * {@link #DN_LOCALE}<br>
 * <p>
 * <b>Return Codes:</b>
 * <ul>
 * <li>{@link Pipelet#PIPELET_NEXT}</li>
 * </ul>
 */
public class UpdateABTestGroup extends Pipelet
{
	/**
	 * Dictionary Name of the Group
	 */
	public static final String DN_ABTEST_GROUP = "ABTestGroup";

	/**
	 * Dictionary Name of the Description
	 */
	public static final String DN_DESCRIPTION = "Description";

	/**
	 * Dictionary Name of the Display name
	 */
	public static final String DN_DISPLAY_NAME = "DisplayName";

	/**
	 * Dictionary Name of the IsControlGroup
	 */
	public static final String DN_IS_CONTROL_GROUP = "IsControlGroup";

	/**
	 * Dictionary Name of the Locale
	 */
	public static final String DN_LOCALE = "Locale";

	/**
	 * Dictionary Name of the Ratio
	 */
	public static final String DN_RATIO = "Ratio";

	/**
	 * Change an existing A/B test group.
	 *
	 * The following parameters can be set:
	 * 		<ul>
	 * 		<li><code>DisplayName</code></li>
	 * 		<li><code>Description</code></li>
	 * 		<li><code>IsControlGroup</code></li>
	 * 		<li><code>Ratio</code></li>
	 * 		</ul>
	 *
	 * @param dict 	The pipeline dictionary with the input/output parameters.
	 * @return <code>PIPELET_NEXT</code>, if the parameters are set successfully.
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// get required parameter
		ABTestGroup abTestGroup = (ABTestGroup)dict.getRequired(DN_ABTEST_GROUP);
		// The locale is optional here. Without it, display name and description are skipped
		// silently rather than failing.
		LocaleInformation locale = (LocaleInformation)dict.getOptional(DN_LOCALE);

		// get optional parameter
		String displayName = (String)dict.getOptional(DN_DISPLAY_NAME);
		String description = (String)dict.getOptional(DN_DESCRIPTION);
		Double ratio = (Double)dict.getOptional(DN_RATIO);
		Boolean isControlGroup = (Boolean)dict.getOptional(DN_IS_CONTROL_GROUP);

		// Display name and description are localized values, so they are only written when a
		// locale is given.
		if(locale != null)
		{
			// Set changed values
			if(displayName != null)
			{
				abTestGroup.setDisplayName(displayName, locale);
			}
			if(description != null)
			{
				abTestGroup.setDescription(description, locale);
			}
		}
		if(isControlGroup != null && isControlGroup)			
		{
			// The control group is set on the owning test rather than on the group itself.
			abTestGroup.getTest().setControlGroup(abTestGroup);
		}
		// The ratio is only applied when this group is the control group after the step above. For
		// any other group, a given ratio is not applied.
		if(abTestGroup.isControlGroup() && ratio != null)
		{
			abTestGroup.setRatio(ratio);
		}

		return PIPELET_NEXT;
	}
}
