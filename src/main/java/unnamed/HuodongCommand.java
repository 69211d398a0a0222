/*
 * Base type for commands built by PeasCommandDispatcher; each subclass keeps the dispatcher and
 * reports from execute whether it handled the command.
 */
package unnamed;

abstract class HuodongCommand {
	final PeasCommandDispatcher dispatcher;
	
	HuodongCommand(PeasCommandDispatcher dispatcher){
		this.dispatcher = dispatcher;
	}

	abstract boolean execute();
}
