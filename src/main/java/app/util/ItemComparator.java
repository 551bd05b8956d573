package app.util;

import app.model.Task;

import java.util.Comparator;

/**
 * Unfinished tasks come first, ordered by weight descending; finished tasks follow, newest
 * updatedTime first. Equal keys give 0.
 */
public final class ItemComparator implements Comparator<Task> {
    @Override
    public int compare(Task o1, Task o2) {
        boolean b1, b2, b3;
        b1 = o1.completed && o2.completed && o1.updatedTime > o2.updatedTime;
        b2 = !o1.completed && !o2.completed && o1.weight > o2.weight;
        // unfinished items come before finished ones
        b3 = o1.completed != o2.completed && !o1.completed;
        if (o1.completed == o2.completed && (o1.completed ? o1.updatedTime == o2.updatedTime : o1.weight == o2.weight)) {
            return 0;
        }
        if (b1 || b2 || b3) {
            return -1;
        } else {
            return 1;
        }
    }
}
