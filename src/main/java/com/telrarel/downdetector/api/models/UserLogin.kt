/*
 * Immutable username and password pair with generated equality and toString.
 */
package com.telrarel.downdetector.api.models

data class UserLogin(val username: String, val password: String)
