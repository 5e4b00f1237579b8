package com.cyrinor.component.transport.pipelet.transport;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBOException;
import com.cyrinor.component.transport.capi.TransportException;
import com.cyrinor.component.transport.capi.TransportExecutorBO;
import com.cyrinor.component.transport.capi.TransportExecutorBORepository;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;

/**
 * Pipelet to execute a transport based on the transport process configuration.
 */
public class ExecuteTransport extends Pipelet {

	private static final String IO_APPLICATION_BO = "ApplicationBO";
	private static final String IO_TRANSPORT_PROCESS_CONFIG_BO = "TransportProcessConfigBO";
	private static final String IO_ERROR_MESSAGE = "ErrorMessage";

	/**
	 * Executes the transport process based on the following input parameter:
	 * <ul>
	 * <li>IO_APPLICATION_BO: Application BO, this will be used to look up the repository for the transport process
	 * executor {@link TransportExecutorBO}.</li>
	 * <li>IO_TRANSPORT_PROCESS_CONFIG_BO: Configuration for the transport process, the type of the configuration
	 * object will be used to determine which transport executor should get create by the factory
	 * {@link TransportExecutorBORepository}</li>
	 * </ul>
	 * </p>
	 * 
	 * @param aPipelineDictionary The pipeline dictionary, never null.
	 * @return {@code 1} on success. {@code 2} on error with error message in pipeline dictionary.
	 * @throws PipeletExecutionException
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {
		// Everything after this needs the application; the lookup below is done on it.
		ApplicationBO applicationBO = (ApplicationBO) aPipelineDictionary.getRequired(IO_APPLICATION_BO);
		TransportExecutorBORepository executorRepository = null;
		try {
			executorRepository = (TransportExecutorBORepository) applicationBO
					.getRepository("TransportExecutorBORepository");
		} catch (ApplicationBOException ex) {
			Logger.warn(this, "Could not look up transport process executor business object repository for application business object {}", new Object[]{applicationBO.getID(), ex});
		}

		// This is reached when the lookup threw or returned null; either way the transport is not
		// attempted.
		if (executorRepository == null) {
			return PIPELET_ERROR;
		}

		TransportProcessConfigBO config = (TransportProcessConfigBO) aPipelineDictionary.getRequired(IO_TRANSPORT_PROCESS_CONFIG_BO);

		// A null result means the repository has no executor for this configuration; it is handled
		// right below.
		TransportExecutorBO executor = executorRepository.createTransportExecutorBO(config);

		if (executor == null) {
			// The caller's error branch reads this key, so it is set before returning the error
			// code.
			aPipelineDictionary.put(IO_ERROR_MESSAGE, "Could not create transport executor for transport configuration");
			Logger.error(this, "Could not create transport executor for transport configuration {}", new Object[]{config});
			return PIPELET_ERROR;
		}

		// Only TransportException becomes an error exit with a message; any other runtime
		// exception leaves the pipelet uncaught.
		try {
			executor.execute();
		} catch (TransportException ex) {
			aPipelineDictionary.put(IO_ERROR_MESSAGE, "An error occured during the transport process execution. Details here: " + ex.getLocalizedMessage());
			Logger.error(this, "Could not execute transport process", ex);
			return PIPELET_ERROR;
		}

		// Reached only after execute() returned without a TransportException.
		return PIPELET_NEXT;
	}
}
