/*
 * Drives the real panel and DBascula dialog through Swing as a user would. It then checks the
 * database through a separate BasculaController and the table through its cells. The database
 * keeps rows from one test to the next, so the checks use contains, counts taken before and after,
 * or a row found by name, never exact contents. Every window is disposed after each test so that
 * ventanaCon cannot find a panel or dialog left over from an earlier test.
 */
package jalralio.seperifericos;

import static jalralio.seperifericos.Pantalla.abrirDialogo;
import static jalralio.seperifericos.Pantalla.abrirPanel;
import static jalralio.seperifericos.Pantalla.buscar;
import static jalralio.seperifericos.Pantalla.esperar;
import static jalralio.seperifericos.Pantalla.porNombre;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import jalralio.smodulos.controller.BasculaController;
import jalralio.smodulos.jpa.Bascula;

/**
 * El panel de periféricos y su diálogo de básculas, manejados como los maneja el usuario.
 */
class PPerifericosTest {

    /**
     * Separate from the panel's controller; its list is bound to no table and is reloaded on each
     * nombresGuardados call.
     */
    private static final BasculaController CONTROLADOR = new BasculaController();

    @AfterEach
    void cerrar() throws Exception {
        Pantalla.cerrarVentanas();
    }

    @Test
    void agregarGuardaYListaLaBascula() throws Exception {
        PPerifericos panel = abrirPanel();
        List<Boolean> enHiloDeEventos = new CopyOnWriteArrayList<>();
        // Records, for every table model change, whether it arrived on the event dispatch thread.
        Pantalla.<JTable>porNombre(panel, "tBasculas").getModel().addTableModelListener(e -> enHiloDeEventos.add(SwingUtilities.isEventDispatchThread()));
        // abrirDialogo presses the button with invokeLater, because the modal dialog blocks that
        // call until the dialog closes.
        DBascula dialogo = abrirDialogo(panel, "bAgregar");
        SwingUtilities.invokeAndWait(() -> {
            Pantalla.<JTextField>porNombre(dialogo, "tfNom").setText("Báscula nueva");
            Pantalla.<JButton>porNombre(dialogo, "bGuardar").doClick();
        });
        esperar(() -> !dialogo.isShowing());
        assertTrue(nombresGuardados().contains("Báscula nueva"));
        assertTrue(nombresEnTabla(panel).contains("Báscula nueva"));
        // Needs at least one change, and none may have arrived off that thread.
        assertFalse(enHiloDeEventos.isEmpty() || enHiloDeEventos.contains(false), "La tabla cambia en el hilo de eventos");
    }

    @Test
    void nombreVacioNoSeGuardaYGuardandoCubreElDialogo() throws Exception {
        DBascula dialogo = abrirDialogo(abrirPanel(), "bAgregar");
        int guardadas = nombresGuardados().size();
        // Firing the action on the empty name field starts a save, as pressing Enter does.
        SwingUtilities.invokeAndWait(() -> Pantalla.<JTextField>porNombre(dialogo, "tfNom").postActionEvent());
        esperar(() -> Pantalla.ventanaCon(w -> buscar(w, k -> k instanceof JOptionPane) != null) != null);
        JOptionPane mensaje = buscar(Pantalla.ventanaCon(w -> buscar(w, k -> k instanceof JOptionPane) != null), k -> k instanceof JOptionPane);
        assertEquals("Debes definir el nombre de la báscula", mensaje.getMessage());
        // El mensaje sale mientras corre el guardado, con el diálogo cubierto
        assertNotNull(buscar(dialogo, k -> k.isShowing() && k instanceof JLabel && "Guardando... ".equals(((JLabel) k).getText())));
        // Answering the message lets the save finish. The test then waits for the cover to go and
        // expects the dialog still open with no new row.
        SwingUtilities.invokeAndWait(() -> mensaje.setValue(JOptionPane.OK_OPTION));
        esperar(() -> !dialogo.getGlassPane().isVisible());
        assertTrue(dialogo.isShowing());
        assertEquals(guardadas, nombresGuardados().size());
    }

    @Test
    void editarUnaBasculaListadaGuardaElCambio() throws Exception {
        Bascula bascula = new Bascula(null, "Para editar", "COM2", 9600, 150, "P", false, 8);
        // crear persists this same object, so once it returns getBasId holds the generated id that
        // find uses below.
        CONTROLADOR.crear(bascula);
        PPerifericos panel = abrirPanel();
        // Found by name because earlier tests may have left other rows.
        int fila = nombresEnTabla(panel).indexOf("Para editar");
        assertTrue(fila >= 0, "El panel lista las básculas guardadas");
        // Selects the row so that bEditar has a scale to edit.
        SwingUtilities.invokeAndWait(() -> Pantalla.<JTable>porNombre(panel, "tBasculas").setRowSelectionInterval(fila, fila));
        DBascula dialogo = abrirDialogo(panel, "bEditar");
        SwingUtilities.invokeAndWait(() -> {
            Pantalla.<JTextField>porNombre(dialogo, "tfNom").setText("Editada");
            Pantalla.<JButton>porNombre(dialogo, "bGuardar").doClick();
        });
        esperar(() -> !dialogo.isShowing());
        assertEquals("Editada", ((Bascula) CONTROLADOR.find(bascula.getBasId())).getNombre());
        // The edited scale stays in the same row, since the list is ordered by id.
        assertEquals("Editada", nombresEnTabla(panel).get(fila));
    }

    @ParameterizedTest
    @CsvSource({"8", "7"})
    void realizarPruebaMuestraElPeso(String databit) throws Exception {
        DBascula dialogo = abrirDialogo(abrirPanel(), "bAgregar");
        SwingUtilities.invokeAndWait(() -> {
            // Picks the simulated port that matches the data bits under test.
            Pantalla.<JTextField>porNombre(dialogo, "tfPuerto").setText(databit.equals("8") ? Pantalla.BasculaSimulada.PUERTO8 : Pantalla.BasculaSimulada.PUERTO7);
            Pantalla.<JTextField>porNombre(dialogo, "tfDatabit").setText(databit);
            Pantalla.<JButton>porNombre(dialogo, "bPrueba").doClick();
        });
        // Read as soon as the click returns, so the result is expected in lRes without waiting.
        assertEquals("12.345", Pantalla.<JLabel>porNombre(dialogo, "lRes").getText());
    }

    @Test
    void elFocoMarcaElCampoYEscapeOcultaElDialogo() throws Exception {
        DBascula dialogo = abrirDialogo(abrirPanel(), "bAgregar");
        JTextField databit = porNombre(dialogo, "tfDatabit");
        SwingUtilities.invokeAndWait(() -> {
            Color sinFoco = databit.getBackground();
            // Synthetic focus events; the test checks only that the color changes and then returns
            // to the original, not the exact color.
            databit.dispatchEvent(new FocusEvent(databit, FocusEvent.FOCUS_GAINED));
            assertNotEquals(sinFoco, databit.getBackground());
            databit.dispatchEvent(new FocusEvent(databit, FocusEvent.FOCUS_LOST));
            assertEquals(sinFoco, databit.getBackground());
            // Escape pressed in the field must hide the dialog, which is checked once
            // invokeAndWait returns.
            databit.dispatchEvent(new KeyEvent(databit, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        });
        assertFalse(dialogo.isShowing());
    }

    private static List<String> nombresGuardados() {
        // Reloads from the database, so the names reflect stored rows, not what any panel shows.
        CONTROLADOR.updateListaBasculas();
        List<String> nombres = new ArrayList<>();
        CONTROLADOR.getListaBasculas().forEach(b -> nombres.add(b.getNombre()));
        return nombres;
    }

    private static List<String> nombresEnTabla(PPerifericos panel) {
        JTable tabla = porNombre(panel, "tBasculas");
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < tabla.getRowCount(); i++) {
            // Column 0 is Nombre, the first column the panel binds.
            nombres.add((String) tabla.getValueAt(i, 0));
        }
        return nombres;
    }
}
