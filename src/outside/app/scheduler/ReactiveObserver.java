/*
 * Observer callbacks for a stream: a Disposable on subscription, each value, an error, or
 * completion.
 */
package app.scheduler;

import disposables.Disposable;

public interface ReactiveObserver<T> {

  void onSubscribe(Disposable d);

  void onNext(T value);

  void onError(Throwable e);

  void onComplete();

}
