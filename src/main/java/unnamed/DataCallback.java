/*
 * Generic callback that receives a RequestEntity once at start and again together with its
 * response of type D.
 */
package unnamed;

public interface DataCallback<D>{
	void onStart(RequestEntity<D> request);
	void onResult(RequestEntity<D> request,D respEntity);
}
