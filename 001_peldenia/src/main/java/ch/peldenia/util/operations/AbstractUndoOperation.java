/*
 * Adapts the Eclipse undoable-operation contract to three parameterless hooks; subclasses supply
 * the execute, redo and undo logic, and the final framework methods call the matching hook and
 * report success.
 */
package ch.peldenia.util.operations;

import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class AbstractUndoOperation extends AbstractOperation implements
		IUndoableOperation {

	public AbstractUndoOperation(String label) {
		super(label);
	}

	/**
	 * Defaults to the operation's label; subclasses can override it to give different error text.
	 */
	protected String getErrorText() {
		return getLabel();
	}

	protected abstract void performExecute();

	protected abstract void performRedo();

	protected abstract void performUndo();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.commands.operations.IUndoableOperation#execute(org.eclipse.core.runtime.IProgressMonitor,
	 *      org.eclipse.core.runtime.IAdaptable)
	 */
	public final IStatus execute(IProgressMonitor monitor, IAdaptable info) {
		// The monitor and info arguments are not forwarded, and any exception from the hook
		// propagates instead of becoming an error status.
		performExecute();
		return Status.OK_STATUS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.commands.operations.IUndoableOperation#redo(org.eclipse.core.runtime.IProgressMonitor,
	 *      org.eclipse.core.runtime.IAdaptable)
	 */
	public final IStatus redo(IProgressMonitor monitor, IAdaptable info) {
		performRedo();
		return Status.OK_STATUS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.commands.operations.IUndoableOperation#undo(org.eclipse.core.runtime.IProgressMonitor,
	 *      org.eclipse.core.runtime.IAdaptable)
	 */
	public final IStatus undo(IProgressMonitor monitor, IAdaptable info) {
		// Like execute and redo, undo returns OK whenever the hook returns normally.
		performUndo();
		return Status.OK_STATUS;
	}

}
