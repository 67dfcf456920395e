package com.ti.eps;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the library's dialogs as a caller and a user do: tasks on the event
 * thread, windows found with Window.getWindows(), components found in them.
 */
public final class SwingTestSupport {

    private SwingTestSupport() {
    }

    /** Runs the task on the event thread and waits for it. */
    public static void onEdt(Runnable task) throws Exception {
        // This must not be called from the event thread itself, where invokeAndWait throws an
        // Error.
        EventQueue.invokeAndWait(task);
    }

    /** Starts the task (a modal dialog, a click that opens one) on the event thread. */
    public static void later(Runnable task) {
        // This does not wait, so a modal dialog started here leaves the test thread free to find
        // it.
        EventQueue.invokeLater(task);
    }

    /** Waits up to ten seconds for the condition. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 polls of 100 ms make the ten seconds. The condition is checked once more after the
        // last sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Waits for a showing window of the type that passes the test. */
    public static <T extends Window> T showing(Class<T> type, Predicate<T> test) throws InterruptedException {
        // A one-element array, because a lambda captures only effectively final locals.
        Window[] found = new Window[1];
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
                    found[0] = window;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** The first component below root of the type that passes the test, or null. */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // The search is depth first in component order, so a matching child wins over anything
        // inside it.
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The component below root with the given name. */
    public static <T extends Component> T named(Container root, Class<T> type, String name) {
        return find(root, type, c -> name.equals(c.getName()));
    }
}
