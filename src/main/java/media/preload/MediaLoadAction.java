/*
 * Pairs a preload task with an integer action code and renders both as multi-line text for logs.
 */
package media.preload;

import com.bytedance.vcloud.preload.MediaLoadTask;

/**
 * 描述对某个 MediaLoadTask 执行的动作。
 */
public class MediaLoadAction {

    public MediaLoadTask task;
    public int action;

    public MediaLoadAction(MediaLoadTask task, int action) {
        super();
        this.task = task;
        this.action = action;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(" MediaLoadAction: ").append("\n");
        // A null task is allowed: the task line is skipped, and the action line is still written.
        if (task != null) {
            sb.append("mTask: ").append(task.toString()).append("\n");
        }
        sb.append("mAction: ").append(action).append("\n");
        return sb.toString();
    }
}
