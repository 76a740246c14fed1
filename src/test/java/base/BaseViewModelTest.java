/*
 * Checks that clearing a ViewModelStore clears the BaseViewModel it holds, which must dispose
 * subscriptions added through both getDisposables and getCompositeDisposable.
 */
package base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelStore;

import org.junit.Test;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class BaseViewModelTest {
    @Test
    public void clearingTheViewModelDisposesItsSubscriptions() {
        BaseViewModel viewModel = new BaseViewModel() { };
        ViewModelStore store = new ViewModelStore();
        store.put("key", viewModel);
        Disposable first = Disposables.empty();
        Disposable second = Disposables.empty();
        viewModel.getDisposables().add(first);
        viewModel.getCompositeDisposable().add(second);
        assertFalse(first.isDisposed());

        // ViewModelStore.clear clears every view model it holds, so the store must have been given
        // the view model with put above.
        store.clear();

        assertTrue(first.isDisposed());
        assertTrue(second.isDisposed());
    }
}
