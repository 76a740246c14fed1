// Stand-in for androidx.lifecycle:lifecycle-reactivestreams (not served here): LiveDataReactiveStreams.fromPublisher only.
package androidx.lifecycle;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Turns a Publisher into a LiveData that subscribes while it has active observers and cancels the
 * subscription when it has none. Values arrive on any thread and are posted to the main thread.
 */
public final class LiveDataReactiveStreams {
    private LiveDataReactiveStreams() {
    }

    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        private Subscription subscription;

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            publisher.subscribe(new Subscriber<T>() {
                @Override
                public void onSubscribe(Subscription s) {
                    subscription = s;
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(T item) {
                    postValue(item);
                }

                // The real library posts the error to the main thread and throws it there; this
                // stub throws it at once on whatever thread signalled the error.
                @Override
                public void onError(Throwable t) {
                    // An error of the source is not a LiveData value: it is thrown.
                    throw new RuntimeException("The publisher failed; handle its errors upstream", t);
                }

                @Override
                public void onComplete() {
                }
            });
        }

        @Override
        protected void onInactive() {
            if (subscription != null) {
                subscription.cancel();
                subscription = null;
            }
        }
    }
}
