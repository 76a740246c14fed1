/*
 * Subclasses add their Rx subscriptions to disposables; compositeDisposable returns that same
 * instance.
 */
package base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the view model's subscriptions; they are disposed when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    val compositeDisposable: CompositeDisposable get() = disposables

    override fun onCleared() {
        // clear() disposes every added subscription but leaves the container usable.
        disposables.clear()
        super.onCleared()
    }
}
