/*
 * Shares one executor across all callers and never shuts its thread down. A Future for a later
 * task therefore completes only after every earlier task has run, and callers can wait on that
 * Future.
 */
package task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs tasks on one background thread, in the order they are given.
 */
public class AsyncRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static <T> Future<T> call(Callable<T> task) {
        return EXECUTOR.submit(task);
    }
}
