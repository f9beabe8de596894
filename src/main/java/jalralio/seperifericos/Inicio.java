package jalralio.seperifericos;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import javax.swing.JFrame;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

import jalralio.selemento.LazyElement;

/**
 * <h1>Inicio</h1>
 * Arranque que hace las veces del programa anfitrión que carga este módulo: inicia Felix, instala
 * y arranca el jar de este bundle y muestra en una ventana cada LazyElement registrado.
 * @see jalralio.seperifericos.PerifericosActivator
 */
public class Inicio {

    public static void main(String[] args) throws Exception {
        Map<String, String> configuracion = new HashMap<>();
        // Felix keeps its bundle cache under the system temp directory. The cache is cleaned on
        // the first init of each run, so the jar installed is the current one, not a cached copy.
        configuracion.put(Constants.FRAMEWORK_STORAGE, new File(System.getProperty("java.io.tmpdir"), "seperifericos-felix").getPath());
        configuracion.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // Takes the first FrameworkFactory on the classpath. If there is none, next() throws
        // NoSuchElementException.
        Framework felix = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(configuracion);
        felix.start();
        BundleContext context = felix.getBundleContext();
        // Installs, as the bundle, the location this class was loaded from. Starting it runs the
        // activator, which registers the elements.
        context.installBundle(Inicio.class.getProtectionDomain().getCodeSource().getLocation().toString()).start();
        // LazyElement de este jar es otra clase que la del bundle: se busca por nombre.
        JFrame ventana = new JFrame("Periféricos");
        ventana.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // One column, so each element gets a row of equal height.
        ventana.getContentPane().setLayout(new GridLayout(0, 1));
        // The references are read once, so only elements registered by this point are shown.
        for (ServiceReference<?> referencia : context.getAllServiceReferences(LazyElement.class.getName(), null)) {
            ventana.getContentPane().add((Component) context.getService(referencia));
        }
        ventana.pack();
        ventana.setLocationRelativeTo(null);
        ventana.setVisible(true);
    }
}
