package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.code.PromotionCode;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This pipelet stores promotion codes and their promotion code groups using a promotion code repository logic.
 * The method is optimized in order to reduce the number of commit calls during the storage of promotion codes.
 * It provides an efficient way to persist very high numbers of promotion codes and should be used by all implementations
 * which have to create a high number of promotion codes.
 */
public class CreatePromotionCodes extends Pipelet {

    /**
     * Input iterator of raw code strings; it is consumed once, batch by batch, and is not reset.
     */
    public static final String DN_CODES = "Codes";
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    public static final String DN_ERROR_CODE = "ErrorCode";

    public static final String ER_CODE_CREATE_FAILED = "CodeCreateFailed";

    public static final String DN_ERROR_PROMOTION_CODES = "ErrorPromotionCodes";
    public static final String DN_ERROR_PROMOTION_CODES_SIZE = "ErrorPromotionCodesSize";


    /**
     * Batch size: codes are handed to the repository and committed in groups of this many.
     */
    public static final String DN_CODE_LEVEL_4COMMIT = "CodeLevel4Commit";

    public static final String CN_SECURED = "Secured";

    /**
     * Read once in init from the "Secured" configuration value; anything other than "true"
     * (case-insensitive), including a missing value, gives false.
     */
    private boolean cfg_secured = false;

    public static final String DN_PROMOTION_CODE_REPOSITORY = "PromotionCodeRepository";

    /**
     * Initializes the pipelet and reads the configuration
     * @throws PipelineInitializationException if the initialization fails
     */
    public void init() throws PipelineInitializationException {
        cfg_secured = Boolean.valueOf((String)getConfiguration().get(CN_SECURED));
    }

    /**
     * Executes this pipelet an stores a given list of promotion codes
     * @param dict The pipeline dictionary of this pipelet execution
     * @return result code, codes are defined in the pipelet descriptor
     * @throws PipeletExecutionException to abort the execution of the pipeline (and rollback when in transactional context)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        // first get needed input parameters

        PromotionCodeRepository promotionCodeRepository = (PromotionCodeRepository)dict.get(DN_PROMOTION_CODE_REPOSITORY);
                   
        // A repository passed in the dictionary takes precedence; otherwise the application's
        // named "promotionCodeRepository" is used.
        if ( promotionCodeRepository == null ) {
            promotionCodeRepository = (PromotionCodeRepository)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeRepository");
        }

        // A value of zero or less never equals the batch size, so the whole input is collected
        // into one batch and flushed only at the end.
        Integer codeLevel4Commit = (Integer)dict.get(DN_CODE_LEVEL_4COMMIT);
        if (null == codeLevel4Commit) {
            throw new PipeletExecutionException("Mandatory input parameter " + "'" + DN_CODE_LEVEL_4COMMIT + "' not available in pipeline dictionary.");
        }

        PromotionCodeGroup promotionCodeGroup =  (PromotionCodeGroup)dict.get(DN_PROMOTION_CODE_GROUP);
        if (null ==  promotionCodeGroup) {
            throw new PipeletExecutionException("Mandatory input parameter " + "'" + DN_PROMOTION_CODE_GROUP + "' not available in pipeline dictionary.");
        }

        // An empty iterator skips the loop entirely, so nothing is committed and the pipelet
        // returns next.
        Iterator<String> codes = (Iterator<String>)dict.get(DN_CODES);
        if (null == codes) {
            throw new PipeletExecutionException("Mandatory input parameter " + "'" + DN_CODES + "' not available in pipeline dictionary.");
        }

        // get ORM engine for commit and rollback of data
        ORMMgr ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);

        //the error promotion codes
        ArrayList<String> errorPromotionCodes = new ArrayList<String>();

        //contains the promotion codes that shall be stored in this run
        ArrayList<String> tmpPromotionCodes = new ArrayList<String>();

        // Example: 2500 codes with a batch size of 1000 give three flushes of 1000, 1000 and 500;
        // the last flush happens when hasNext turns false.
        while (codes.hasNext()) {
            tmpPromotionCodes.add(codes.next());
            //if tmp promotion code size is codeLevel4Commit or the codes list has been fully processed then do ...
            if(tmpPromotionCodes.size() == codeLevel4Commit.intValue() || !codes.hasNext()){

                // Existing codes are collected but never reported, so duplicates of stored codes
                // do not count as errors.
                Collection<String> existingCodes = new ArrayList<String>();
                Collection<String> errorCodes = new ArrayList<String>();

                Collection<PromotionCode> createdCodes = promotionCodeRepository.createPromotionCodes(promotionCodeGroup, tmpPromotionCodes, existingCodes, errorCodes);

                // Codes the repository rejected are recorded as errors even if the commit below
                // succeeds.
                errorPromotionCodes.addAll(errorCodes);

                // The status and secured flag are set before the commit so they are persisted in
                // the same transaction.
                for(PromotionCode promotionCode : createdCodes){
                    promotionCode.setStatus(0);
                    promotionCode.setSecured(cfg_secured);
                }

                // On a failed commit, the whole batch is added to the errors. A code the
                // repository already rejected can therefore appear twice in the error list.
                try {
                    //commit current transaction
                    ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction().commit();
                    //start a new transaction
                    ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction().begin();
                } catch(Exception e){
                    //rollback the whole tmp promotion code transaction
                    ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction().rollback();
                    // because the transaction was rollback the last tmp promotion codes have to be set to erroneous
                    //start a new transaction
                    ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction().begin();
                    //store the last tmp promotion codes as error promotion codes
                    errorPromotionCodes.addAll(tmpPromotionCodes);
                }

                //clear all promotion codes, in order to add now the rest of the promotion codes
                tmpPromotionCodes.clear();
            }
        }
        //are there faulty promotion codes then set proper error code
        if (errorPromotionCodes.size() > 0) {
            // The iterator covers all batches, and the size is given separately because an
            // iterator cannot be counted without consuming it.
            dict.put(DN_ERROR_PROMOTION_CODES, errorPromotionCodes.iterator());
            dict.put(DN_ERROR_PROMOTION_CODES_SIZE, errorPromotionCodes.size());
            dict.put(DN_ERROR_CODE, ER_CODE_CREATE_FAILED);
            return PIPELET_ERROR;
        }
        // return positive result
        return PIPELET_NEXT;
    }
}
