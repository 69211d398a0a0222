package unnamed;

/**
 * Request that builds its {@link HttpRequest} from the method, url and params, applies the
 * request configurer and options, and then lets subclasses configure it further.
 */
public abstract class RequestTask<T> extends BaseRequest<T> {
	
	@Override
	HttpRequest buildRequest() {
		// The configurer runs first, options next and configureRequest last, so a subclass sees
		// and can change everything set before it.
		HttpRequest request = HttpRequest.create(method, url, params);
		requestConfigurer.configure(request);
		// Options are applied only when set.
		if (options != null) {
			request.setOptions(options);
		}
		return configureRequest(request);
	}

	/**
	 * Performs additional configuration on the request object once it is created.
	 * <p>
	 * You can override this method in order to put your own specific request parameters and
	 * information on the request, such as special request headers.
	 * </p>
	 * @param request The request object to be configured prior to sending it to the network
	 * @return The request object that is written
	 */
	public HttpRequest configureRequest(HttpRequest request) {
		return request;
	}
	
}
