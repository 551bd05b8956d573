package app.util;

import app.model.Task;

import java.util.Comparator;

/**
 * Unfinished tasks come first, ordered by weight descending; finished tasks follow, newest
 * updatedTime first. Never returns 0: equal keys give 1.
 */
public final class ItemComparator implements Comparator<Task> {
    @Override
    public int compare(Task o1, Task o2) {
        boolean b1, b2, b3;
        b1 = o1.completed && o2.completed && o1.updatedTime > o2.updatedTime;
        b2 = !o1.completed && !o2.completed && o1.weight > o2.weight;
        // unfinished items come before finished ones
        b3 = o1.completed != o2.completed && !o1.completed;
        if (b1 || b2 || b3) {
            return -1;
        } else {
            return 1;
        }
    }
}
