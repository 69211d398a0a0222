/*
 * Pairs a task with the payload array that MainHandler hands back to it.
 */
package unnamed;

class ResultMessage<Data> {
	final BackgroundTask2 owner;
	final Data[] data;

	ResultMessage(BackgroundTask2 owner, Data... data) {
		this.owner = owner;
		this.data = data;
	}
}
