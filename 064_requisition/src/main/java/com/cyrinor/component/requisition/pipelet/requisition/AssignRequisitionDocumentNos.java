package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.series.BasicSeriesUtils;
import com.cyrinor.beehive.core.capi.series.NumberSequenceProvider;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * This pipelet assigns a document number to a single requisition or to a collection of requisition.
 */
public class AssignRequisitionDocumentNos extends Pipelet
{
    //
    // Pipeline dictionary slot names
    //

    /** Pipelet dictionary key name of IO parameter Requisition. */
    public static final String IO_REQUISITION_NAME = "Requisition";

    /** Pipelet dictionary key name of IO parameter Requisitions. */
    public static final String IO_REQUISITIONS_NAME = "Requisitions";

    //
    // Variables for configuration
    //

    /** The series identifier for requisition document nos. */
    private String cfg_seriesIdentifier;

    /** True specifies that for each domain an individual document number series shall be used. */
    private String cfg_domainSpecific;

    /** Number pattern for the requisitions document nos. */
    private String cfg_numberPattern;

    /** The first value of the requisitions document nos. */
    private String cfg_startsWith;

    /** The requisition document number block size or null. */
    private String cfg_blockSize;

    /** The document number cache size or null. */
    private String cfg_cacheSize;

    /** Specifies whether numbers must be retrieved in sequential order of their creation. */
    private String cfg_order;

    /**
     * The basket manager instance.
     */
    @Inject
    protected BasketMgr basketMgr = null;

    /**
     * The number sequence provider instance.
     */
    @Inject
    private NumberSequenceProvider provider;

    /** The series identifier for requisition document nos. */
    private String series_id_pref = "Requisition.DocumentNo";

    /** Number pattern for requisitions document nos. */
    private String numberPatternConf = null;

    /** The first value of the requisitions document nos. */
    private Long startsWithConf = null;

    /** Number of the minimum for the requisition document no series. */
    private long minimum = 0;

    /** Number of the maximum for the requisition document no series. */
    private long maximum = 0;

    /** The requisition document number block size or null. */
    private Long blockSizeConf = null;

    /** The document number cache size or null. */
    private Long cacheSizeConf = null;

    /**
     * The configured order flag or null if none is configured.
     */
    private Boolean orderFlagConf = null;

    /**
     * Whether an individual series is used for each domain.
     */
    private boolean generate_domain_specific = true;

    /**
     * Gets the configuration attributes for this Pipelet: </br>
     * <font face="Verdana,Helvetica,Arial,sans-serif" size="-1"> <code>cfg_seriesIdentifier</code> </font></br> <font
     * face="Verdana,Helvetica,Arial,sans-serif" size="-1"> <font face="Verdana,Helvetica,Arial,sans-serif"
     * size="-1"><code>cfg_domainSpecific</code> </font></font></br> <font face="Verdana,Helvetica,Arial,sans-serif"
     * size="-1"><code>cfg_numberPattern</code> </font></br> <font face="Verdana,Helvetica,Arial,sans-serif"
     * size="-1"><code>cfg_startsWith</code></font></br> <font face="Verdana,Helvetica,Arial,sans-serif"
     * size="-1"><code>cfg_blockSize</code> </font></br> <font face="Verdana,Helvetica,Arial,sans-serif"
     * size="-1"><code>cfg_cacheSize</code> </font></br> <font face="Verdana,Helvetica,Arial,sans-serif" size="-1"> The
     * configuration parameter determines the behaviour of the Pipelet. </font>
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // All values are raw strings from the pipelet configuration; null means the attribute is
        // not set.
        cfg_seriesIdentifier = (String)getConfiguration().get("SeriesIdentifier");
        cfg_domainSpecific = (String)getConfiguration().get("DomainSpecific");
        cfg_numberPattern = (String)getConfiguration().get("NumberPattern");
        cfg_startsWith = (String)getConfiguration().get("StartsWith");
        cfg_blockSize = (String)getConfiguration().get("BlockSize");
        cfg_cacheSize = (String)getConfiguration().get("CacheSize");
        cfg_order = (String)getConfiguration().get("Order");

        // Without a SeriesIdentifier the prefix stays "Requisition.DocumentNo".
        if (cfg_seriesIdentifier != null)
        {
            series_id_pref = cfg_seriesIdentifier;
        }

        // Only the exact lowercase string "false" turns off per-domain series; any other value, or
        // none, keeps one series per domain.
        if ((cfg_domainSpecific != null) && ("false".equals(cfg_domainSpecific)))
        {
            generate_domain_specific = false;
        }

        if (cfg_numberPattern != null && cfg_numberPattern.length() > 0)
        {
            numberPatternConf = cfg_numberPattern;
        }

        if (cfg_startsWith != null && cfg_startsWith.length() > 0)
        {
            // A non-numeric StartsWith, BlockSize or CacheSize throws NumberFormatException here,
            // so bad numbers fail at initialization rather than per requisition.
            startsWithConf = new Long(cfg_startsWith);
        }

        if (cfg_blockSize != null && cfg_blockSize.length() > 0)
        {
            blockSizeConf = new Long(cfg_blockSize);
        }

        if (cfg_order != null)
        {
            // Order is compared case-insensitively; a value other than true or false leaves
            // orderFlagConf null, the same as not configuring it.
            if ("false".equals(cfg_order.toLowerCase()))
            {
                orderFlagConf = false;
            }
            else if ("true".equals(cfg_order.toLowerCase()))
            {
                orderFlagConf = true;
            }
        }

        if (cfg_cacheSize != null && cfg_cacheSize.length() > 0)
        {
            cacheSizeConf = new Long(cfg_cacheSize);
        }
    }

    /**
     * Assigns document numbers to the requisitions found in the pipeline dictionary.
     *
     * @return PIPELET_NEXT
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Basket requisition = (Basket)dict.get(IO_REQUISITION_NAME);
        Iterator<Basket> requisitions = (Iterator<Basket>)dict.get(IO_REQUISITIONS_NAME);

        // The collection is handled before the single requisition; if the single requisition is
        // also in the collection it is numbered twice and keeps the second number.
        while (requisitions != null && requisitions.hasNext())
        {
            Basket req = requisitions.next();
            assignDocumentNo(req);
        }

        if (requisition != null)
        {
            assignDocumentNo(requisition);
        }

        return PIPELET_NEXT;
    }

    /**
     * Assign document number to basket.
     *
     * @param requisition
     *            the basket
     * @throws PipeletExecutionException
     *             if no number could be created
     */
    protected void assignDocumentNo(Basket requisition) throws PipeletExecutionException
    {
        // get domain id (null if domainSpecific == false)
        String domainid = null;
        // With domain-specific series off, domainid stays null so all domains share one series
        // identifier.
        if (generate_domain_specific)
        {
            domainid = requisition.getDomainID();
        }

        // generate series parameter
        String series_id = BasicSeriesUtils.generateSeriesIdentifier(series_id_pref, domainid);

        // check if the sequence is existing
        if (!provider.sequenceExists(series_id))
        {
            // create sequence
            createSeries(requisition.getDomain(), series_id);
        }

        // retrieve next value
        String number = provider.nextValue(series_id);
        // A null value from the provider aborts the whole pipelet; requisitions already numbered
        // in this call keep their numbers.
        if (number == null)
        {
            throw new PipeletExecutionException("Could not create series number.");
        }

        // assign value to requisition
        requisition.setDocumentNo(number);
    }

    /**
     * Creates the document number series.
     *
     * @param domain
     *            the domain.
     * @param series_id
     *            the series identifier of type {@link String}.
     */
    private void createSeries(Domain domain, String series_id)
    {
        // get block size
        Long blockSize = (Long)BasicSeriesUtils.getSequenceCreationParameter(
                        BasicSeriesUtils.getSequenceConfiguration(domain, "blockSize"),
                        blockSizeConf, BasicSeriesUtils.SERIES_DEFAULT_BLOCK_SIZE);

        // get cache size
        Long cacheSize = (Long)BasicSeriesUtils.getSequenceCreationParameter(
                        BasicSeriesUtils.getSequenceConfiguration(domain, "cacheSize"),
                        cacheSizeConf, BasicSeriesUtils.SERIES_DEFAULT_CACHE_SIZE);

        // get startsWith
        Long startsWith = (Long)BasicSeriesUtils.getSequenceCreationParameter(
                        BasicSeriesUtils.getSequenceConfiguration(domain, "startsWith"),
                        startsWithConf, BasicSeriesUtils.SERIES_DEFAULT_STARTS_WITH);

        // get number pattern
        String numberPattern = (String)BasicSeriesUtils.getSequenceCreationParameter(
                        BasicSeriesUtils.getSequenceConfiguration(domain, "numberPattern"),
                        numberPatternConf, "0000000");

        // get order flag
        Boolean orderFlag = (Boolean)BasicSeriesUtils.getSequenceCreationParameter(
                        BasicSeriesUtils.getSequenceConfiguration(domain, "orderFlag"),
                        orderFlagConf, BasicSeriesUtils.SERIES_DEFAULT_ORDER_FLAG);

        // generate series name
        String series_name = BasicSeriesUtils.generateSeriesName();

        // create the series
        provider.createSequence(series_id, numberPattern, series_name, startsWith, minimum, maximum, blockSize, false,
                        orderFlag, cacheSize);
    }
}
