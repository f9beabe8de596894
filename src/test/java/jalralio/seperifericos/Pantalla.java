package jalralio.seperifericos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Ayudas de las pruebas: abre el panel de periféricos en una ventana como lo hace el programa,
 * abre sus diálogos, busca componentes y arranca la báscula simulada de stubs/.
 */
final class Pantalla {

    /**
     * Puertos de las básculas simuladas, uno por camino de lectura; arrancan la primera vez que se
     * usan y viven lo que vive la JVM de las pruebas.
     */
    static final class BasculaSimulada {
        /**
         * Held in a nested class so the stubs start only when a test first reads a port, not when
         * Pantalla loads.
         */
        static final String PUERTO8 = iniciarBascula("bascula8");
        static final String PUERTO7 = iniciarBascula("bascula7");
    }

    private Pantalla() {
    }

    static PPerifericos abrirPanel() throws Exception {
        // Initialized on the calling thread, then placed in a frame on the event thread. That
        // frame becomes the owner of the dialog.
        PPerifericos panel = new PPerifericos();
        panel.init();
        SwingUtilities.invokeAndWait(() -> {
            JFrame ventana = new JFrame();
            ventana.add(panel);
            ventana.pack();
            ventana.setVisible(true);
        });
        return panel;
    }

    /**
     * Pulsa el botón del panel y espera a que se muestre el diálogo modal que abre.
     */
    static DBascula abrirDialogo(PPerifericos panel, String boton) throws Exception {
        // Uses invokeLater, not invokeAndWait, because the dialog is created modal and showing it
        // from the click would block the caller.
        SwingUtilities.invokeLater(() -> Pantalla.<JButton>porNombre(panel, boton).doClick());
        esperar(() -> ventanaCon(w -> w instanceof DBascula) != null);
        return (DBascula) ventanaCon(w -> w instanceof DBascula);
    }

    static Window ventanaCon(Predicate<Window> condicion) {
        for (Window w : Window.getWindows()) {
            // Only showing windows count, because disposed windows stay in getWindows().
            if (w.isShowing() && condicion.test(w)) {
                return w;
            }
        }
        return null;
    }

    static void cerrarVentanas() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T buscar(Container c, Predicate<Component> condicion) {
        // Depth first, parents before their children. Returns the first match, or null.
        for (Component k : c.getComponents()) {
            if (condicion.test(k)) {
                return (T) k;
            }
            T t = k instanceof Container ? buscar((Container) k, condicion) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static <T extends Component> T porNombre(Container c, String nombre) {
        return buscar(c, k -> nombre.equals(k.getName()));
    }

    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Polls every 50 ms and fails the test after 15 seconds.
        long fin = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < fin, "Tiempo agotado");
            Thread.sleep(50);
        }
    }

    static String iniciarBascula(String nombre) {
        Path enlace = Path.of("target", nombre).toAbsolutePath();
        try {
            // The stub gets the path to create and the value 12.345, which the tests expect to
            // read back. target is relative to the working directory.
            Process bascula = new ProcessBuilder("bash", "stubs/bascula.sh", enlace.toString(), "12.345").inheritIO().start();
            // The stub process is destroyed when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(bascula::destroy));
            // Returns only after the stub has created the path. If it never does, the caller fails
            // after 15 seconds.
            esperar(() -> Files.exists(enlace));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        return enlace.toString();
    }
}
