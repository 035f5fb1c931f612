// Stand-in for the shared library's ApplicationEvent, which we do not have: the base of the domain events.
package xyz.calmevik.support.event;

/**
 * 应用事件
 */
public abstract class ApplicationEvent {
}
