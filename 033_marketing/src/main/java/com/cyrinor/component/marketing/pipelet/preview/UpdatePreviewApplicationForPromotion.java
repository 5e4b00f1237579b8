package com.cyrinor.component.marketing.pipelet.preview;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeSet;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationUtils;
import com.cyrinor.component.preview.capi.context.PreviewContextBO;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Updates the preview application configuration attribute for a promotion:
 * the 'enabled' flag of each selectable {@linkplain Application} is set according
 * to the promotion's application assignments, and if the currently selected
 * {@linkplain Application} is not assigned to the promotion, a preview-able
 * assigned {@linkplain Application} is selected instead.
 * <p>
 * Input parameters:
 * <ul>
 *  <li>PreviewContextBO {@link PreviewContextBO} Pipeline dictionary entry, used to
 *  pass the {@linkplain PreviewContextBO} instance whose preview configuration is updated.
 *  </li>
 * <li>Promotion {@linkplain Promotion} PipelineDictionary entry, used to pass the
 * {@linkplain Promotion} instance that is under modification.</li>
 * </ul>
 * </p>
 * <p>
 * Output parameters:
 * <ul>
 *  <li>(none)</li>
 * </ul>
 * </p>
 * 
 * @see PreviewContextBO
 * @see Promotion
 */
public class UpdatePreviewApplicationForPromotion extends Pipelet
{

	public static final String DN_PREVIEW_CONTEXT_BO = "PreviewContextBO";
	public static final String DN_PROMOTION = "Promotion";

	/**
	 * Set once in init from NamingMgr and null before that.
	 */
	private ApplicationMgr applicationMgr = null;

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);

		PreviewContextBO previewContextBO = (PreviewContextBO) dict.getRequired(DN_PREVIEW_CONTEXT_BO);
		PreviewConfigurationAttribute<Application> pca = previewContextBO.getPreviewConfigurationAttribute(PreviewConfigurationAttributeSet.PreviewApplication.getID());
		// Copied into a HashSet, so the fallback search below runs in hash order. The "first"
		// previewable application is first in that order, not in the promotion's.
		Set<String> appIDs = new HashSet<>(Iterators.createCollection(promotion.createAppIDsIterator()));

		// Nothing changes unless the preview application attribute exists and is selected in the
		// current preview configuration.
		if(pca != null && pca.isSelected())		// Preview-Application configuration attribute is selected in the current request-scoped preview config
		{
			// First, iterate through all items in the current PCA and set their 'enabled' property according to the promotion's application assignments;
			// this will yield either enabled (promotion assigned to it) or disabled (promotion not assigned to it) items in the list of selectable items
			for (PreviewConfigurationAttributeValue pcav : pca.getValues(previewContextBO))
			{
				// Every selectable value is expected to wrap an Application.
				Application app = pcav.getValueObject(Application.class);
				// An entry stays enabled only if the promotion is assigned to that application.
				pcav.setEnabled(promotion.hasAppID(app.getUUID()));
			}

			// Then, check if the currently selected app of the preview configuration is still assigned to this promotion;
			Application previewContextApp = pca.getSelectedValue().getValueObject();
			// If the selected application is still assigned, the selection is kept, but the
			// enabled flags set above remain changed.
			if (promotion.hasAppID(previewContextApp.getUUID()))
			{
				// if the promotion is assigned to the preview app, do nothing and exit
				return PIPELET_NEXT;
			}
			else
			{
				// Otherwise, try to select the first of its assigned applications that is 'previewable';
				// if one is found, that app will be set as the selected value for the PCA
				for (String appId : appIDs)
				{
					Application aApplication = applicationMgr.getApplicationByUUID(appId);
					if (PreviewConfigurationUtils.INSTANCE.isApplicationPreviewable(aApplication))
					{
						Collection<Application> selectedValue = Collections.singleton(aApplication);
						// The selection is replaced by exactly one application.
						pca.setSelectedValueObjects(selectedValue);
						return PIPELET_NEXT;
					}
				}

				// if no previewable application was found, return error
				Logger.debug(this, "Returning on error because selected application(s) of promotion is not preview-able.");
				// This is also reached when the promotion has no applications at all. The
				// selection stays unchanged, but the enabled flags were already updated.
				return PIPELET_ERROR;
			}

		}
		// Preview-Application configuration attribute is missing or deselected in the current request-scoped preview config;
		// there's nothing to do, just return
		return PIPELET_NEXT;
	}

	@Override
	public void init() throws PipelineInitializationException
	{
		applicationMgr = NamingMgr.getManager(ApplicationMgr.class);
	}
}
