/*
 * Task input holding an ordered queue of use cases, each paired with its own params and a tag.
 * addEntry appends in call order and allows duplicates. As RequestParams itself, it has its own
 * timeoutMillis, separate from the timeouts of its entries.
 */
package app.task.request;

import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CommandRequest extends RequestParams {
    public List<QueueEntry> commands = new ArrayList<>();

    public static class QueueEntry {
        public AsyncUseCase task;
        public String tag;
        public RequestParams usecaseRequest;

        public QueueEntry(AsyncUseCase asyncUseCase, RequestParams requestParams, String tag) {
            this.task = asyncUseCase;
            this.usecaseRequest = requestParams;
            this.tag = tag;
        }
    }

    public void addEntry(AsyncUseCase asyncUseCase, RequestParams requestParams, String tag) {
        this.commands.add(new QueueEntry(asyncUseCase, requestParams, tag));
    }
}
