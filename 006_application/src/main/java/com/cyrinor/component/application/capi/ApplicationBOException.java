package com.cyrinor.component.application.capi;

/**
 * Exception to indicate errors in the context of ApplicationBO. 
 *
 */
public class ApplicationBOException extends RuntimeException {
	
	/**
	 * Unchecked, so it can be thrown from context setup and BO code without being declared.
	 */
	public ApplicationBOException() {
		super();
	}
	
	public ApplicationBOException(String msg) {
		super(msg);
	}
	
	public ApplicationBOException(Throwable cause) {
		super(cause);
	}
	
	public ApplicationBOException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
