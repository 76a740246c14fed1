/*
 * Describes an annotation on a declaration whose value arguments form a single-entry map, built on
 * demand by a factory and read through a holder that the constructor creates from c.e().h(...).
 */
package app.annotations;

import H4.g_2;

import L4.a_2;

import kotlinsupport.o_2;
import kotlinsupport.u_2;
import kotlinsupport.z_2;

import R3.v_2;

import S3.I_2;

import java.util.Map;

public final class LazyAnnotationDescriptor extends BaseAnnotationDescriptor {
   /**
    * Property metadata for allValueArguments, passed to l5.m_2.a each time the holder is read.
    */
   static final m4.j_2[] $$delegatedProperties = new m4.j_2[]{z_2.f(new u_2(z_2.b(LazyAnnotationDescriptor.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};
   // Lazily computed value arguments of the deprecation annotation.
   private final l5.i_2 allValueArgumentsCache;

   public LazyAnnotationDescriptor(a_2 containingDeclaration, g_2 c) {
      super(c, containingDeclaration, s4.j_2.a_2.y);
      this.allValueArgumentsCache = c.e().h(LazyAnnotationDescriptor.DeprecatedValueArgumentsFactory.INSTANCE);
   }

   @Override
   public Map getAllValueArguments() {
      return (Map) l5.m_2.a(this.allValueArgumentsCache, this, $$delegatedProperties[0]);
   }

   static final class DeprecatedValueArgumentsFactory extends o_2 implements e4.a_2 {
      public static final LazyAnnotationDescriptor.DeprecatedValueArgumentsFactory INSTANCE = new LazyAnnotationDescriptor.DeprecatedValueArgumentsFactory();

      DeprecatedValueArgumentsFactory() {
         super(0);
      }

      @Override
      public final Map invoke() {
         // The map's only key is the name from HeatMapEvent.INSTANCE.getMessageArgumentName(), and
         // its value is an a5.u_2 wrapping the fixed message text.
         return I_2.e(v_2.a(HeatMapEvent.INSTANCE.getMessageArgumentName(), new a5.u_2("Deprecated in Java")));
      }
   }
}
