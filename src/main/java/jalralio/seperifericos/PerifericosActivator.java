/*
 * A bundle activator. When the OSGi bundle starts, it passes its context and the PPerifericos
 * class to LazyElement.registerServiceAndInit.
 */
package jalralio.seperifericos;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import jalralio.selemento.LazyElement;

/**
 * Activador del módulo de periféricos
 * @see jalralio.seperifericos.PPerifericos
 */
public class PerifericosActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        LazyElement.registerServiceAndInit(context, PPerifericos.class);
    }

    /**
     * Nothing is unregistered or released on stop.
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        
    }

}
