package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * <h1>Trabajo con panel de vidrio</h1>
 * SwingWorker que cubre la ventana del componente con un panel de vidrio (color, texto e icono)
 * mientras el trabajo corre, y lo quita al terminar.
 */
public abstract class GlassPaneWorker extends SwingWorker<Object, Object> {

    private JRootPane raiz;
    private Component glassPaneAnterior;

    /**
     * Cubre la ventana del componente y ejecuta el trabajo.
     * @param color Color del panel de vidrio, puede ser transparente
     * @param componente Componente cuya ventana se cubre
     * @param texto Texto que se muestra mientras corre el trabajo
     * @param icono Icono junto al texto, puede ser null
     */
    public void execute(final Color color, Component componente, String texto, Icon icono) {
        // raiz and the previous pane are kept per instance. A SwingWorker runs only once, so one
        // instance covers one window.
        raiz = SwingUtilities.getRootPane(componente);
        glassPaneAnterior = raiz.getGlassPane();
        // The pane is non-opaque, so it paints its whole area with the given color itself. A color
        // with alpha lets the window show through.
        JPanel vidrio = new JPanel(new GridBagLayout()) {
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(color);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        vidrio.setOpaque(false);
        vidrio.add(new JLabel(texto, icono, JLabel.CENTER));
        // Bloquea el ratón sobre la ventana mientras corre el trabajo
        vidrio.addMouseListener(new MouseAdapter() {
        });
        raiz.setGlassPane(vidrio);
        vidrio.setVisible(true);
        // The worker starts only after the cover is visible, so the cover is up before the
        // background work begins.
        execute();
    }

    /**
     * Quita el panel de vidrio al terminar el trabajo.
     */
    @Override
    protected void done() {
        // done() runs on the event thread after the background work ends, even if that work threw.
        raiz.setGlassPane(glassPaneAnterior);
        glassPaneAnterior.setVisible(false);
    }
}
