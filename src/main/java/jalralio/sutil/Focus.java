package jalralio.sutil;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

/**
 * Marca el campo de texto que tiene el foco.
 */
public class Focus {

    /**
     * Color de fondo del campo con el foco.
     */
    private static final Color COLOR_FOCO = new Color(255, 255, 204);

    /**
     * Marca el campo que gana el foco.
     * @param evt Evento del campo
     */
    public static void gainFocus(FocusEvent evt) {
        evt.getComponent().setBackground(COLOR_FOCO);
    }

    /**
     * Quita la marca del campo que pierde el foco.
     * @param evt Evento del campo
     */
    public static void looseFocus(FocusEvent evt) {
        // Restores the look-and-feel's text field color, not whatever color the field had before
        // it gained focus.
        evt.getComponent().setBackground(UIManager.getColor("TextField.background"));
    }
}
