/*
 * Defines a factory contract with one method that turns an x_2, a c_2 and an n_2 into a P_2. Its
 * single stateless implementation, reached through INSTANCE, passes each argument with its name to
 * m_2.f and then all three into a new r_2. A separate companion singleton exposes one fixed F_2
 * built from the interface name.
 */
package app.descriptors;

import kotlinsupport.m_2;

import l5.n_2;

import U4.c_2;

import v4.F_2;
import v4.P_2;

import app.descriptors.r_2;
import app.descriptors.x_2;

public interface PackageViewDescriptorFactory {

    final class PackageViewDescriptorFactoryImpl implements PackageViewDescriptorFactory {
        public static final PackageViewDescriptorFactoryImpl INSTANCE = new PackageViewDescriptorFactoryImpl();

        private PackageViewDescriptorFactoryImpl() {
        }

        @Override
        public P_2 createPackageViewDescriptor(x_2 module, c_2 fqName, n_2 storageManager) {
            m_2.f(module, "module");
            m_2.f(fqName, "fqName");
            m_2.f(storageManager, "storageManager");
            return new r_2(module, fqName, storageManager);
        }
    }

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private static final F_2 NAME = new F_2("PackageViewDescriptorFactory");

        private Companion() {
        }

        public final F_2 getName() {
            return NAME;
        }

    }

    P_2 createPackageViewDescriptor(x_2 module, c_2 fqName, n_2 storageManager);

    /**
     * Callers reach that fixed F_2 through COMPANION.getName().
     */
    Companion COMPANION = Companion.INSTANCE;
}
