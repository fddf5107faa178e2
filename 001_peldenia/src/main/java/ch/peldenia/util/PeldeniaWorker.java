package ch.peldenia.util;

import ch.peldenia.util.assertion.Assert;
import ch.peldenia.util.model.dispose.IDisposable;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Simple worker, fetches a <code>T</code> object and runs this. The worker
 * always runs and waits for new objects. The object have to implement the
 * <code>run</code> - method, if a new object is in the queue then this will be
 * run immediately.
 * 
 * The worker can be disposed and stops waiting and the thread is ended
 * immediately. Exceptions are logged. If an exception occurred, then the worker
 * continues waiting.
 * 
 * Using the method <code>isFinish</code> can be asked if all objects are run.
 * It uses a internal latch that is <code>synchronized</code>
 */
public final class PeldeniaWorker<T extends Runnable> implements IDisposable {

    // queue used to manage the objects
    private final LinkedBlockingQueue<T> fQueue = new LinkedBlockingQueue<T>();

    // latch to wait
    private int fLatchCounter;

    // our thread
    private final Thread fThread;

    /**
     * Creates a worker with an small priority and running as daemon.
     * 
     * @param name
     *            the worker's name
     */
    public PeldeniaWorker(final String name) {
        // The thread starts inside the constructor, so jobs put right after construction are
        // picked up. As a daemon, it never keeps the JVM alive.
        fThread = new Thread(createRunnable(), name);
        fThread.setDaemon(true); // daemon, not blocks the JVM
        fThread.setPriority(Thread.MIN_PRIORITY);
        fThread.start();
    }

    @Override
    public void dispose() {
        // Interrupting ends the wait in take. Jobs still queued are never run, and the counter
        // stays above zero for them.
        fThread.interrupt();
    }

    /**
     * Returns the job count
     * 
     * @return the job count
     */
    public int getJobCount() {
        // Counts only queued jobs; a job being run is no longer in the queue.
        return fQueue.size();
    }

    /**
     * Checks if all operations are done.
     * 
     * @return <code>true</code> if all operations are done, otherwise
     *         <code>false</code>
     */
    public synchronized boolean isFinish() {
        // The counter covers queued and running jobs, so this turns true only after the last run
        // has returned.
        return fLatchCounter == 0;
    }

    /**
     * Adds an element to the queue.
     * 
     * @param element
     *            the element put on the internal queue
     */
    public synchronized void put(final T element) {
        try {
            // Increment and decrement share this lock. A job taken before the increment cannot
            // decrement until put returns, so the counter stays at zero or above.
            fQueue.put(element);
            fLatchCounter++;
        } catch (final Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    // //////////////////////////////////////////////////////////
    // internals
    // //////////////////////////////////////////////////////////

    private Runnable createRunnable() {
        return new Runnable() {

            @Override
            public void run() {
                // interrupted() clears the flag. The catch below sets it again so this check sees
                // it and the loop ends.
                while (!Thread.interrupted()) {
                    try {
                        final T runnable = fQueue.take();
                        runnable.run();

                        // decrement the latch
                        decrementLatch();
                    } catch (final InterruptedException exc) {
                        // do nothing, just reinterrupt
                        Thread.currentThread().interrupt();
                    } catch (final Exception exc) {
                        // decrement for this exception too
                        decrementLatch();

                        // log the error
                        Assert.log(exc);
                    }
                }
            }
        };
    }

    private synchronized void decrementLatch() {
        fLatchCounter--;
        // A value below zero means a decrement without a matching put.
        if (fLatchCounter < 0)
            throw new IllegalStateException("Unexpected latch-value: " + fLatchCounter); //$NON-NLS-1$
    }
}
