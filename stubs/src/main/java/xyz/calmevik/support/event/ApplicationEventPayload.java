// Stand-in for the shared library's ApplicationEventPayload, which we do not have: only the members this project calls.
package xyz.calmevik.support.event;

/**
 * 把应用事件包装成 Spring 的事件
 */
public abstract class ApplicationEventPayload<T extends ApplicationEvent>
        extends org.springframework.context.ApplicationEvent {

    private final transient T event;

    protected ApplicationEventPayload(T event, Object source) {
        super(source);
        this.event = event;
    }

    public T getEvent() {
        return event;
    }
}
