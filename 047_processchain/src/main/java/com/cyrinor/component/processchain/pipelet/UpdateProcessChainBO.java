package com.cyrinor.component.processchain.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processchain.capi.ProcessChainBO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Update the attributes of the given {@link ProcessChainBO}.
 */
public class UpdateProcessChainBO extends Pipelet
{

    private static final String SEPARATOR = ",";

    /**
     * {@link ProcessChainBO} descriptor.
     */
    public static final String DN_PROCESS_CHAIN_BO = "ProcessChainBO";

    /**
     * Name of the {@link ProcessChainBO}.
     */
    public static final String DN_PROCESS_CHAIN_NAME = "Name";

    /**
     * Description of the {@link ProcessChainBO}.
     */
    public static final String DN_PROCESS_CHAIN_DESCRIPTION = "Description";

    /**
     * Mail addresses to which a mail is sent if the {@link ProcessChainBO} finished with errors.
     */
    public static final String DN_PROCESS_CHAIN_RECIPIENTS_FOR_ERRORS = "RecipientsForErrors";

    /**
     * Mail addresses to which a mail is sent if the {@link ProcessChainBO} finished with warnings.
     */
    public static final String DN_PROCESS_CHAIN_RECIPIENTS_FOR_WARNINGS = "RecipientsForWarnings";

    /**
     * Mail addresses to which a mail is sent if the {@link ProcessChainBO} finished without errors or warnings.
     */
    public static final String DN_PROCESS_CHAIN_RECIPIENTS_FOR_SUCCESS = "RecipientsForSuccess";

    /**
     * Mail subject of the email to send.
     */
    public static final String DN_PROCESS_CHAIN_MAILSUBJECT = "MailSubject";

    /**
     * Set the new values to {@link ProcessChainBO#setDescription(String)},
     * {@link ProcessChainBO#setName(String)}, the mail recipients and the mail subject
     * 
     * Possible return values:
     * - 1 always
     */
    @Override
    public int execute(PipelineDictionary aDS) throws PipeletExecutionException
    {
        ProcessChainBO processChainBO = (ProcessChainBO)aDS.getRequired(DN_PROCESS_CHAIN_BO);

        String name = (String)aDS.getOptional(DN_PROCESS_CHAIN_NAME);
        String description = (String)aDS.getOptional(DN_PROCESS_CHAIN_DESCRIPTION);
        String recipientsForErrorsList = (String)aDS.getOptional(DN_PROCESS_CHAIN_RECIPIENTS_FOR_ERRORS);
        String recipientsForWarningList = (String)aDS.getOptional(DN_PROCESS_CHAIN_RECIPIENTS_FOR_WARNINGS);
        String recipientsForSuccessList = (String)aDS.getOptional(DN_PROCESS_CHAIN_RECIPIENTS_FOR_SUCCESS);
        String mailSubject = (String)aDS.getOptional(DN_PROCESS_CHAIN_MAILSUBJECT);

        // This check never fails, because getRequired has already been used to read the process
        // chain.
        if (processChainBO != null)
        {
            if (name != null)
            {
                processChainBO.setName(name);
            }

            if (description != null)
            {
                processChainBO.setDescription(description);
            }

            // A missing or empty recipient value resets the list to empty. Unlike name and
            // description, it does not keep the old list.
            processChainBO.setRecipientsForErrors(getEmailCollectionFromString(recipientsForErrorsList));
            processChainBO.setRecipientsForWarnings(getEmailCollectionFromString(recipientsForWarningList));
            processChainBO.setRecipientsForInfos(getEmailCollectionFromString(recipientsForSuccessList));
            // A missing subject is passed on as null and replaces the stored subject.
            processChainBO.setMailSubject(mailSubject);
        }

        return 1;
    }

    private Collection<String> getEmailCollectionFromString(String emailList)
    {
        Collection<String> resultCollection = new ArrayList<String>();

        if (emailList != null && emailList.length() > 0)
        {
            // Entries are split only on the comma, and spaces are not trimmed. For example, "a@x,
            // b@y" gives "a@x" and " b@y". Java's split drops trailing empty entries, so "a@x,"
            // gives one entry.
            String[] emailsField = emailList.split(SEPARATOR);

            for (int i = 0; i < emailsField.length; i++)
            {
                resultCollection.add(emailsField[i]);
            }
        }

        return resultCollection;
    }
}
