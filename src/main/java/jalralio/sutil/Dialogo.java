package jalralio.sutil;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Utilidades para los diálogos del sistema.
 */
public class Dialogo {

    /**
     * Hace que la tecla Escape oculte el diálogo.
     * @param dialogo Diálogo que se oculta con Escape
     */
    public static void addEscapeListener(final JDialog dialogo) {
        // WHEN_IN_FOCUSED_WINDOW fires wherever the focus is inside the dialog. Escape only hides
        // the dialog; it does not dispose it.
        dialogo.getRootPane().registerKeyboardAction(e -> dialogo.setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
