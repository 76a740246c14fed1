package com.telrarel.downdetector.utils.extensions

import com.google.gson.reflect.TypeToken

// Captures a generic type for Gson deserialization
class FromJsonTypeToken<T> : TypeToken<T>() {

}
