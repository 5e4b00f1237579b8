/*
 * Creates mails, attachments and receivers, and renders mail bodies from templates. Template-based
 * createMail hands a callable to a cached thread pool and blocks on its future. On a pool thread,
 * the callable builds a temporary request, copying template directory, locale, currency, app URL
 * identifier, application and pipeline dictionary from the caller's request, then renders the
 * template into a fresh ServletResponse. The rendered content, with its content type and encoding,
 * goes to setMailContentAndSubject, which cuts a tagged subject out of the first 1000 characters.
 * The class also picks the application's send-mail adapter and joins or splits comma-separated
 * extension lists.
 */
package com.cyrinor.component.mail.internal;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.request.ServletRequest;
import com.cyrinor.beehive.core.capi.request.ServletResponse;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifier;
import com.cyrinor.beehive.core.capi.template.TemplateMgr;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.core.internal.template.ISMLTemplateContextFactory;
import com.cyrinor.beehive.core.internal.template.TemplateExecutionConfig;
import com.cyrinor.beehive.isml.capi.ISMLTemplateContext;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.servlet.ServletException;

import org.apache.commons.lang3.StringUtils;

public class MailMgrImpl implements MailMgr
{
	/**
	 * Both tags are matched case-insensitively, so "<subject>" and "</Subject>" also delimit the
	 * subject.
	 */
	private static String OPENING_SUBJECT_TAG = "<SUBJECT>";
	private static String CLOSING_SUBJECT_TAG = "</SUBJECT>";
	
	/**
	 * Shared by joinExtensionList and splitExtensionList, so a list joined here splits back with
	 * the same delimiter; String.split reads it as a regex, where a comma has no special meaning.
	 */
	private static String BLACKLIST_DELIMITER = ",";
	
	@Inject
	LocaleMgr localeMgr;
	
	@Inject
	TemplateMgr templateMgr;

	@Inject
	RequestMgr requestMgr;

	@Inject
	ORMMgr ormMgr;
	
	/**
	 * Manages all threads executing isml templates.
	 */
	private final ExecutorService executorService;

	public MailMgrImpl()
	{
		super();
		// A cached pool starts threads as needed and reuses idle ones; each template render runs
		// on one of them, and the callable's finally blocks remove that thread's current request
		// and close its ORM resources.
		this.executorService = Executors.newCachedThreadPool();
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#getSendMailService()
	 */
	@Override
	public SendMailService getSendMailService()
	{
		// Needs a current app context holding the application under "CurrentApplicationBO".
		AppContext appContext = AppContextUtil.getCurrentAppContext();
		ApplicationBO applicationBO = (ApplicationBO) appContext.getVariable("CurrentApplicationBO");
		ServiceConfigurationBORepository serviceConfigurationBORepository = (ServiceConfigurationBORepository) applicationBO
																																						.getRepository("ServiceConfigurationBORepository");
		Collection<SendMailService> adapters = serviceConfigurationBORepository
																													.getServiceAdapters(SendMailService.class);
		// With no configured adapter the result is null, so callers must check for it.
		if (adapters.isEmpty())
		{
			return null;
		}
		else
		{
			// Several adapters only cause a warning; the first in the collection's iteration order
			// is used.
			if (adapters.size() > 1)
			{
				Logger.warn(this,
						"Only one adapter allowed to be executable of {}, but {} adapters found.",
						SendMailService.class.getSimpleName(),
						adapters.size());
			}
			return adapters.iterator().next();
		}
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#createAttachment(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public MailAttachment createAttachment(String fileLocation, String fileName,
			String cid)
	{
		return new MailAttachmentImpl(fileLocation, fileName, cid);
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#createAttachment(byte[], java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public MailAttachment createAttachment(byte[] fileContent, String fileName,
			String cid)
	{
		return new MailAttachmentImpl(fileContent, fileName, cid);
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#createMail()
	 */
	@Override
	public Mail createMail()
	{
		return new MailImpl();
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#createMail(TemplateIdentifier)
	 */
	@Override
	public Mail createMail(TemplateIdentifier templateInformation)	throws SystemException
	{
		// The nulls make the callable take the locale from the template language or the caller's
		// request, and the currency and pipeline dictionary from the caller's request.
		return createMail(templateInformation, null, null, null);
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#createMail(TemplateIdentifier, LocaleInformation, Currency, Map)
	 */
	@Override
	public Mail createMail(TemplateIdentifier templateInformation,LocaleInformation locale, Currency currency, Map<String, Object> parameters)
													throws SystemException
	{
		Mail mail = createMail();

		// Read on the caller's thread, because the callable runs on a pool thread and needs this
		// request as its source.
		Request request = Request.getCurrent();
		MailTemplateCallable callable = new MailTemplateCallable(
			request, templateInformation, this.localeMgr, locale, currency, parameters
		);
		
		Future<ServletResponse> future = executorService.submit(callable);

		ServletResponse fwResponse;
		try
		{
			// Waits without a timeout, so this method returns only after the template has finished
			// rendering.
			fwResponse = future.get();
		}
		catch (InterruptedException | ExecutionException e)
		{
			// Any failure inside call arrives here wrapped in an ExecutionException, then is
			// wrapped again as a SystemException.
			throw new SystemException(e);
		}

		// This content type later decides, at the "html" check, whether the body is stored as HTML
		// or as plain text.
		mail.setContentType(fwResponse.getContentType());
		mail.setEncoding(fwResponse.getCharacterEncoding());
		String mailContent = fwResponse.getContent();
		
		setMailContentAndSubject(mail, mailContent);

		return mail;
	}

	/**
	 * Extracts the subject enclosed in subject tags within the first 1000 characters, removes it from the
	 * content and sets subject and content (HTML or plain text) at the mail.
	 */
	protected void setMailContentAndSubject(Mail mail, String mailContent) {
		// Only the first 1000 characters are searched; in a 1500-character body whose tag starts
		// at position 1200, the tag stays in the body and the subject is null.
		final String subjectPart = mailContent.substring(0, mailContent.length() < 1000 ? mailContent.length() : 1000);
		final int startIndexOfOpenSubjectTag = StringUtils.indexOfIgnoreCase(subjectPart, OPENING_SUBJECT_TAG);
		// Searching from the opening tag skips any closing tag that comes earlier; when there is
		// no opening tag, the -1 start searches from the beginning, but the check below still
		// needs both tags.
		final int startIndexOfCloseSubjectTag = StringUtils.indexOfIgnoreCase(subjectPart, CLOSING_SUBJECT_TAG, startIndexOfOpenSubjectTag);

		String subject = null;
		if (startIndexOfOpenSubjectTag > -1 && startIndexOfCloseSubjectTag > -1) {
			// For "<subject>Hi</subject>Body", the opening tag is at 0 and the closing one at 11,
			// so the subject is the text from 9 to 11, "Hi".
			subject = mailContent.substring(startIndexOfOpenSubjectTag + OPENING_SUBJECT_TAG.length(), startIndexOfCloseSubjectTag );
			// Removes both tags and the subject between them, keeping the text before and after;
			// the example above leaves "Body".
			mailContent = mailContent.substring(0, startIndexOfOpenSubjectTag) + mailContent.substring(startIndexOfCloseSubjectTag + CLOSING_SUBJECT_TAG.length()); 
		}
		
		// Sets null when no tag pair was found, replacing any subject already on the mail.
		mail.setSubject(subject);
		
		// Case-sensitive match on the rendered response's content type.
		if (mail.getContentType().contains("html")) {
			mail.setContentHTML(mailContent);
		} else {
			mail.setContent(mailContent);
		}
	}



	/**
	 * Executes the mail template in a separate thread; the caller waits for the response to be ready.
	 * Before the template is rendered, a temporary request is created from the original request (request of
	 * the current thread) and its language, currency and application are set.
	 */
	private class MailTemplateCallable implements Callable<ServletResponse>
	{

		/**
		 * Set during call, not in the constructor.
		 */
		TemplateExecutionConfig execConfig;
		ServletRequest          fwRequest;
		
		private final Request             originalRequest;
		/**
		 * Filled during call and returned to createMail as the rendered result.
		 */
		private       ServletResponse     fwResponse;

		private final TemplateIdentifier  templateInformation;
		private final Application         application;
		private final LocaleMgr           localeMgr;
		/**
		 * Not final, because call replaces a null locale with a derived one.
		 */
		private       LocaleInformation   locale;
		private       Currency            currency;
		private       Map<String, Object> parameters;

		public MailTemplateCallable(Request request, TemplateIdentifier information, LocaleMgr localeMgr,
				LocaleInformation locale, Currency currency, Map<String, Object> parameters)
		{
			super();
			this.originalRequest = request;
			this.templateInformation = information;
			// Taken on the caller's thread when the callable is built, and used for the temporary
			// request and the app context.
			this.application = request.getExecutionApplication();
			this.localeMgr = localeMgr;
			this.locale = locale;
			this.currency = currency;
			this.parameters = parameters;
		}

		@Override
		public ServletResponse call()
		{
			try
			{
				// The temporary request is tied to the caller's session ID.
				Request request = requestMgr.createTemporaryRequest(this.application,
						originalRequest.getSession().getSessionID());
				// An explicit locale wins; otherwise the template's language, if set, overrides
				// the caller's locale. For example, a null locale with template language "de"
				// gives localeMgr.getLocaleBy("de").
				if (this.locale == null)
				{
					this.locale = this.originalRequest.getLocale();
					String templateLanguage = this.templateInformation.getLanguage();
					if (templateLanguage != null)
					{
						this.locale = this.localeMgr.getLocaleBy(templateLanguage);
					}
				}

				// Uses the locale chosen above.
				try (AppContext  context = this.application.createAppContext(this.locale.getLocaleID()))
				{
					request.setTemplateDirectory(this.originalRequest.getTemplateDirectory());
					request.setLocale(this.locale);
					if (this.currency == null)
					{
						request.setCurrencyCode(this.originalRequest.getCurrencyCode());
					}
					else
					{
						request.setCurrencyCode(currency.getMnemonic());
					}
					request.setAppUrlIdentifier(this.originalRequest.getAppUrlIdentifier());
					request.setRequestApplication(this.application);
					request.setExecutionApplication(this.application);
					// Given parameters replace the caller's dictionary completely: the new
					// dictionary holds only them, with no merge.
					if (this.parameters == null)
					{
						request.setPipelineDictionary(this.originalRequest.getPipelineDictionary());
					}
					else
					{
						PipelineDictionary dictionary = new PipelineDictionaryImpl();
						dictionary.putAll(this.parameters);
						request.setPipelineDictionary(dictionary);
					}
					this.fwRequest = request.getServletRequest();

					// A new response collects only this template's output.
					this.fwResponse = new ServletResponse();
					request.setServletResponse(this.fwResponse);
					// Reuses a template context already stored on the current request; otherwise
					// one is built from the factory and stored under the same key for later
					// lookups.
					ISMLTemplateContext templateCtx = (ISMLTemplateContext) Request.getCurrent()
							.getObject("CurrentTemplateContext");
					if (templateCtx == null)
					{
						ISMLTemplateContextFactory templateContexFactory = (ISMLTemplateContextFactory) AppContextUtil
								.getCurrentAppContext().getVariable("ISMLTemplateContextFactory");
						templateCtx = templateContexFactory.create(AppContextUtil
								.getCurrentAppContext(), fwRequest, fwResponse, fwRequest.getServletContext());
						request.putObject("CurrentTemplateContext",
								templateCtx);
					}

					this.execConfig = new TemplateExecutionConfig(false, null);

					// RemoteRendering is forced off while the template runs and restored in
					// finally, even when rendering throws, so the context is left as it was found.
					Boolean oldValueRendering = (Boolean) templateCtx
							.getVariable("RemoteRendering");
					try
					{
						templateCtx.setVariable("RemoteRendering",
								new Boolean(Boolean.FALSE));
						MailMgrImpl.this.templateMgr.executeTemplate(this.templateInformation, this.fwRequest,
								this.fwResponse, this.execConfig);
					}
					finally
					{
						templateCtx.setVariable("RemoteRendering",
								oldValueRendering);
					}
				}

				catch (ServletException e)
				{
					// call declares no checked exceptions, so servlet and I/O errors are rethrown
					// as unchecked ones.
					throw new RuntimeException("Servlet error occurred executing email template.", e);
				}
				catch (IOException e)
				{
					throw new RuntimeException("I/O error occurred executing email template.", e);
				}
				finally
				{
					// Removes the temporary request whether or not rendering failed, before the
					// pool thread is reused.
					MailMgrImpl.this.requestMgr.removeCurrentRequest();
				}
			}
			catch (Throwable e)
			{
				// Wraps every throwable, including the RuntimeExceptions above; Future.get then
				// reports it as an ExecutionException.
				throw new RuntimeException("Error occurred executing email template.", e);
			}
			finally
			{
				// Closes the ORM resources bound to the pool thread, on success and on failure.
				MailMgrImpl.this.ormMgr.closeCurrentResources();
			}

			return this.fwResponse;
		}

	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#joinExtensionList(java.util.Set)
	 */
	@Override
	public String joinExtensionList(Set<String> extensions)
	{
		// An empty set gives ""; {"exe","bat"} gives "exe,bat" or "bat,exe", following the set's
		// iteration order.
		StringBuilder s = new StringBuilder();
		Iterator<String> it = extensions.iterator();
		if (it.hasNext())
		{
			s.append(it.next());
		}
		while (it.hasNext())
		{
			s.append(BLACKLIST_DELIMITER);
			s.append(it.next());
		}
		return s.toString();
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#splitExtensionList(java.lang.String)
	 */
	@Override
	public Set<String> splitExtensionList(String extensionList)
	{
		// "exe,bat,exe" gives {"exe","bat"}, since duplicates collapse; trailing empty parts are
		// dropped, so "exe," gives {"exe"}; spaces are kept, so "exe, bat" holds " bat"; an empty
		// string gives a set with one empty entry.
		String[] list = extensionList.split(BLACKLIST_DELIMITER);
		return new HashSet<>(Arrays.asList(list));
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailMgr#createReceiver(java.lang.String, java.lang.String)
	 */
	@Override
	public MailReceiver createReceiver(String type, String address)
	{
		return new MailReceiverImpl(type, address);
	}
}
