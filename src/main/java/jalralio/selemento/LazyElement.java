package jalralio.selemento;

import javax.swing.JPanel;

import org.osgi.framework.BundleContext;

/**
 * <h1>Elemento de pantalla</h1>
 * Elemento que los módulos del sistema registran como servicio OSGi para que el programa lo
 * muestre. Se crea vacío y arma sus componentes y datos en init(), que corre con el class loader
 * de su bundle.
 */
public abstract class LazyElement extends JPanel {

    /**
     * Arma los componentes del elemento y carga sus datos.
     */
    public abstract void init();

    /**
     * Crea el elemento de la clase dada, lo registra como servicio con el nombre de LazyElement y
     * lo inicializa.
     * @param context Contexto del bundle que registra el elemento
     * @param clase Clase del elemento, con constructor sin parámetros
     * @throws Exception Si el elemento no se puede crear
     */
    public static void registerServiceAndInit(BundleContext context, Class<? extends LazyElement> clase) throws Exception {
        // The class needs an accessible no-argument constructor. If it lacks one, this throws
        // before anything is registered.
        LazyElement elemento = clase.getDeclaredConstructor().newInstance();
        // The element is registered before init() runs, so the host can already get it while it is
        // still empty.
        context.registerService(LazyElement.class.getName(), elemento, null);
        elemento.conClassLoaderPropio(elemento::init);
    }

    /**
     * Corre la acción con el class loader de la clase del elemento como class loader del hilo.
     * Dentro de Felix el del hilo no ve el bundle, y con él buscan sus proveedores Persistence
     * (JPA) y beansbinding (los adaptadores que siguen el texto de los campos).
     * @param accion Acción que crea lo que usa esos proveedores
     */
    protected void conClassLoaderPropio(Runnable accion) {
        Thread hilo = Thread.currentThread();
        ClassLoader anterior = hilo.getContextClassLoader();
        // The loader is swapped only while the action runs. The finally block puts the previous
        // loader back even if the action throws.
        hilo.setContextClassLoader(getClass().getClassLoader());
        try {
            accion.run();
        } finally {
            hilo.setContextClassLoader(anterior);
        }
    }
}
