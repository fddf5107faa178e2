/*
 * Adapts Eclipse's undoable-operation contract to three parameterless hooks that subclasses
 * implement. Execute, redo and undo each ignore the monitor and info arguments, call the matching
 * hook, and return OK status unless the hook throws.
 */
package ch.peldenia.util.eclipse.operations;

import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

abstract public class AbstractUndoOperation extends AbstractOperation implements IUndoableOperation {

	public AbstractUndoOperation(String label) {
		super(label);
	}

	/**
	 * Final, so subclasses supply behaviour only through the hooks, never by replacing these entry
	 * points.
	 */
	@Override
	public final IStatus execute(IProgressMonitor monitor, IAdaptable info) {
		performExecute();
		return Status.OK_STATUS;
	}

	@Override
	public final IStatus redo(IProgressMonitor monitor, IAdaptable info) {
		performRedo();
		return Status.OK_STATUS;
	}

	@Override
	public final IStatus undo(IProgressMonitor monitor, IAdaptable info) {
		performUndo();
		return Status.OK_STATUS;
	}

	protected abstract void performExecute();

	protected abstract void performRedo();


	protected abstract void performUndo();

	/**
	 * Defaults to the operation's label; subclasses may override it with a more specific message.
	 */
	protected String getErrorText(){
		return getLabel();
	}

}
