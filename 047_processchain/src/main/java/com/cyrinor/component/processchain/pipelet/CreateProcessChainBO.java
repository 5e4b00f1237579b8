/*
 * Creates a process chain in the repository taken from the pipeline dictionary and fills in its
 * mail settings from optional comma-separated recipient strings and a subject. The new chain, or
 * null if the repository returned none, is put under ProcessChainBO, and the pipelet always exits
 * with PIPELET_NEXT.
 */
package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;
import com.cyrinor.component.processchain.capi.ProcessChainBORepository;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This pipelet creates a process chain business object in a ProcessChainBORepository.
 * 
 */
public class CreateProcessChainBO extends Pipelet
{

    /**
     * The recipient strings are split on this separator; the parts are not trimmed.
     */
    private static final String SEPARATOR = ",";
    public static final String DN_PROCESS_CHAIN_BO = "ProcessChainBO";
    public static final String DN_PROCESS_CHAIN_NAME = "Name";
    public static final String DN_PROCESS_CHAIN_DESCRIPTION = "Description";
    public static final String DN_PROCESS_CHAIN_RECIPIENTS_FOR_ERRORS = "RecipientsForErrors";
    public static final String DN_PROCESS_CHAIN_RECIPIENTS_FOR_WARNINGS = "RecipientsForWarnings";
    public static final String DN_PROCESS_CHAIN_RECIPIENTS_FOR_SUCCESS = "RecipientsForSuccess";
    public static final String DN_PROCESS_CHAIN_MAILSUBJECT = "MailSubject";
    public static final String DN_PROCESS_CHAIN_REPOSITORY = "ProcessChainBORepository";

    /**
     * The execute method which is called upon execution of the pipelet.
     * 
     * @param dict
     *            input parameter
     * @throws PipeletExecutionException
     *             thrown if an error occurs during the execution
     * @return an identifier which connection should be followed
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The repository, name and description are required; the recipient lists and the subject
        // may be absent.
        ProcessChainBORepository processChainBORepository = (ProcessChainBORepository) dict
                        .getRequired(DN_PROCESS_CHAIN_REPOSITORY);
        String name = (String) dict.getRequired(DN_PROCESS_CHAIN_NAME);
        String description = (String) dict.getRequired(DN_PROCESS_CHAIN_DESCRIPTION);
        String recipientsForErrorsList = (String) dict.getOptional(DN_PROCESS_CHAIN_RECIPIENTS_FOR_ERRORS);
        String recipientsForWarningList = (String) dict.getOptional(DN_PROCESS_CHAIN_RECIPIENTS_FOR_WARNINGS);
        String recipientsForSuccessList = (String) dict.getOptional(DN_PROCESS_CHAIN_RECIPIENTS_FOR_SUCCESS);
        String mailSubject = (String) dict.getOptional(DN_PROCESS_CHAIN_MAILSUBJECT);

        // Only name and description are passed at creation; the remaining settings are applied to
        // the returned object afterwards.
        ProcessChainBO processChain = processChainBORepository.createProcessChainBO(name, description);

        // When creation yields null, no setters are called, but null is still put into the
        // dictionary below.
        if (processChain != null)
        {
            // An absent list leaves the chain's recipients untouched, while an empty string sets
            // an empty collection.
            if (recipientsForErrorsList != null)
            {
                processChain.setRecipientsForErrors(getEmailCollectionFromString(recipientsForErrorsList));
            }

            if (recipientsForWarningList != null)
            {
                processChain.setRecipientsForWarnings(getEmailCollectionFromString(recipientsForWarningList));
            }

            if (recipientsForSuccessList != null)
            {
                processChain.setRecipientsForInfos(getEmailCollectionFromString(recipientsForSuccessList));
            }

            if (mailSubject != null)
            {
                processChain.setMailSubject(mailSubject);
            }
        }

        dict.put(DN_PROCESS_CHAIN_BO, processChain);
        return PIPELET_NEXT;
    }

    /**
     * Translate a List of mails in String format into objects.
     * 
     * @param emailString
     *            emails to be translated
     * @return collection of email objects
     */
    private Collection<String> getEmailCollectionFromString(String emailString)
    {
        Collection<String> resultCollection = new ArrayList<String>();
        // An empty input returns an empty list rather than a single empty entry.
        if (emailString.length() > 0)
        {
            // String.split drops trailing empty parts and keeps inner ones, so "x,y" gives two
            // entries, "x,,y" gives three with an empty middle one, and "x, y" keeps the space in
            // " y".
            String[] emailsField = emailString.split(SEPARATOR);
            for (int i = 0; i < emailsField.length; i++)
            {
                String mailAddress = emailsField[i];
                resultCollection.add(mailAddress);
            }
        }
        return resultCollection;
    }

}
