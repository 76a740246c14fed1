package com.telrarel.downdetector.login.forgotpassword;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Submitting is possible while no request runs and a username is entered.
final class SubmitEnabledMapper extends Lambda implements Function1 {
   final String email;

   public final Boolean isSubmittable(Boolean loading) {
      // True only while loading is false and the username is non-empty. An empty username keeps
      // submit disabled.
      return loading != true && this.email.length() > 0;
   }

   @Override
   public Object invoke(Object loading) {
      return this.isSubmittable((Boolean)loading);
   }

   SubmitEnabledMapper(String email) {
      super(1);
      this.email = email;
   }
}
