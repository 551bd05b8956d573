/*
 * Holds one task's fields as a serializable plain object, with timestamps in epoch milliseconds.
 * setTitle and setCompleted refresh updatedTime, but direct field writes do not. The two-argument
 * constructor stamps both times with the current clock, while the full constructor takes every
 * field as given. Equality and hashing use only createdTime and title, so two tasks with different
 * ids but the same title and creation time compare equal.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Task implements Serializable {

    public Long taskId;

    public String title;

    public boolean completed;

    public boolean archived;

    public float weight;

    public int priority;

    public long createdTime;

    public long updatedTime;

    public Task() {
    }

    public Task(String title, float weight) {
        this.title = title;
        this.weight = weight;
        this.createdTime = System.currentTimeMillis();
        this.updatedTime = System.currentTimeMillis();
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setTitle(String title) {
        this.title = title;
        this.updatedTime = System.currentTimeMillis();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
        this.updatedTime = System.currentTimeMillis();
    }

    public Task(Long taskId, String title, long createdTime, long updatedTime, boolean completed, boolean archived, float weight, int priority) {
        this.taskId = taskId;
        this.title = title;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.completed = completed;
        this.archived = archived;
        this.weight = weight;
        this.priority = priority;
    }

    @Override
    public Object clone() {
        // The constructor and setCompleted both stamp the clock, so updatedTime is copied last to
        // keep the source's value.
        Task task = new Task(this.title, this.weight);
        task.taskId = this.taskId;
        task.priority = this.priority;
        task.archived = this.archived;
        task.createdTime = this.createdTime;
        task.setCompleted(this.completed);
        task.updatedTime = this.updatedTime;
        return task;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null titles as equal.
        if (!(obj instanceof Task)) return false;
        Task other = (Task) obj;
        return this.createdTime == other.createdTime && TextUtils.equals(this.title, other.title);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals.
        return 31 * Long.hashCode(this.createdTime) + (this.title == null ? 0 : this.title.hashCode());
    }
}
