/*
 * Loads a promotion defaults properties file from the classpath and puts it into the pipeline
 * dictionary. The resource name is the configured path, the file name and a properties suffix
 * joined with nothing between them. Five listed keys have their text values replaced by Boolean
 * objects before the Properties object is stored.
 */
package com.cyrinor.component.marketing.pipelet.promotion.template;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Pipelet to retrieve the default property values from the properties file.
 * 
 */
public class ReadDefaultPromotionConfiguration extends Pipelet {

    /**
     * @param aPipelineDictionary pipeline dictionary providing the configuration file path and the configuration file
     *        name.
     * @return {@link Pipelet#PIPELET_NEXT}.
     * @throws PipeletExecutionException Is thrown, if a required input parameter is missing
     */
    @Override
    public int execute(final PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {

        // These five keys are converted to Boolean below; every other key keeps its string value.
        ArrayList<String> booleanValues = new ArrayList<>();
        booleanValues.add("promotion.active");
        booleanValues.add("promotion.default.rank");
        booleanValues.add("promotion.use.campaign.target.group");
        booleanValues.add("promotion.use.campaign.time.frame");
        booleanValues.add("promotion.effect.discount.level");

        String configurationFilePath = (String)aPipelineDictionary.getRequired("ConfigurationFilePath");
        String configurationFile = (String)aPipelineDictionary.getRequired("ConfigurationFile");

        if (null != configurationFilePath && null != configurationFile) {
            Properties props = new Properties();
            HashMap<String, String> configuration = new HashMap<String, String>();

            // Path and name are joined directly, so "config/" and "promotion" give
            // "config/promotion.properties"; a path without a trailing slash runs into the name.
            try (InputStream inputStream = this.getClass().getClassLoader()
                            .getResourceAsStream(configurationFilePath + configurationFile + ".properties")) {
                props.load(inputStream);

                Iterator<String> booleanIterator = booleanValues.iterator();
                while (booleanIterator.hasNext()) {
                    String key = booleanIterator.next();

                    String propertyValue = props.getProperty(key);
                    // Boolean.valueOf is true only for "true" ignoring case; a missing key yields
                    // null here and becomes false, so every listed key is present afterwards.
                    Boolean propertyValueBoolean = Boolean.valueOf(propertyValue);
                    // The value is now a Boolean, so Properties.getProperty returns null for these
                    // keys and readers must use get.
                    props.put(key, propertyValueBoolean);
                }
                aPipelineDictionary.put("DefaultPromotionConfiguration", props);
            }
            catch (IOException e) {
                // On a read failure the dictionary key stays unset, yet the pipelet still exits
                // with next.
                e.printStackTrace();
            }
        }

        return PIPELET_NEXT;
    }

}
