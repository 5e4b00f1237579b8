/*
 * Decides whether an XML import holds none of the elements that one binding field of Enfinity can
 * hold. init reads the element names from that field's XmlElementRefs annotation by reflection and
 * stores them in a set. execute then looks up each name's source counter in the XMLStatistics
 * taken from the dictionary. If every name counted zero, execute logs and returns PIPELET_ERROR;
 * otherwise it returns PIPELET_NEXT. init must run before execute, because execute iterates the
 * set that init fills.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;
import com.cyrinor.beehive.core.capi.impex.XMLStatistics;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.binding.impex.Enfinity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;

/**
 * Checks if an XML import file is empty.
 */
@SuppressWarnings({"javadoc", "HardcodedFileSeparator"})
public class CheckForEmptyImportFile extends Pipelet {
	
	/** the input parameter "XML statistics" */
    public static final String DN_XMLSTATISTICS = "XMLStatistics";

    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
        final XMLStatistics statistics = (XMLStatistics) dict.get(DN_XMLSTATISTICS);
        if (statistics == null) {
            // A missing statistics entry is an exception rather than PIPELET_ERROR, so the error
            // exit means only that the file is empty.
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_XMLSTATISTICS
                            + "' not available in pipeline dictionary.");
        }

        // Counts how many of the collected element names occurred zero times in the source.
        int zeros = 0;

        for (final String tagName : elements) {
            if (0 == statistics.getSourceCounter(tagName)) {
                zeros++;
            }
        }

        // For example, with three names and counters 0, 0 and 5, zeros is 2, not 3, so the pipelet
        // continues. If the set is empty, zeros 0 equals size 0 and the file counts as empty.
        if (zeros == elements.size()) {
            Logger.debug(this, "Trying to import an empty import file");
            return PIPELET_ERROR;
        } else {
            return PIPELET_NEXT;
        }
    }

    // Holds distinct element names, because a HashSet keeps a name listed twice in the annotation
    // only once.
    private Set<String> elements;

    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
	public void init() throws PipelineInitializationException {

        super.init();

        XmlElementRefs elementRefs = null;
        try {
        	// A missing field makes getDeclaredField throw NoSuchFieldException; an absent
        	// annotation makes getAnnotation return null.
        	elementRefs = Enfinity.class.getDeclaredField("pageletPageOrPageletComponentOrSharedPageletPage").getAnnotation(XmlElementRefs.class);
        } catch (final Exception e) {
            // A missing field fails initialisation; a field without the annotation leaves
            // elementRefs null and fails on the next line instead.
            throw new PipelineInitializationException(e);
        }

        // Collections2.transform returns a lazy view, so copying it into a HashSet on the next
        // line evaluates each name once.
        final Collection<String> transform = Collections2.transform(Arrays.asList(elementRefs.value()), XmlElementRef2String.INSTANCE);
		elements = Sets.newHashSet(transform);
    }

    // A single-instance Guava Function that maps each XmlElementRef to its name attribute.
    enum XmlElementRef2String implements Function<XmlElementRef, String> {
    	
    	INSTANCE;

        @Override
		public String apply(final XmlElementRef xmlElementRef) {
            return xmlElementRef.name();
        }
    }

}
