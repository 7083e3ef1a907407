/*
 * Builds wizard panels by reflection, calling the public no-argument constructor of the class
 * listed at each position; the preference store is not used.
 */
package com.garvivel.android.wizardui;

import com.garvivel.android.CoreLogger;
import com.garvivel.android.support.PreferenceStore;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class FragmentPanelFactory<F extends WizardFragment> extends PanelFactory<F> {
    private final Class<? extends F>[] panelClasses;

    public FragmentPanelFactory(Class<? extends F>... panelClasses) {
        // The array is copied, so later changes to the caller's array don't alter the panel list.
        this.panelClasses = Arrays.copyOf(panelClasses, panelClasses.length);
    }

    private F createPanel(Class<? extends F> panelClass) {
        try {
            // getConstructor finds only public constructors, so a class without a public
            // no-argument one fails with NoSuchMethodException, is logged, and yields null.
            return panelClass.getConstructor().newInstance();
        } catch (InstantiationException e) {
            CoreLogger.log.error("failed to create {} instance", panelClass, e);
        } catch (IllegalAccessException e) {
            CoreLogger.log.error("{} fragment panel class must have an accessible default constructor", panelClass, e);
        } catch (NoSuchMethodException e) {
            CoreLogger.log.error("{} fragment panel class must have an accessible default constructor", panelClass, e);
        } catch (InvocationTargetException e) {
            CoreLogger.log.error("{} fragment panel class must have an accessible default constructor", panelClass, e);
        }
        return null;
    }

    @Override
    public F createPanelAt(int position, PreferenceStore preferences) {
        // A position past the end returns null, e.g. 3 with three classes, and
        // WizardActivity.goNext treats null as the end of the wizard.
        return position < panelClasses.length ? createPanel(panelClasses[position]) : null;
    }
}
