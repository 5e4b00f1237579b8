package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.internal.domain.ApplicationPO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBORepository;

/**
 * Mapper from PO to BO. Wraps an ApplicationPO into an ApplicationBO that
 * belongs to the given repository.
 */
public class ApplicationPOToApplicationBOMapper implements ObjectMapper<ApplicationPO, ApplicationBO> {

	private final ApplicationBORepository repository;

	/**
	 * Constructor for ApplicationPOToApplicationBOMapper.
	 * @param repository the repository to which the generated ApplicationBO shall belong
	 */
	public ApplicationPOToApplicationBOMapper(ApplicationBORepository repository) {
		this.repository = repository;
	}

	@Override
	public ApplicationBO resolve(ApplicationPO source) {
		// A new wrapper each call; no cache is consulted.
		return new ApplicationBOImpl(source, repository);
	}

}
