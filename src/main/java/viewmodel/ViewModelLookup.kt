/*
 * Returns the view model stored under a key, creating it through the factory and storing it when
 * absent.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import viewmodelsupport.ViewModelKeys
import kotlin.reflect.KClass

class ViewModelLookup(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    fun <T : ViewModel> getOrCreate(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
        val viewModelFromStore = store.get(key)
        // isInstance is false for null, so a missing entry or one of another class leads to
        // creation, and the new model is put under the same key.
        return if (modelClass.isInstance(viewModelFromStore)) {
            when (factory) {
                is ViewModelProvider.OnRequeryFactory -> factory.onRequery(viewModelFromStore!!)
            }

            (viewModelFromStore as T)
        } else {
            // Adds the key to a copy of the extras, leaving the caller's extras unchanged.
            val mutableExtras = MutableCreationExtras(extras).apply { set(ViewModelKeys.VIEW_MODEL_KEY, key) }
            val viewModel = createViewModel(factory, modelClass, mutableExtras)
            store.put(key, viewModel)

            viewModel
        }
    }
}
