package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.template.RemoteURLConverter;
import com.cyrinor.beehive.core.capi.url.URLComposer;
import com.cyrinor.beehive.core.internal.template.RemoteURL;
import com.cyrinor.beehive.core.internal.template.TemplateExecutionConfig;
import com.cyrinor.beehive.core.internal.template.TemplateURLComposition;
import com.cyrinor.beehive.core.internal.url.URLParameter;

import java.net.URLEncoder;
import java.util.List;
import java.util.Vector;

/**
 * Adapt remote URL with AB-test parameters.
 * <p>
 * First, the UrlComposer chain is considered. Last element is called root, and nested ones are variants.
 * <p>
 * Second, these parameters are added to the remote URL:
 * <ul>
 * <li>{@link #AB_TEST_OBJECT_ID_PARAM_NAME}: pagelet ID of the root AB test composer
 * <li>{@link #AB_TEST_GROUP_ID_PARAM_NAME}: the corresponding AB test group UUID
 * <li>{@link #NESTED_ABTEST_CLICK_PARAM_NAME}: optional value, the encoded parameters of the nested AB test composers
 * </ul>
 */
public class ABTestRemoteURLConverter implements RemoteURLConverter
{
    /**
     * Parameter for pagelet ID.
     */
    public static final String AB_TEST_OBJECT_ID_PARAM_NAME = "RemoteIncludeABTestObjectID";

    /**
     * Parameter for AB test group UUID.
     */
    public static final String AB_TEST_GROUP_ID_PARAM_NAME = "RemoteIncludeABTestGroupID";

    /**
     * Parameter for child AB test.
     */
    public static final String NESTED_ABTEST_CLICK_PARAM_NAME = "RemoteIncludeNestedABTestClick";

    /**
     * Convert abtest parameter by the chain of the top-level AB-test composer.
     */
    public RemoteURL convert(RemoteURL remoteURL)
    {
        try
        {
            // Any failure here, including a missing execution config, is caught below and the URL
            // is returned unchanged.
            TemplateExecutionConfig executionConfig = TemplateURLComposition.getTemplateExecutionConfig();
            URLComposer composer = executionConfig.getURLComposer();
            String objectID = null;
            String objectGroupID = null;

            String nestedParameters = null;

            // Retrieve composer chain
            while (composer instanceof ABTestURLComposition)
            {
                // Encode last group of parameters.
                if ((objectID != null) && (objectGroupID != null))
                {
                    List<URLParameter> parameters = new Vector<URLParameter>();
                    parameters.add(new URLParameter(AB_TEST_OBJECT_ID_PARAM_NAME, objectID));
                    parameters.add(new URLParameter(AB_TEST_GROUP_ID_PARAM_NAME, objectGroupID));
                    if (null != nestedParameters)
                    {
                        parameters.add(new URLParameter(NESTED_ABTEST_CLICK_PARAM_NAME, nestedParameters));
                    }
                    // Each level is encoded and then URL-encoded again, so deeper nesting adds one
                    // more layer of encoding per level.
                    nestedParameters = URLParameter.encodeURLParameters((Vector)parameters);
                    nestedParameters = URLEncoder.encode(nestedParameters, "UTF-8");
                }

                // Next composer
                ABTestURLComposition abTestURLComposition = (ABTestURLComposition)composer;
                objectID = abTestURLComposition.getPageletID();
                objectGroupID = abTestURLComposition.getABTestGroupUUID();
                composer = abTestURLComposition.getParentURLComposer();
            }
            // After the loop the variables hold the outermost AB test composer, which becomes the
            // root parameters on the remote URL.
            if ((objectID != null) && (objectGroupID != null))
            {
                remoteURL.addParameter(AB_TEST_OBJECT_ID_PARAM_NAME, objectID);
                remoteURL.addParameter(AB_TEST_GROUP_ID_PARAM_NAME, objectGroupID);
                if (null != nestedParameters)
                {
                    remoteURL.addParameter(NESTED_ABTEST_CLICK_PARAM_NAME, nestedParameters);
                }
            }
        }
        catch (Exception e)
        {
            // Errors are logged and swallowed, so a partially built parameter set may already have
            // been added to the URL.
            Logger.error(this, "Exception when converting remote URL with abtest parameters.", e);
        }

        return remoteURL;
    }
}
