/*
 * Holds a task's title, priority, completion flag and timestamps, is marked deprecated, and
 * converts itself to a Task. toTask copies the fields through the Task setters and then restores
 * the draft's updatedTime. clone keeps the source's timestamps, and equality and hashing use
 * createdTime and title, as Task does.
 */
package app.model;

import android.text.TextUtils;

@Deprecated
public class TaskDraft {

    public int priority;

    public String title;

    public boolean completed;

    public long createdTime, updatedTime;

    public TaskDraft(String title) {
        this.title = title;
        this.createdTime = System.currentTimeMillis();
        this.updatedTime = System.currentTimeMillis();
    }

    public Task toTask() {
        // archived and weight are not on the draft, so they keep their defaults of false and 0.
        Task task = new Task();
        // setTitle also stamps the current time; the assignments below overwrite it.
        task.setTitle(this.title);
        task.createdTime = this.createdTime;
        task.updatedTime = this.updatedTime;
        task.priority = this.priority;
        task.setCompleted(this.completed);
        // setCompleted stamps the current time, so updatedTime is restored after it.
        task.updatedTime = this.updatedTime;
        return task;
    }

    @Override
    public Object clone() {
        // The constructor sets fresh timestamps, which the following lines replace with the
        // source's.
        TaskDraft task = new TaskDraft(this.title);
        task.createdTime = this.createdTime;
        task.completed = this.completed;
        task.priority = this.priority;
        task.updatedTime = System.currentTimeMillis();
        task.updatedTime = this.updatedTime;
        return task;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TaskDraft)) return false;
        TaskDraft other = (TaskDraft) obj;
        return this.createdTime == other.createdTime && TextUtils.equals(this.title, other.title);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals.
        return 31 * Long.hashCode(this.createdTime) + (this.title == null ? 0 : this.title.hashCode());
    }
}
