/*
 * Extension functions subscribe Singles, Observables and Completables on the io scheduler and
 * deliver their results on the main thread, or turn an Observable into a LiveData. RxUtils repeats
 * them as static methods callable from Java, with several names for the same function.
 */
package util

import android.os.Looper
import androidx.lifecycle.LiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The app's Rx helpers. The work runs on the io scheduler and its results arrive on the main
 * thread; an Observable turned into LiveData is subscribed while the LiveData is observed.
 */
object RxUtils {
    @JvmStatic fun <T : Any> applySchedulers(source: Single<T>): Single<T> = source.applySchedulers()

    @JvmStatic fun <T : Any> applySchedulers(source: Observable<T>): Observable<T> = source.applySchedulers()

    @JvmStatic fun <T : Any> wrap(source: Single<T>): Single<T> = source.applySchedulers()

    @JvmStatic fun <T : Any> toSingle(source: Single<T>): Single<T> = source.applySchedulers()

    @JvmStatic fun toCompletable(source: Completable): Completable = source.applySchedulers()

    @JvmStatic fun <T : Any> toLiveData(source: Observable<T>): LiveData<T> = source.toLiveData()

    @JvmStatic fun <T : Any> asLiveData(source: Observable<T>): LiveData<T> = source.toLiveData()

    @JvmStatic fun <T : Any> wrap(source: Observable<T>): LiveData<T> = source.toLiveData()

    /**
     * With LATEST, when the subscriber requests more slowly than the Observable emits, only the
     * newest undelivered item is kept.
     */
    @JvmStatic fun <T : Any> toFlowable(source: Observable<T>): Flowable<T> = source.toFlowable(BackpressureStrategy.LATEST)
}

/**
 * subscribeOn(io) starts the subscription, and with it the source's work, on an io thread;
 * observeOn(main) then moves each success or error callback to the main thread, so a callback may
 * update views.
 */
fun <T : Any> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.wrapErrorHandling(): Single<T> = applySchedulers()

fun Completable.wrapErrorHandling(): Completable = applySchedulers()

fun <T : Any> Observable<T>.toLiveData(): LiveData<T> = ObservableLiveData(this)

fun <T : Any> Observable<T>.asObservable(): LiveData<T> = toLiveData()

/**
 * Subscribes to the source while active and drops the subscription when inactive. An error of
 * the source goes to RxJava's error handler, as with any subscription that has no onError.
 */
private class ObservableLiveData<T : Any>(private val source: Observable<T>) : LiveData<T>() {
    private var subscription: Disposable? = null

    override fun onActive() {
        // No schedulers are applied here, and onActive runs each time an observer becomes active
        // again, so a cold source restarts. setValue works only on the main thread; values from
        // other threads go through postValue, which keeps only the last if several arrive before
        // the main thread runs.
        subscription = source.subscribe { value ->
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
        }
    }

    override fun onInactive() {
        subscription?.dispose()
        subscription = null
    }
}
