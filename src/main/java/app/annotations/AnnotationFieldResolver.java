/*
 * Declares a hook that maps a field and a descriptor to a g_2 value, together with a shared
 * stateless implementation that answers null for every call.
 */
package app.annotations;

import L4.n_2;

import a5.g_2;

import v4.U_2;

public interface AnnotationFieldResolver {

   g_2 resolve(n_2 field, U_2 descriptor);

   public static final class NoOpAnnotationFieldResolver implements AnnotationFieldResolver {
      /**
       * The private constructor makes this the only instance.
       */
      public static final AnnotationFieldResolver.NoOpAnnotationFieldResolver INSTANCE = new AnnotationFieldResolver.NoOpAnnotationFieldResolver();

      private NoOpAnnotationFieldResolver() {
      }

      // Never resolves a value for any field.
      @Override
      public g_2 resolve(n_2 field, U_2 descriptor) {
         return null;
      }
   }
}
