package com.quaranor.dnschanger.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus between DNSService and the presenters. Events reach the subscribers on the
 * thread that sends them; a subscriber only gets the events sent after it subscribed.
 */
public class RxBus {

    /**
     * Serializing the subject lets several threads call send at the same time without breaking the
     * one-event-at-a-time delivery that subscribers rely on.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // Only events that are instances of eventType pass, so subclasses pass too and every other
        // event is dropped for this subscriber.
        return bus.ofType(eventType);
    }
}
